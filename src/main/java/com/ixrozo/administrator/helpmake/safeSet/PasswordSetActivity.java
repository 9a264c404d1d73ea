/*
 * Screen for setting a first pay password, or for reaching the reset options when one already
 * exists. The IS_HAS_PASSWORD extra decides which section is shown. The confirm button validates
 * the two entries and, if they pass, calls SetPayPasswordPresenter with no arguments. The values
 * it needs are exposed through the PayView getters below. On success the screen returns RESULT_OK
 * and closes, which lets SafeSetActivity reload its cached account info.
 */
package com.ixrozo.administrator.helpmake.safeSet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.Constant;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.safeSet.presenter.SetPayPasswordPresenter;
import com.ixrozo.administrator.helpmake.safeSet.view.PayView;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;

/**
 * 支付密码设置
 */

public class PasswordSetActivity extends BaseActivity implements View.OnClickListener,PayView{

    //返回按钮
    private LinearLayout back;
    private RelativeLayout resetPsd;
    private LinearLayout psdSet;
    private EditText passwordSet;
    private EditText passwordConfirm;
    private Button confirmBtn;
    /**
     * Set by each checkData run before validation; getPassword returns it, so it holds a checked
     * value only once validation has passed.
     */
    private String password;
    private SetPayPasswordPresenter presenter;
    private DbUtils dbUtils;
    private Dialog dialog;
    /**
     * Raw extra where "0" means no password is set yet; a missing extra leaves it null, which
     * falls into the reset branch.
     */
    private String isHasPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psd_set);

        isHasPassword = getIntent().getStringExtra(Constant.IS_HAS_PASSWORD);
        // Created once and handed out through getDialog.
        dialog = DialogUtils.createLoadingDialog(this,"请稍后...");
        dbUtils = new DbUtils(this);
        initView();
    }

    private void initView() {

        back = (LinearLayout) findViewById(R.id.system_set_return);
        resetPsd = (RelativeLayout) findViewById(R.id.rl_pay_reset);
        psdSet = (LinearLayout) findViewById(R.id.ll_psd_set);
        passwordSet = (EditText) findViewById(R.id.et_password);
        passwordConfirm = (EditText) findViewById(R.id.et_confirm_password);
        confirmBtn = (Button) findViewById(R.id.btn_confirm);
        presenter = new SetPayPasswordPresenter(this);

        // Example: "0" hides the reset row and shows the input form; "1" or null shows only the
        // reset row.
        if ("0".equals(isHasPassword)) {
            resetPsd.setVisibility(View.GONE);
            psdSet.setVisibility(View.VISIBLE);
        } else {
            resetPsd.setVisibility(View.VISIBLE);
            psdSet.setVisibility(View.GONE);
        }

        back.setOnClickListener(this);
        resetPsd.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //设置
            case R.id.btn_confirm:
                checkData();
                break;

            case R.id.rl_pay_reset:
                // Opens SelectCategoryActivity, where the user picks how to reset; this screen
                // stays open underneath.
                startActivity(new Intent(this,SelectCategoryActivity.class));
                break;

            //退出
            case R.id.system_set_return:
                finish();
                break;

            default:
                break;
        }
    }

    private void checkData() {

        password = passwordSet.getText().toString();
        String confirmPassword = passwordConfirm.getText().toString();

        // Checks run in order and stop at the first failure: non-empty, then exactly 6 characters,
        // then equal to the confirmation. Example: "12345" fails the length check, and "123456"
        // against "123465" fails the match. Only the length is checked here, not that the
        // characters are digits.
        if (password.isEmpty()){
            ToastUtils.makeText(this,"密码不能为空");
        } else if (password.length() != 6){
            ToastUtils.makeText(this,"请输入6位数字密码");
        } else if (!password.equals(confirmPassword)){
            ToastUtils.makeText(this,"两次输入的密码不一致");
        } else {
            // The password field already holds the validated entry, which the presenter can read
            // through getPassword.
            presenter.setPayPassword();
        }
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getUid() {
        // Read from the local database on each call rather than cached.
        return dbUtils.getUid();
    }

    @Override
    public void onSuccess(ResponseResults results) {
        ToastUtils.makeText(this,"密码设置成功");
        Intent intent = new Intent();
        // RESULT_OK is what makes SafeSetActivity request the account info again.
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onError(String msg) {
        ToastUtils.makeText(this,msg);
    }

}

/*
 * Screen for changing an existing pay password by entering the old one. checkData validates the
 * three fields, stores the old and new values in fields, then calls ResetPasswordPresenter with no
 * arguments. The presenter can read those values through the ResetPasswordView getters, along with
 * the uid, the dialog and a fixed act value. Success shows a toast and closes the screen without
 * setting a result.
 */
package com.ixrozo.administrator.helpmake.safeSet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.safeSet.presenter.ResetPasswordPresenter;
import com.ixrozo.administrator.helpmake.safeSet.view.ResetPasswordView;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;

/***
 * 修改支付密码
 */

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener,ResetPasswordView {

    private EditText oldPassword;
    private EditText newPassword;
    private EditText confirmPassword;
    private Button confirmBtn;
    private String oldPsd;
    private String newPsd;
    private LinearLayout back;
    private ResetPasswordPresenter resetPresenter;
    private Dialog dialog;
    private String act;
    private DbUtils dbUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // initView runs before the dialog, dbUtils and presenter are assigned. That order works
        // only because those objects are used from click handlers, which cannot fire until
        // onCreate returns.
        initView();
        dialog = DialogUtils.createLoadingDialog(this,"请稍后...");
        dbUtils = new DbUtils(this);
        resetPresenter = new ResetPasswordPresenter(this);
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.system_set_return);
        oldPassword = (EditText) findViewById(R.id.et_password);
        newPassword = (EditText) findViewById(R.id.et_new_password);
        confirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        confirmBtn = (Button) findViewById(R.id.btn_confirm);

        back.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //设置
            case R.id.btn_confirm:
                checkData();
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

        // Stored in fields so that getPassword and getNewPassword return these entries while the
        // presenter runs.
        oldPsd = oldPassword.getText().toString();
        newPsd = newPassword.getText().toString();
        String confirmPsd = confirmPassword.getText().toString();

        // The old password only has to be non-empty, with no length check. The new one must be
        // exactly 6 characters, so "" or "12345" gives the format error. The confirmation must
        // then equal the new value.
        if (oldPsd.isEmpty()){
            ToastUtils.makeText(this,"请输入旧密码");
        } else if (newPsd.isEmpty() || newPsd.length() != 6){
            ToastUtils.makeText(this,"新密码格式不正确");
        } else if (!confirmPsd.equals(newPsd)){
            ToastUtils.makeText(this,"两次输入的密码不一致");
        } else {
            resetPresenter.setPayPassword();
        }
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getPassword() {
        return oldPsd;
    }

    @Override
    public String getUid() {
        return dbUtils.getUid();
    }

    @Override
    public String getAct() {
        // Constant action value sent with every request from this screen.
        return "pass";
    }

    @Override
    public String getNewPassword() {
        return newPsd;
    }

    @Override
    public void onSuccess(ResponseResults results) {
        ToastUtils.makeText(this,"密码修改成功");
        // No setResult here; SelectCategoryActivity starts this screen with startActivity, so no
        // result is read.
        finish();
    }

    @Override
    public void onError(String msg) {
        ToastUtils.makeText(this,msg);
    }
}

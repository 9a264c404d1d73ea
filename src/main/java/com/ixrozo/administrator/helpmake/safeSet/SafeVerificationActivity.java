/*
 * Real-name verification screen. When IS_IDENTIFY is "1", it shows the stored name and a masked
 * card number in disabled fields and hides the confirm button. Otherwise the user enters both, and
 * verification checks them locally before calling AuthenticationPresenter. The name, card number
 * and uid are available to the presenter through the AuthenticationView getters. Success returns
 * RESULT_OK so SafeSetActivity reloads, and any failure shows one fixed message.
 */
package com.ixrozo.administrator.helpmake.safeSet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.Constant;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.safeSet.presenter.AuthenticationPresenter;
import com.ixrozo.administrator.helpmake.safeSet.view.AuthenticationView;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.IdCardUtil;
import com.ixrozo.administrator.helpmake.utils.InputFilters;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;

import java.text.ParseException;

/**
 * 实名认证
 */

public class SafeVerificationActivity extends BaseActivity implements View.OnClickListener,AuthenticationView {

    private LinearLayout back;
    private EditText name;
    private EditText idNum;
    private Button confirmBtn;
    /**
     * nameStr and idNumber hold the last submitted entries and are read back through getName and
     * getCardNum.
     */
    private String nameStr;
    private String idNumber;
    private AuthenticationPresenter presenter;
    private Dialog dialog;
    private DbUtils dbUtils;
    /**
     * These three extras come from SafeSetActivity; realName and idCard are used only when
     * isIdentify is "1".
     */
    private String isIdentify;
    private String realName;
    private String idCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_verification);

        isIdentify = getIntent().getStringExtra(Constant.IS_IDENTIFY);
        realName = getIntent().getStringExtra(Constant.REAL_NAME);
        idCard = getIntent().getStringExtra(Constant.ID_CARD);

        dialog = DialogUtils.createLoadingDialog(this,"请稍后...");
        presenter = new AuthenticationPresenter(this);
        dbUtils = new DbUtils(this);
        initView();
    }

    private void initView() {

        back = (LinearLayout) findViewById(R.id.system_set_return);
        name = (EditText) findViewById(R.id.et_name);
        idNum = (EditText) findViewById(R.id.et_id_num);
        confirmBtn = (Button) findViewById(R.id.btn_confirm);

        // The input filter is applied to the name field only; the card field gets none here.
        InputFilters.setEditTextInhibitInputSpeChat(name);

        // Any other value, including a null extra, leaves both fields editable and the button
        // visible.
        if ("1".equals(isIdentify)) {
            realName.substring(realName.length() - 1, realName.length());
            // Keeps the first 3 and the last 2 characters with 13 stars between, for an 18-character
            // number and for an old 15-character one alike.
            String lastId = idCard.substring(0, 3) + "*************" + idCard.substring(idCard.length() - 2);
            // With both fields disabled and the button hidden, an already verified user cannot
            // resubmit from this screen.
            name.setEnabled(false);
            idNum.setEnabled(false);
            name.setText(realName);
            idNum.setText(lastId);
            confirmBtn.setVisibility(View.GONE);
        }

        back.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //设置
            case R.id.btn_confirm:
                verification();
                break;

            //退出
            case R.id.system_set_return:
                finish();
                break;

            default:
                break;
        }
    }

    private void verification() {
        nameStr = name.getText().toString();
        idNumber = idNum.getText().toString();

        // The name only has to be non-empty, while the card number must pass
        // IdCardUtil.IDCardValidate.
        if (nameStr.isEmpty()){
            ToastUtils.makeText(this,"请输入姓名");
        } else {
            try {
                boolean isRight = IdCardUtil.IDCardValidate(idNumber);
                if (!isRight){
                    ToastUtils.makeText(this,"请输入正确的身份证号码");
                    return;
                }

            } catch (ParseException e) {
                // A ParseException from the validator is handled like a false result: a toast and
                // no request.
                e.printStackTrace();
                ToastUtils.makeText(this,"请输入正确的身份证号码");
                return;
            }

            // Reached only when both the name check and the card check have passed.
            presenter.authentication();
        }
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getName() {
        return nameStr;
    }

    @Override
    public String getCardNum() {
        return idNumber;
    }

    @Override
    public String getUid() {
        return dbUtils.getUid();
    }


    @Override
    public void onSuccess(ResponseResults results) {
        ToastUtils.makeText(this,"实名认证成功");
        Intent intent = new Intent();
        // RESULT_OK is what makes SafeSetActivity request the account info again.
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onError(String msg) {
        // The server message is ignored, so every error shows the same fixed text.
        ToastUtils.makeText(this,"认证失败，手机号和身份信息不匹配");
    }
}

/*
 * Lets the user change the payment password by SMS code. The phone field and code button request a
 * code through LoginPresenter, and the confirm button validates the input and sends the change
 * through ResetPasswordPresenter. Both presenters keep this activity as their view: they read
 * request values back through the getters below and report through showSuccess, showErrorMsg,
 * onSuccess and onError. A change is only sent after a CodeInfo has arrived, so a code request
 * must succeed before confirm does anything.
 */
package com.ixrozo.administrator.helpmake.safeSet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.chengePhoneNumber.NotReceivedCodeActivity;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.login.model.CodeInfo;
import com.ixrozo.administrator.helpmake.login.model.LoginInfo;
import com.ixrozo.administrator.helpmake.login.presenter.LoginPresenter;
import com.ixrozo.administrator.helpmake.login.view.Login;
import com.ixrozo.administrator.helpmake.safeSet.presenter.ResetPasswordPresenter;
import com.ixrozo.administrator.helpmake.safeSet.view.ResetPasswordView;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.TimeCount;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.VerifyUtils;

/**
 *验证码验证
 */
public class VerificationActivity extends BaseActivity implements View.OnClickListener,Login,ResetPasswordView{

    private EditText phoneNum;
    private Button confirm;
    private LinearLayout back;
    private LoginPresenter codePresenter;
    private EditText codeNum;
    private ResetPasswordPresenter resetPasswordPresenter;
    private EditText newNum;
    private EditText confirmNum;
    /**
     * Copy of the new-password field, taken in checkData before validation. getNewPassword returns
     * it, so it stays null until confirm is first tapped.
     */
    private String password;
    /**
     * Loading dialog built once in onCreate and handed to both presenters through getDialog.
     */
    private Dialog dialog;
    private DbUtils dbUtils;
    /**
     * Null until the code request reports success. While it is null, checkData refuses to send the
     * change.
     */
    private CodeInfo codeInfo;
    private TextView codeTv;
    private TextView noReceived;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        // Both presenters call back into this activity's getters, so every field they read must be
        // set before the first click.
        codePresenter = new LoginPresenter(this);
        resetPasswordPresenter = new ResetPasswordPresenter(this);
        dialog = DialogUtils.createLoadingDialog(this,"请稍后...");
        dbUtils = new DbUtils(this);
        initView();
    }

    private void initView() {
        back = (LinearLayout)findViewById(R.id.system_set_return);
        confirm = (Button)findViewById(R.id.btn_confirm);
        phoneNum = (EditText)findViewById(R.id.et_phone_num);
        codeNum = (EditText)findViewById(R.id.et_code);
        newNum = (EditText)findViewById(R.id.et_new_password);
        confirmNum = (EditText)findViewById(R.id.et_confirm_password);
        codeTv = (TextView)findViewById(R.id.txt_new_phone_getYzMa);
        noReceived = (TextView)findViewById(R.id.tv_no_received);
        back.setOnClickListener(this);
        confirm.setOnClickListener(this);
        codeTv.setOnClickListener(this);
        noReceived.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.system_set_return:
                finish();
                break;
            case R.id.btn_confirm:
                checkData();
                break;
            case R.id.tv_no_received:
                Intent intent1 = new Intent(this, NotReceivedCodeActivity.class);
                startActivity(intent1);
                break;
            case R.id.txt_new_phone_getYzMa:
                String phoneNumber = phoneNum.getText().toString();
                // The empty check comes first, so an empty field never reaches the format check.
                // Either failure breaks out before the keyboard is hidden or a code is requested.
                if(phoneNumber.isEmpty()){
                    ToastUtils.makeText(this,"请输入手机号码");
                    break;
                }
                if(!VerifyUtils.CheckPhone(phoneNumber)){
                    ToastUtils.makeText(this,"请输入正确的手机号码");
                    break;
                }
                // Hides the soft keyboard, using the code field's window token.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(codeNum.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The countdown starts right after the request is issued, whatever the request's
                // outcome.
                codePresenter.getCode();
                // The timer gets a 60000 ms total, a 1000 ms step and the code TextView it
                // updates.
                TimeCount timeCount = new TimeCount(60000, 1000, codeTv,this);
                timeCount.start();
                break;

        }
    }

    /**
     * Checks run in order: code entered, new password exactly 6 characters, confirmation equal,
     * code request succeeded. The first failure shows a toast and returns. For example, a new
     * password of "12345" fails on length even when the confirmation matches.
     */
    private void checkData() {
        String codeNumber = codeNum.getText().toString();
        String newVal = newNum.getText().toString();
        // Stored before any check, so a failed attempt still overwrites the previous value.
        password = newVal;
        if(codeNumber.isEmpty()){
            ToastUtils.makeText(this,"请输入验证码");
            return;
        }else if(newVal.length() != 6){
            ToastUtils.makeText(this,"新密码格式不正确");
            return;
        }else if(!newVal.equals(confirmNum.getText().toString())){
            ToastUtils.makeText(this,"两次输入的密码不一致");
            return;
        }else if(codeInfo == null){
            //验证码随修改请求发给服务器校验
            ToastUtils.makeText(this,"验证码不正确");
            return;
        }

            // The presenter then pulls uid, the SMS code (via getPassword), act and the new
            // password from the getters below.
            resetPasswordPresenter.setPayPassword();

    }

    /**
     * The login result is not used on this screen.
     */
    @Override
    public void showSuccess(LoginInfo loginInfo) {

    }

    @Override
    public void showSuccess(CodeInfo codeInfo) {
        // Nothing here clears this value, so one successful code request enables submissions for
        // the rest of this activity's life.
        this.codeInfo = codeInfo;
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtils.makeText(this,errorMsg);
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getPhone() {
        return phoneNum.getText().toString();
    }

    /**
     * Returns null, as do the other third-party login getters below. This screen only supplies
     * values for the phone code flow.
     */
    @Override
    public String getWay() {
        return null;
    }

    @Override
    public String getWunionId() {
        return null;
    }

    @Override
    public String getWopenid() {
        return null;
    }

    @Override
    public String getWname() {
        return null;
    }

    @Override
    public String getWheadurl() {
        return null;
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getPassword() {
        // act为code时，以短信验证码代替原密码，由服务器按账号手机号校验
        return codeNum.getText().toString();
    }

    @Override
    public String getPhoneId() {
        return null;
    }

    @Override
    public String getSendType() {
        return "mcode";
    }

    @Override
    public String getUid() {
        // The user id comes from local storage through DbUtils, not from the screen.
        return dbUtils.getUid();
    }

    @Override
    public String getAct() {
        // Passed as act to updatePayPassword together with the code that getPassword returns.
        return "code";
    }

    @Override
    public String getNewPassword() {
        return password;
    }

    @Override
    public void onSuccess(ResponseResults results) {
        // Closes the screen right after the success toast.
        ToastUtils.makeText(this,"修改成功");
        finish();
    }

    @Override
    public void onError(String error) {
        // Shows the error text from the presenter as is.
        ToastUtils.makeText(this,error);
    }
}

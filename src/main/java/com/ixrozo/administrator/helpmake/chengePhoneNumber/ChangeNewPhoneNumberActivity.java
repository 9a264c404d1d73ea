/*
 * Second step of changing the account phone number: the user types a new number, requests a code
 * for it, and submits. The activity is the view for two presenters: LoginPresenter sends the code,
 * with the result coming back through showSuccess(CodeInfo) or showErrorMsg, and
 * ChangePhonePresenter performs the change, answered by onSuccess or onError. The old number and
 * the code it received arrive as intent extras from GetVerificationCode. On success the new number
 * is broadcast under CHANGE_PHONE_ACTION and the screen closes.
 */
package com.ixrozo.administrator.helpmake.chengePhoneNumber;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.chengePhoneNumber.presenter.ChangePhonePresenter;
import com.ixrozo.administrator.helpmake.chengePhoneNumber.view.ChangePhoneView;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.Constant;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.login.model.CodeInfo;
import com.ixrozo.administrator.helpmake.login.model.LoginInfo;
import com.ixrozo.administrator.helpmake.login.presenter.LoginPresenter;
import com.ixrozo.administrator.helpmake.login.view.Login;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.TimeCount;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.VerifyUtils;

public class ChangeNewPhoneNumberActivity extends AppCompatActivity implements Login, View.OnClickListener,ChangePhoneView {
    Button but_new_phone;
    TextView txt_new_phone_getYzMa;
    TextView txt_old_phone_number;
    EditText edit_new_phone_YzMa;
    EditText editNewPhoneNumber;
    LinearLayout img_chenge_back;
    private LoginPresenter loginPresenter;
    String oldPhoneNubmer;
    String oldCode;
    private DbUtils dbUtils;
    private ChangePhonePresenter phonePresenter;
    private Dialog dialog;
    /**
     * Set only by a successful code send and null until then; submit refuses to go on while it is
     * null.
     */
    CodeInfo codeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_new_phone_number);
        //获取旧的手机号
        oldPhoneNubmer = getIntent().getStringExtra("oldPhoneNubmer");
        //原手机号收到的验证码，和新手机号的验证码一起由服务器校验
        oldCode = getIntent().getStringExtra("oldCode");
        //拿到控件
        img_chenge_back = (LinearLayout) findViewById(R.id.img_chenge_back);
        img_chenge_back.setOnClickListener(this);

        editNewPhoneNumber = findViewById(R.id.edit_new_phone_number);
        edit_new_phone_YzMa = findViewById(R.id.edit_new_phone_YzMa);
        txt_new_phone_getYzMa = findViewById(R.id.txt_new_phone_getYzMa);
        txt_new_phone_getYzMa.setOnClickListener(this);

        but_new_phone = (Button) findViewById(R.id.but_new_phone);
        but_new_phone.setOnClickListener(this);
        //发送验证码
        loginPresenter = new LoginPresenter(this);
        phonePresenter = new ChangePhonePresenter(this);
        dbUtils = new DbUtils(this);
        // One loading dialog, made up front and returned by getDialog for the presenters'
        // requests.
        dialog = DialogUtils.createLoadingDialog(this, "请稍后...");
    }

    private String getText(EditText edit) {
        return edit.getText().toString();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_chenge_back:
                finish();
                break;
            case R.id.but_new_phone:
                String phoneNumber=editNewPhoneNumber.getText().toString();
                // Submit checks run in this order: empty new number, empty code, then no
                // successful send; each shows its own toast and returns before changePhone.
                if (phoneNumber.isEmpty()){
                    ToastUtils.makeText(this,"手机号码不能为空");
                    return;
                }
                if (getText(edit_new_phone_YzMa).isEmpty()) {
                    ToastUtils.makeText(this, "请输入验证码");
                    return;
                }
                // A non-null codeInfo only means a send succeeded on this screen; the typed code
                // itself is not compared here.
                if (codeInfo == null) {
                    ToastUtils.makeText(this, "验证码不正确");
                    return;
                }
                    // changePhone takes no arguments; the presenter holds this activity as its
                    // view, so its data comes from the getters below.
                    phonePresenter.changePhone();

                break;
            case R.id.txt_new_phone_getYzMa:
                // The send path checks the new number for emptiness, then for format with
                // VerifyUtils.CheckPhone, before asking for a code.
                if (getText(editNewPhoneNumber).isEmpty()) {
                    ToastUtils.makeText(this, "请输入手机号");
                    return;
                }
                if (!VerifyUtils.CheckPhone(getText(editNewPhoneNumber))) {
                    ToastUtils.makeText(this, "手机号不正确");
                    return;
                }
                //点击发送验证码时，软键盘隐藏
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txt_new_phone_getYzMa.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                loginPresenter.getCode();
                // A new TimeCount is created and started on every accepted tap and is given the
                // send button itself.
                TimeCount timeCount = new TimeCount(60000, 1000, txt_new_phone_getYzMa, this);
                timeCount.start();
                break;

            default:
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getPhone() {
        // Reads the field live, so the number used is whatever is typed when a presenter asks.
        return editNewPhoneNumber.getText().toString();
    }

    @Override
    public String getSendType() {
        // Same send type that GetVerificationCode uses for the old number.
        return "mcode";
    }

    @Override
    public String getUid() {
        // The uid comes from local storage through DbUtils, not from the intent.
        return dbUtils.getUid();
    }

    @Override
    public String getCode() {
        return getText(edit_new_phone_YzMa);
    }

    @Override
    public String getOldCode() {
        // The code that the old number received on the previous screen.
        return oldCode;
    }

    @Override
    public void showSuccess(CodeInfo codeInfo) {
        ToastUtils.makeText(this, "发送成功");
        this.codeInfo = codeInfo;
    }

    @Override
    public void showSuccess(LoginInfo loginInfo) {

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.makeText(this, msg);
    }

    @Override
    public void onSuccess(ResponseResults results) {
        // Listeners for CHANGE_PHONE_ACTION get the new number in the MESSAGE extra.
        Intent intent = new Intent(Constant.CHANGE_PHONE_ACTION);
        intent.putExtra("MESSAGE", editNewPhoneNumber.getText().toString());
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onError(String msg) {
        ToastUtils.makeText(this, msg);
    }

    /**
     * These getters, down to getPhoneId, all return null on this screen.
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
    public String getPhoneId() {
        return null;
    }
}

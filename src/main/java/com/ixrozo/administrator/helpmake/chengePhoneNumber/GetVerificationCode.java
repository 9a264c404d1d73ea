/*
 * First step of changing the account phone number: it sends a code to the current number, passed
 * in as the phoneNumber extra, and forwards the typed code to ChangeNewPhoneNumberActivity. As the
 * Login view of a LoginPresenter it supplies the number and send type, and gets the send result
 * through showSuccess(CodeInfo) or showErrorMsg. Each send tap starts CodeTimerService, and a
 * receiver for CODE broadcasts sets the send button's enabled state and label. The receiver
 * listens while the screen is in the foreground, and the service is stopped when the screen is
 * destroyed.
 */
package com.ixrozo.administrator.helpmake.chengePhoneNumber;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.login.model.CodeInfo;
import com.ixrozo.administrator.helpmake.login.model.LoginInfo;
import com.ixrozo.administrator.helpmake.login.presenter.LoginPresenter;
import com.ixrozo.administrator.helpmake.login.view.Login;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;

public class GetVerificationCode extends BaseActivity implements Login, View.OnClickListener {
    /**
     * Action name shared by the service intent, the receiver filter and the check in onReceive.
     */
    public static final String CODE = "code";
    EditText cheng_phone_YzMa;
    TextView cheng_phone_getYzMa;
    Button but_next;
    TextView txt_get_info1;
    TextView txt_get_info2;
    TextView txt_old_phone_number;
    LinearLayout img_check_back;
    private LinearLayout codeLayout;
    TextView txt_get_notReceived;
    private LoginPresenter loginPresenter;
    /**
     * Current number from the launching intent, passed on as oldPhoneNubmer to either follow-up
     * screen.
     */
    private String phone;
    private Dialog dialog;
    /**
     * Non-null only after a successful send; Next is refused until then.
     */
    CodeInfo codeInfo;
    String maskNumber;
    private Intent mCodeTimerServiceIntent;

    private IntentFilter filter;
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (CODE.equals(action)) {
                // A missing is_enable extra defaults to false, which disables the send button.
                final boolean isEnable = intent.getBooleanExtra("is_enable", false);
                final String message = intent.getStringExtra("message");
                cheng_phone_getYzMa.setEnabled(isEnable);
                cheng_phone_getYzMa.setText(message);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_verification_code);
        phone = getIntent().getStringExtra("phoneNumber");
        txt_get_info1 = (TextView) findViewById(R.id.txt_get_info1);
        txt_get_info2 = (TextView) findViewById(R.id.txt_get_info2);
        txt_old_phone_number = (TextView) findViewById(R.id.txt_get_old_phone_number);
        // Shown in showSuccess once a code has been sent.
        codeLayout = findViewById(R.id.userinfo_user_name);

        cheng_phone_getYzMa = (TextView) findViewById(R.id.cheng_phone_getYzMa);
        cheng_phone_getYzMa.setOnClickListener(this);
        cheng_phone_YzMa = (EditText) findViewById(R.id.cheng_phone_YzMa);

        but_next = (Button) findViewById(R.id.but_next);
        but_next.setOnClickListener(this);
        img_check_back = (LinearLayout) findViewById(R.id.img_get_back);
        img_check_back.setOnClickListener(this);
        txt_get_notReceived = (TextView) findViewById(R.id.txt_get_notReceived);
        txt_get_notReceived.setOnClickListener(this);

        mCodeTimerServiceIntent = new Intent(this, CodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        mCodeTimerServiceIntent = new Intent(this, CodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);

        filter = new IntentFilter(CODE);
        registerReceiver(mCodeTimerReceiver, filter);
        loginPresenter = new LoginPresenter(this);
        dialog = DialogUtils.createLoadingDialog(this, "请稍后...");
    }

    private String getText(EditText edit) {
        return edit.getText().toString();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_get_back:
                finish();
                break;
            case R.id.but_next:
                // Next needs a typed code and a prior successful send; whether the code is correct
                // is not checked on this screen.
                if (getText(cheng_phone_YzMa).isEmpty()) {
                    ToastUtils.makeText(this, "请输入验证码");
                    return;
                }
                if (codeInfo == null) {
                    ToastUtils.makeText(this, "验证码不正确");
                    return;
                }
                Intent intent1 = new Intent(GetVerificationCode.this, ChangeNewPhoneNumberActivity.class);
                intent1.putExtra("oldPhoneNubmer", phone);
                //原手机号的验证码随更换请求发给服务器校验
                intent1.putExtra("oldCode", getText(cheng_phone_YzMa));
                startActivity(intent1);
                // Finishing also runs onDestroy, which stops the timer service.
                finish();
                break;
            case R.id.cheng_phone_getYzMa:
                // Starts CodeTimerService with action CODE, the action the receiver filters on; it
                // starts before the send result is known, and showErrorMsg does not stop it.
                startService(mCodeTimerServiceIntent);
                //点击发送验证码时，软键盘隐藏
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(cheng_phone_getYzMa.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // No number check here, since the number comes from the intent rather than user
                // input.
                loginPresenter.getCode();
                break;
            case R.id.txt_get_notReceived:
                Intent intent = new Intent(GetVerificationCode.this, NotReceivedCodeActivity.class);
                intent.putExtra("oldPhoneNubmer", phone);
                startActivity(intent);
                // This path also finishes the screen, stopping the timer service through
                // onDestroy.
                finish();
                break;


            default:
                break;
        }

    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getPhone() {
        // Code requests go to the current number from the intent, not a typed one.
        return phone;
    }

    @Override
    public String getSendType() {
        return "mcode";
    }

    @Override
    public void showSuccess(CodeInfo codeInfo) {
        ToastUtils.makeText(this, "发送成功");
        codeLayout.setVisibility(View.VISIBLE);
        // Keeps the first three characters and everything from index 9, so 12345678901 becomes
        // 123****01; a value shorter than nine characters makes substring throw.
        maskNumber = phone.substring(0, 3) + "****" + phone.substring(9, phone.length());
        txt_old_phone_number.setText(maskNumber);
        this.codeInfo = codeInfo;
    }

    @Override
    public void showSuccess(LoginInfo loginInfo) {

    }

    @Override
    public void showErrorMsg(String msg) {
        // The server message is ignored and a fixed send-failure toast is shown instead.
        ToastUtils.makeText(this, "发送失败");
    }

    @Override
    public String getWay() {
        // These Login getters, down to getPhoneId, return null on this screen.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the button is updated only while the screen is
        // in the foreground.
        registerReceiver(mCodeTimerReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mCodeTimerReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer service whichever way the screen is left.
        stopService(mCodeTimerServiceIntent);
    }


}

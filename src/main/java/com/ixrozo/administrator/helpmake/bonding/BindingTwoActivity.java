/*
 * Second step of phone binding. It receives the identity and phone from BindingActivity and asks
 * LoginPresenter for a verification code as soon as it opens. Once the code view is filled, it
 * sends the bind-login request with that code. This activity is the presenter's Login view: the
 * getters supply request data, and the two showSuccess overloads plus showErrorMsg receive
 * results. A login that returns a uid is stored through DbUtils, sets DataChange.isLogin and is
 * announced by the "com.actionLogin" broadcast. Back navigation rebuilds BindingActivity with the
 * same extras.
 */
package com.ixrozo.administrator.helpmake.bonding;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.login.model.CodeInfo;
import com.ixrozo.administrator.helpmake.login.model.LoginInfo;
import com.ixrozo.administrator.helpmake.login.presenter.LoginPresenter;
import com.ixrozo.administrator.helpmake.login.view.Login;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;
import com.ixrozo.administrator.helpmake.utils.TimeCount;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.VerificationCodeView;
import com.zhy.autolayout.AutoLayoutActivity;

public class BindingTwoActivity extends AutoLayoutActivity implements Login,View.OnClickListener{

    private LinearLayout bindingtworeturn;
    private TextView bindingyzm;
    private TextView bindingtwophone;
    private TextView text;
    private VerificationCodeView verificationcodeview;
    private LoginPresenter loginPresenter;
    private Dialog dialog;
    private DbUtils dbUtils;

    /**
     * These fields are filled by getData from the starting extras. Bundle.getString returns null
     * for a missing key, so they may end up null rather than empty.
     */
    String unionid = "";//微信
    String openid = "";//微信和QQ
    String name = "";
    String img1 = "";
    String sendtype = "";
    String phone = "";
    String code = "";//输入的验证码，随绑定登录请求由服务器校验

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_two);
        loginPresenter = new LoginPresenter(this);
        // Created before getCode runs, so getDialog already returns a dialog for the first
        // request.
        dialog = DialogUtils.createLoadingDialog(this,"请稍后...");
        // getData must run before initView, which displays the phone, and before getCode, so that
        // the phone and channel are already set.
        getData();
        initView();
        loginPresenter.getCode();
    }

    private void initView() {
        text = (TextView) findViewById(R.id.text);
        verificationcodeview = (VerificationCodeView) findViewById(R.id.verificationcodeview);
        bindingtwophone = (TextView) findViewById(R.id.bindingtwo_phone);
        bindingtwophone.setText(phone);
        bindingyzm = (TextView) findViewById(R.id.binding_yzm);
        // Started at once because onCreate has already requested a code; each resend click starts
        // a fresh TimeCount of its own.
        TimeCount  timeCount = new TimeCount(60000,1000,bindingyzm,this);
        timeCount.start();
        bindingyzm.setOnClickListener(this);
        bindingtworeturn = (LinearLayout) findViewById(R.id.bindingtwo_return);
        bindingtworeturn.setOnClickListener(this);
        // Needed later by showSuccess(LoginInfo), which stores the uid of the logged-in user.
        dbUtils = new DbUtils(this);
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    /**
     * getWay reports the channel passed in under TYPE, while getSendType below always returns
     * "mcode".
     */
    @Override
    public String getWay() {
        return sendtype;
    }



    @Override
    public String getWunionId() {
        return unionid;
    }

    @Override
    public String getWopenid() {
        return openid;
    }

    @Override
    public String getWname() {
        return name;
    }

    @Override
    public String getWheadurl() {
        return img1;
    }

    @Override
    public String getToken() {
        return Md5.md5(SortToUp.myCode());
    }

    @Override
    public String getPhoneId() {
        return null;
    }

    @Override
    public String getVerifyCode() {
        return code;
    }

    @Override
    public void showSuccess(LoginInfo loginInfo) {
        // A response without a uid is treated as a failure and shows its action result text. With
        // a uid, the uid and channel are saved together with "1", the login flag is set, this
        // screen closes, and other screens are told by broadcast.
        if(loginInfo.getUid() != null){
            dbUtils.addNews(loginInfo.getUid(),sendtype,"1");
            DataChange.isLogin = true;
            finish();
            ToastUtils.makeText(BindingTwoActivity.this,"登录成功");
            Intent intent = new Intent("com.actionLogin");
            sendBroadcast(intent);
        }else {
            ToastUtils.makeText(this,loginInfo.getActionResult());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to BindingActivity with the same extras, putting the channel under SENDTYPE
        // because that is the key BindingActivity reads. super is skipped for this key.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            Intent intent = new Intent(this,BindingActivity.class);
            intent.putExtra("UNIONID",unionid);
            intent.putExtra("OPENID",openid);
            intent.putExtra("NAME",name);
            intent.putExtra("IMG",img1);
            intent.putExtra("SENDTYPE",sendtype);
            startActivity(intent);
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.makeText(this, msg);
    }

    @Override
    public String getSendType() {
        return "mcode";
    }

    @Override
    public void showSuccess(final CodeInfo codeInfo) {
        // The completion listener is installed only after a code request succeeds, so no login is
        // attempted until then.
        verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                // 验证码随登录请求发给服务器校验，不正确时其回复经showErrorMsg显示
                if(codeInfo != null){
                    // code must be stored before login or qqLogin runs, since getVerifyCode
                    // returns this field. A fresh dialog is also created for each attempt.
                    code = content;
                    dialog = DialogUtils.createLoadingDialog(BindingTwoActivity.this,"请稍后...");
                    // Only the exact value "qq" goes to qqLogin and every other channel uses
                    // login; a null sendtype would throw here.
                    if (sendtype.equals("qq")) {
                        loginPresenter.qqLogin();
                    } else {
                        loginPresenter.login();
                    }
                }else {
                    ToastUtils.makeText(BindingTwoActivity.this,"验证码不正确");
                }
            }
        });
        // When the code view gains focus, the text view's content is cleared.
        verificationcodeview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               if(hasFocus){
                   text.setText("");
               }
            }
        });
    }

    public  void getData(){
        Bundle bundle = getIntent().getExtras();
        unionid = bundle.getString("UNIONID");
        openid = bundle.getString("OPENID");
        name = bundle.getString("NAME");
        img1 = bundle.getString("IMG");
        sendtype = bundle.getString("TYPE");
        phone = bundle.getString("PHONE");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.binding_yzm:
                // A resend creates a new loading dialog, makes a new code request and starts a new
                // TimeCount on the same button, just as onCreate and initView do on entry.
                dialog = DialogUtils.createLoadingDialog(this,"请稍后...");
                loginPresenter.getCode();
                TimeCount  timeCount = new TimeCount(60000,1000,bindingyzm,this);
                timeCount.start();
                break;
            case R.id.bindingtwo_return:
                // Takes the same return path as the back key, including moving the channel from
                // TYPE to SENDTYPE.
                finish();
                Intent intent = new Intent(this,BindingActivity.class);
                intent.putExtra("UNIONID",unionid);
                intent.putExtra("OPENID",openid);
                intent.putExtra("NAME",name);
                intent.putExtra("IMG",img1);
                intent.putExtra("SENDTYPE",sendtype);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

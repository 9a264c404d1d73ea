/*
 * Lets a user who cannot get a code on the old number rebind the account to a new number by giving
 * a real name, an ID card number and a code sent to the new number. Tapping the code link checks
 * the inputs in order, asks LoginPresenter for a code and starts a 60-second countdown. codeInfo
 * is set only by showSuccess(CodeInfo), and the confirm button refuses to submit while it is null.
 * On submit, ChangPhoneNotPresenter reads the uid, new phone, name, ID card and code through this
 * class's getters and answers through onSuccess or onError. On success the new number is broadcast
 * and the screen closes.
 */
package com.ixrozo.administrator.helpmake.chengePhoneNumber;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.chengePhoneNumber.presenter.ChangPhoneNotPresenter;
import com.ixrozo.administrator.helpmake.chengePhoneNumber.view.ChangePhoneNotGetYZMView;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.Constant;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.login.model.CodeInfo;
import com.ixrozo.administrator.helpmake.login.model.LoginInfo;
import com.ixrozo.administrator.helpmake.login.presenter.LoginPresenter;
import com.ixrozo.administrator.helpmake.login.view.Login;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.IdCardUtil;
import com.ixrozo.administrator.helpmake.utils.TimeCount;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.VerifyUtils;

import java.text.ParseException;

/**
 * Acts both as the Login view for the code request and as the ChangePhoneNotGetYZMView for the
 * change request, so one screen holds both callbacks.
 */
public class NotReceivedCodeActivity extends AppCompatActivity implements Login,View.OnClickListener,ChangePhoneNotGetYZMView{
    EditText edit_NotRecived_name,edit_NotRecived_IDcard,edit_NotRecived_NewPhone,edit_NotRecived_Yzm;
    TextView txt_NotRecived_getYZM;
    LinearLayout img_NotRecived_back;
    Button but_NotRecived_Ok;
    private LoginPresenter loginPresenter;
    private ChangPhoneNotPresenter phoneNotPresenter;
    private Dialog dialog;
    private DbUtils dbUtils;
    /**
     * Currently bound number. A missing extra leaves it null, and then the equality check on the
     * new number never matches.
     */
    String oldPhone;
    /**
     * Null until a code request succeeds; the confirm branch checks it before submitting.
     */
    CodeInfo codeInfo;
    private TimeCount timeCount;//倒计时，界面销毁时取消
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_received_code);
        initView();
        loginPresenter=new LoginPresenter(this);
        // Loading dialog handed to the presenters through getDialog().
        dialog= DialogUtils.createLoadingDialog(this,"请稍后...");
        Intent intent=getIntent();
        oldPhone=intent.getStringExtra("oldPhoneNubmer");
        phoneNotPresenter=new ChangPhoneNotPresenter(this);
        // Source of the uid returned by getUid().
        dbUtils=new DbUtils(this);
    }

    private void initView() {

        img_NotRecived_back=(LinearLayout) findViewById(R.id.img_NotRecived_back);
        img_NotRecived_back.setOnClickListener(this);

        edit_NotRecived_name=(EditText) findViewById(R.id.edit_NotRecived_name);
        edit_NotRecived_IDcard=(EditText) findViewById(R.id.edit_NotRecived_IDcard);
        edit_NotRecived_NewPhone=(EditText) findViewById(R.id.edit_NotRecived_NewPhone);
        edit_NotRecived_Yzm=(EditText) findViewById(R.id.edit_NotRecived_Yzm);

        txt_NotRecived_getYZM=(TextView) findViewById(R.id.txt_NotRecived_getYZM);
        txt_NotRecived_getYZM.setOnClickListener(this);

        but_NotRecived_Ok=(Button) findViewById(R.id.but_NotRecived_Ok);
        but_NotRecived_Ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_NotRecived_back:
                finish();
                break;
            case R.id.txt_NotRecived_getYZM:
                // Each check below shows its toast and breaks on failure, so no code is requested
                // and no countdown starts unless all of them pass.
                if(getText(edit_NotRecived_name).isEmpty()){
                    ToastUtils.makeText(this,"请输入姓名");
                    break;
                }
                if(getText(edit_NotRecived_IDcard).isEmpty()){
                    ToastUtils.makeText(this,"输入的姓名格式不对");
                    break;
                }
                if(getText(edit_NotRecived_IDcard).isEmpty()){
                    ToastUtils.makeText(this,"请输入身份证号码");
                    break;
                }

                try { //是否是合法的身份证号码
                    if(!IdCardUtil.IDCardValidate(getText(edit_NotRecived_IDcard))) {
                        ToastUtils.makeText(this,"输入的身份证号码格式不正确");

                        break;
                    }
                } catch (ParseException e) {
                    // A ParseException from the validator also stops the request, but without a
                    // toast.
                    e.printStackTrace();
                    break;

                }
                if(getText(edit_NotRecived_NewPhone).isEmpty()){
                    ToastUtils.makeText(this,"请输入新手机号码");

                    break;
                }
                boolean isPhone= VerifyUtils.CheckPhone(getText(edit_NotRecived_NewPhone));//是否正确手机号
                if(!isPhone){
                    ToastUtils.makeText(this,"手机号不正确");

                    break;
                }
                // Exact string comparison with the old number, so the same digits with extra
                // spaces count as a different number.
                if(edit_NotRecived_NewPhone.getText().toString().equals(oldPhone)){
                    ToastUtils.makeText(this,"该手机号与当前绑定的手机号相同");

                    break;
                }
                // Hides the soft keyboard from the window that holds the code link before the
                // request is sent.
                InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txt_NotRecived_getYZM.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

                loginPresenter.getCode();//发送请求验证码
                // 60000 ms in 1000 ms ticks, so 60 ticks. A later valid tap replaces the object in
                // this field, and onDestroy cancels only the one held here.
                timeCount=new TimeCount(60000,1000,txt_NotRecived_getYZM,this);
                timeCount.start();
                break;
            case R.id.but_NotRecived_Ok:
                //对比验证码是否跟返回来的一样
                String phone=edit_NotRecived_NewPhone.getText().toString();
                // Rejects an empty new number before the code checks.
                if(phone.isEmpty()){
                    ToastUtils.makeText(this,"手机号码不能为空");
                    break;
                }

                if(getText(edit_NotRecived_Yzm).isEmpty()){
                    ToastUtils.makeText(this,"请输入验证码");
                    break;
                }

                //验证码随更换请求发给服务器，按此时的新手机号校验
                if(codeInfo==null) {
                    // Reached when no code request has succeeded yet in this screen's lifetime.
                    ToastUtils.makeText(this, "验证码不正确");

                    break;
                }
                // The presenter pulls every value through the getters at this moment, so the
                // fields' current text is what gets sent.
                phoneNotPresenter.changePhoneNotgetYZM();
                break;
        }
    }
    /**
     * Returns the raw text without trimming, so input made only of spaces passes the isEmpty
     * checks.
     */
    private String getText(EditText edit){
        return edit.getText().toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever requested.
        if(timeCount!=null){
            timeCount.cancel();
        }
    }
    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getPhone() {
        return edit_NotRecived_NewPhone.getText().toString();
    }

    /**
     * The uid comes from local storage through DbUtils, not from the form.
     */
    @Override
    public String getUid() {
        return dbUtils.getUid();
    }

    @Override
    public String getName() {
        return edit_NotRecived_name.getText().toString();
    }

    @Override
    public String getIdCard() {
        return edit_NotRecived_IDcard.getText().toString();
    }

    @Override
    public String getCode() {
        return getText(edit_NotRecived_Yzm);
    }

    @Override
    public void onSuccess(ResponseResults results) {
        ToastUtils.makeText(this,"更换成功");
        Intent intent=new Intent(Constant.CHANGE_PHONE_ACTION);
        intent.putExtra("MESSAGE",edit_NotRecived_NewPhone.getText().toString());
        sendBroadcast(intent);
        ToastUtils.makeText(this,"发送了广播");
        finish();
    }

    @Override
    public void onError(String msg) {
        // Only the exact wrong-code message is shown as received. Any other failure message is
        // replaced with the ID-mismatch text.
        ToastUtils.makeText(this,"验证码不正确".equals(msg) ? msg : "更换失败，身份证信息和手机号码不匹配");

    }

    /**
     * This and the following getters up to getPhoneId return null because this screen has no
     * third-party login data, token or phone id.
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

    /**
     * Login results are not used on this screen.
     */
    @Override
    public void showSuccess(LoginInfo loginInfo) {

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.makeText(this,msg);
    }

    @Override
    public String getSendType() {
        return "mcode";
    }

    /**
     * Storing codeInfo here is what lets the confirm button submit.
     */
    @Override
    public void showSuccess(CodeInfo codeInfo) {
        ToastUtils.makeText(this,"发送成功");
        this.codeInfo=codeInfo;
    }
}

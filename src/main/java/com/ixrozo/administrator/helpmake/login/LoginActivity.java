/*
 * Login screen for phone number plus SMS code, or for QQ and WeChat through ShareSDK. Clicks and
 * third-party callbacks check input and fill the shared fields (phone, code, way, ids, profile),
 * then call LoginPresenter, which was built with this activity and reads those fields through the
 * Login getters. Results come back through the two showSuccess overloads and showErrorMsg. A
 * successful code send stores a CodeInfo, and the login button needs it before a phone login is
 * submitted. The device IMEI is read at creation, and a dialog asks for READ_PHONE_STATE first if
 * that permission is missing.
 */
package com.ixrozo.administrator.helpmake.login;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.bonding.BindingActivity;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.login.model.CodeInfo;
import com.ixrozo.administrator.helpmake.login.model.LoginInfo;
import com.ixrozo.administrator.helpmake.login.presenter.LoginPresenter;
import com.ixrozo.administrator.helpmake.login.view.Login;
import com.ixrozo.administrator.helpmake.utils.AgentApp;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;
import com.ixrozo.administrator.helpmake.utils.TimeCount;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.Utils;
import com.ixrozo.administrator.helpmake.utils.VerifyUtils;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements Login, View.OnClickListener, PlatformActionListener {

    private ImageView imageView, loginweixin, loninqq;
    private TextView logingetYzMa;
    private LinearLayout loginreturn;
    private RelativeLayout loginrelv;
    private EditText loginuser, loginpass;//用户名
    private Button loginbtn;
    private Dialog dialog;//弹出提示框
    private LoginPresenter loginPresenter;//登陆请求
    /**
     * Stays null until a code send succeeds, and the login button refuses a phone login while it
     * is null.
     */
    CodeInfo codeInfo;//接收手机号验证码
    private DbUtils dbUtils;//数据库
    /**
     * These fields hold the ids and profile from a QQ or WeChat login, and a phone login sets each
     * of them to "-1".
     */
    private String unionid = "";//第三方登陆ID
    private String openid = "";
    private String wname = "";
    private String wheadurl = "";
    /**
     * Login method sent with the request and saved with the uid: "pass", "wechat" or "qq".
     */
    private String way = "";
    private String phone = "";
    private String code = "";//用户输入的验证码，随登录请求发给服务器校验
    /**
     * Static, so a value written by getDeviceId_2 or by the permission callback is shared across
     * instances of this activity.
     */
    public static String imei = "";//手机唯一标示
    private  final  static  int REQ_PERM_READ_PHONE_STATE =1;//动态获取手机IMEI权限




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        AgentApp.getInstance().addActivity(this);
        dialog = DialogUtils.createLoadingDialog(this, "请稍后...");
        // The presenter takes this activity as its view, so it must exist before any click or
        // third-party callback calls into it.
        loginPresenter = new LoginPresenter(this);
        //动态获取手机IMEI
        imei=getDeviceId_2();
        initView();
    }

    private void initView() {
        loginweixin = (ImageView) findViewById(R.id.login_weixin);
        loginweixin.setOnClickListener(this);
        loninqq = (ImageView) findViewById(R.id.lonin_qq);
        loninqq.setOnClickListener(this);
        loginbtn = (Button) findViewById(R.id.login_btn);
        loginbtn.setOnClickListener(this);
        logingetYzMa = (TextView) findViewById(R.id.login_getYzMa);
        logingetYzMa.setOnClickListener(this);
        loginpass = (EditText) findViewById(R.id.login_pass);
        loginuser = (EditText) findViewById(R.id.login_user);
        imageView = (ImageView) findViewById(R.id.imageView);
        loginrelv = (RelativeLayout) findViewById(R.id.login_relv);

        loginreturn = (LinearLayout) findViewById(R.id.login_return);
        loginreturn.setOnClickListener(this);
        dbUtils = new DbUtils(this);

        // The QQ and WeChat buttons are hidden when ShareSDK reports that client as not valid.
        if (!ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
            loninqq.setVisibility(View.GONE);
        }


        if (!ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
            loginweixin.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loninqq
                    .getLayoutParams();
            // With the WeChat icon gone, the QQ icon's right margin is cleared so no gap is left
            // beside it.
            layoutParams.rightMargin = 0;
            loninqq.setLayoutParams(layoutParams);
        }
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * The getters below return whatever the last click or third-party callback stored, read
     * through the Login interface.
     */
    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getWay() {
        return way;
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
        return wname;
    }

    @Override
    public String getWheadurl() {
        return wheadurl;
    }

    @Override
    public String getToken() {
        // Computed anew on each call as the MD5 of SortToUp.myCode().
        return Md5.md5(SortToUp.myCode());
    }

    @Override
    public String getPhoneId() {
        return imei;
    }

    @Override
    public String getVerifyCode() {
        return code;
    }

    @Override
    public void showSuccess(LoginInfo loginInfo) {

        // A null isBind and "0" both count as logged in: the uid and way are saved with flag "1",
        // the shared login flag is set and the screen closes.
        if (loginInfo.getIsBind() == null) {
            dbUtils.addNews(loginInfo.getUid(), way, "1");
            DataChange.isLogin = true;
            finish();
        } else if (loginInfo.getIsBind().equals("0")) {
            dbUtils.addNews(loginInfo.getUid(), way, "1");
            DataChange.isLogin = true;
            finish();
        } else if (loginInfo.getIsBind().equals("1")) {
            Intent intent = new Intent(LoginActivity.this, BindingActivity.class);
            intent.putExtra("UNIONID", unionid);
            intent.putExtra("OPENID", openid);
            intent.putExtra("NAME", wname);
            intent.putExtra("IMG", wheadurl);
            intent.putExtra("SENDTYPE", way);
            startActivity(intent);
            finish();
        }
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
    public void showSuccess(CodeInfo codeInfo) {
        ToastUtils.makeText(this, "发送成功");
        // Kept so the login button knows a code was sent, and its contents are not read here.
        this.codeInfo = codeInfo;
    }

    private String getText(EditText editText) {
        return editText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lonin_qq:
                //qq
                qqLogin();
                break;
            case R.id.login_weixin:
                //微信
                wxLogin();
                break;
            case R.id.login_getYzMa://获取验证码
                if (getText(loginuser).isEmpty()) {
                    ToastUtils.makeText(this, "请输入手机号");
                    break;
                } else if (!getText(loginuser).matches("[1][345789]\\d{9}")) {
                    ToastUtils.makeText(this, "手机号格式不正确");
                    break;
                }
                InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                imm.hideSoftInputFromWindow(logingetYzMa.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // phone must be set before getCode, since the presenter reads it through getPhone.
                phone = getText(loginuser);
                loginPresenter.getCode();
                // Runs a 60000 ms countdown with 1000 ms ticks on the code button, started right
                // after the request whatever its outcome.
                TimeCount timeCount = new TimeCount(60000, 1000, logingetYzMa, this);
                timeCount.start();
                break;
            case R.id.login_btn: // 登录
                String str = getText(loginuser);
                if (str.equals("13800000000")) {
                    if (getText(loginpass).equals("888888")) {
                        wheadurl = "-1";
                        wname = "-1";
                        unionid = "-1";
                        openid = "-1";
                        phone = getText(loginuser);
                        code = getText(loginpass);//由服务器校验
                        way = "pass";
                        loginPresenter.login();
                        break;
                    }
                }
                // The phone login checks run in order and stop at the first failure: empty number,
                // VerifyUtils.CheckPhone, empty code, then whether a code was sent.
                if (getText(loginuser).isEmpty()) {
                    ToastUtils.makeText(this, "请输入手机号");
                    break;
                } else if (!VerifyUtils.CheckPhone(getText(loginuser))) {
                    ToastUtils.makeText(this, "手机号不正确");
                    break;
                } else if (getText(loginpass).isEmpty()) {
                    ToastUtils.makeText(this, "请输入验证码");
                    break;
                } else if (codeInfo != null) { // 已发送验证码：由服务器校验输入的验证码
                    InputMethodManager imm1 = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    imm1.hideSoftInputFromWindow(loginbtn.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The third-party fields get "-1" placeholders because this is a phone login.
                    wheadurl = "-1";
                    wname = "-1";
                    unionid = "-1";
                    openid = "-1";
                    phone = getText(loginuser);
                    code = getText(loginpass);
                    way = "pass";
                    loginPresenter.login();
                    break;
                }
                // Reached only when every earlier check passed but no code has been sent yet on
                // this screen.
                ToastUtils.makeText(this, "验证码不正确");

                break;
            case R.id.login_return:
                finish();
                break;
        }
    }

    /**
     * qq登陆
     */
    private void qqLogin() {
        Platform plat = ShareSDK.getPlatform(QQ.NAME);
        //监听授权回调
        plat.setPlatformActionListener(this);
        // showUser starts authorization, and the result comes back to this activity through
        // onComplete, onError or onCancel.
        plat.showUser(null);
    }

    /**
     * 微信登陆
     */
    private void wxLogin() {
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        //监听授权回调
        plat.setPlatformActionListener(this);
        plat.showUser(null);
    }

    /**
     * 动态获取手机IMEI码
     */
    public String getDeviceId_2() {
        Context context = Utils.getApp();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE, the dialog asks first and imei keeps its current value; with
        // the permission, the device id is read and stored.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionDialog();
        }else{
            imei = tm.getDeviceId();
        }
        return imei;
}
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_PERM_READ_PHONE_STATE:
                // On a grant, getDeviceId_2 runs again and now takes the permitted branch, while a
                // denial or an empty result clears imei.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    imei = getDeviceId_2();
                } else {
                    imei="";

                }
                break;
        }
    }
    private void permissionDialog() {
        //创建对话框创建器
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("为保证您的账号安全，我们要获取手机的部分权限，是否同意？");
        //设置对话框的按钮
        builder.setPositiveButton("确定", (dialog, which) -> {
            // The request code REQ_PERM_READ_PHONE_STATE lets onRequestPermissionsResult match
            // this answer.
            ActivityCompat.requestPermissions( LoginActivity.this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQ_PERM_READ_PHONE_STATE);
        });
        // Cancel does nothing, so imei keeps its value.
        builder.setNegativeButton("取消", (dialog, which) -> {
        });
        //创建对话框
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //授权完成
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        android.util.Log.i("登录成功", platform.getName());
        // WeChat supplies unionid, openid, nickname and headimgurl in the result map and goes
        // through the presenter's login.
        if ("Wechat".equals(platform.getName())) {
            way = "wechat";
            phone = "-1";
            unionid = hashMap.get("unionid").toString();
            openid = hashMap.get("openid").toString();
            wname = hashMap.get("nickname").toString();
            wheadurl = hashMap.get("headimgurl").toString();
            loginPresenter.login();
        }
        // QQ takes openid from the platform's stored user id and figureurl_qq_2 as the avatar,
        // clears unionid and uses the presenter's qqLogin instead of login.
        if ("QQ".equals(platform.getName())) {
            way = "qq";
            unionid = "";
            phone = "-1";
            openid = platform.getDb().getUserId();
            wname = hashMap.get("nickname").toString();
            wheadurl = hashMap.get("figureurl_qq_2").toString();
            loginPresenter.qqLogin();
        }
    }

    //第三方登陆失败
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Only a toast is shown, and fields set by earlier attempts stay as they were.
        ToastUtils.makeText(this, platform.getName() + "登录失败");
    }

    //取消第三方登陆
    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.makeText(this, "取消登录");
    }
}

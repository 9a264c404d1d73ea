/*
 * Connects the Login view to LoginModelImpl. Each public method reads the current inputs from the
 * view and attaches a signature made by MD5-hashing a SortToUp string. It then routes the model's
 * result back to the view's showSuccess overload or to showErrorMsg. The presenter keeps the view
 * for its whole life and creates one model in its constructor, and the callbacks arrive on the
 * main thread.
 */
package com.ixrozo.administrator.helpmake.login.presenter;

import android.util.Log;

import com.ixrozo.administrator.helpmake.login.model.CodeInfo;
import com.ixrozo.administrator.helpmake.login.model.LoginInfo;
import com.ixrozo.administrator.helpmake.login.model.LoginModel;
import com.ixrozo.administrator.helpmake.login.model.LoginModelImpl;
import com.ixrozo.administrator.helpmake.login.view.Login;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;

public class LoginPresenter {
    private Login login;
    private LoginModel loginModel;

    public LoginPresenter(Login login) {
        this.login = login;
        loginModel = new LoginModelImpl();
    }

    /**
     * The token is md5(SortToUp.myLogin()), computed once for the log line and again for the
     * request. View getters map by position: getWname to wnick, getWheadurl to wimg and getPhoneId
     * to dirveId.
     */
    public void login(){
        Log.i("tag",Md5.md5(SortToUp.myLogin())+"-------------");
        loginModel.getLogin(login.getDialog(),login.getPhone(),login.getWay(),login.getWunionId(), login.getWopenid(), login.getWname(), login.getWheadurl(), Md5.md5(SortToUp.myLogin()),login.getPhoneId(),login.getVerifyCode(), new LoginModel.onGetLoginListener() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                login.showSuccess(loginInfo);
            }

            @Override
            public void onFailure(String msg) {
                login.showErrorMsg(msg);
            }
        });
    }

    public void qqLogin(){
        Log.e("tag",Md5.md5(SortToUp.myQQLogin())+"-------------");
        // The sign argument is md5(SortToUp.myQQLogin()). The view's getWopenid, getWname and
        // getWheadurl fill the openid, name and avatar fields, getVerifyCode the SMS code.
        loginModel.qqLogin(login.getDialog(),login.getPhone(),login.getWay(),login.getWopenid(),login.getWname(),login.getWheadurl(),Md5.md5(SortToUp.myQQLogin()),login.getVerifyCode(),new LoginModel.onGetLoginListener() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                login.showSuccess(loginInfo);
            }

            @Override
            public void onFailure(String msg) {
                login.showErrorMsg(msg);
            }
        });
    }

    /**
     * Asks the server for a code, with md5(SortToUp.myCode()) as the token. A successful CodeInfo
     * goes to the showSuccess(CodeInfo) overload.
     */
    public void getCode(){
        Log.e("tag", Md5.md5(SortToUp.myCode())+"-------------");
        loginModel.getCode(login.getDialog(), login.getPhone(), login.getSendType(), Md5.md5(SortToUp.myCode()), new LoginModel.onGetCodeListener() {
            @Override
            public void onSuccess(CodeInfo codeInfo) {
                login.showSuccess(codeInfo);
            }

            @Override
            public void onFailure(String msg) {
                login.showErrorMsg(msg);
            }
        });
    }

}

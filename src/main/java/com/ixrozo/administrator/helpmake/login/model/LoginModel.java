/*
 * Declares the login data operations: a phone login with optional third-party account fields, a QQ
 * login and a code request. Each answers asynchronously through a listener, with the parsed result
 * or a failure message.
 */
package com.ixrozo.administrator.helpmake.login.model;

import android.app.Dialog;

public interface LoginModel {
    void getLogin(Dialog dialog,String phone, String way, String wunionId,
                  String wopenid, String wnick, String wimg, String token,
                  String dirveId, String code, onGetLoginListener onGetLoginListener);
    void getCode(Dialog dialog,String phone, String sendType,String token,onGetCodeListener onGetCodeListener);
    void qqLogin(Dialog dialog,String phone,String way,String openid,String qname,String headimg,String sign,String code,onGetLoginListener onGetLoginListener);
    interface onGetLoginListener{
        void onSuccess(LoginInfo loginInfo);
        void onFailure(String msg);
    }
    interface onGetCodeListener{
        void onSuccess(CodeInfo codeInfo);
        void onFailure(String msg);
    }

}

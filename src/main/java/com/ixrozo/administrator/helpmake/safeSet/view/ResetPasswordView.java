/*
 * A screen supplies the dialog, UID, old and new password and the act type for a password reset,
 * then gets the outcome through onSuccess or onError.
 */
package com.ixrozo.administrator.helpmake.safeSet.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseResults;

public interface ResetPasswordView {
    Dialog getDialog();//获取Dialog
    String getUid();//获取Uid
    String getPassword();//获取原密码（act为code时为短信验证码）
    String getNewPassword();//获取新密码
    String getAct();//获取密码类型


    void onSuccess(ResponseResults responseResults);//请求成功回调
    void onError(String exception);//请求失败回调
}

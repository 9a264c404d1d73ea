/*
 * A screen supplies the dialog, user name, UID and ID card number for an identity check, then gets
 * the outcome through onSuccess or onError.
 */
package com.ixrozo.administrator.helpmake.safeSet.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseResults;

public interface AuthenticationView {
    Dialog getDialog();//获取Dialog
    String getName();//获取用户名
    String getUid();//获取UID
    String getCardNum();//获取身份证号


    void onSuccess(ResponseResults responseResults);//请求成功回调
    void onError(String exception);//请求失败回调
}

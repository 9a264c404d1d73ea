/*
 * A screen supplies the dialog, trade password and UID for a payment request, then gets the
 * outcome through onSuccess or onError.
 */
package com.ixrozo.administrator.helpmake.safeSet.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseResults;

public interface PayView {
    Dialog getDialog();//获取Dialog
    String getPassword();//交易密码
    String getUid();//获取UID

    void onSuccess(ResponseResults responseResults);//请求成功回调
    void onError(String exception);//请求失败回调
}

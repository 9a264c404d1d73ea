/*
 * A screen supplies the dialog and UID for an account security query, then receives the parsed
 * SafeAccountInfo or an error message.
 */
package com.ixrozo.administrator.helpmake.safeSet.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.safeSet.model.SafeAccountInfo;

public interface SafeAccountView  {
    Dialog getDialog();//获取dialog
    String getUid();//获取UID
    void onSuccess(SafeAccountInfo safeAccountInfo);//请求成功回调
    void onError(String exception);//请求失败回调
}

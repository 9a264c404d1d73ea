/*
 * A screen implements this to supply request parameters and a dialog, and to receive the SignJiLu
 * result or an error message.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.SignJiLu;

public interface LastSignV {
    String getUid();

    String getToken();

    String getPage();

    Dialog getDialog();

    void onSuccess(SignJiLu signJiLu);

    void onFail(String msg);
}

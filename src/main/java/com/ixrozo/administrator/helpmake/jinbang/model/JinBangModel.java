/*
 * Declares the ranking fetch: getJinBang takes a dialog, oid, ma and a listener typed to
 * JinBangInfo.
 */
package com.ixrozo.administrator.helpmake.jinbang.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseUtils;

public interface JinBangModel {

    void getJinBang(Dialog dialog,String oid, String ma, ResponseUtils.ResponseInterface<JinBangInfo> listener);

    interface onGetJinBangListener {
        void onSuccess();
        void onFail(String msg);
    }

}

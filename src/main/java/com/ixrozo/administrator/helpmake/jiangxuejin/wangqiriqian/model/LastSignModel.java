/*
 * Declares one call that fetches a page of SignJiLu data for a user and reports the outcome
 * through a ResponseInterface callback.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.SignJiLu;

public interface LastSignModel {
    void getLastJinJu(Dialog dialog, String uid, String page, String token, ResponseUtils.ResponseInterface<SignJiLu> onGetLastJinJulietener);

}

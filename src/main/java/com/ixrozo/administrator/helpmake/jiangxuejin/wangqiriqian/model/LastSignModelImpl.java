/*
 * Builds an ApiService getJXJLastSign request from the uid, page and token. It passes the
 * resulting Observable, the SignJiLu class, the dialog and the caller's callback to the shared
 * ResponseUtils instance, which handles the rest.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.SignJiLu;

import rx.Observable;

public class LastSignModelImpl implements LastSignModel {
    @Override
    public void getLastJinJu(Dialog dialog, String uid, String page, String token, ResponseUtils.ResponseInterface<SignJiLu> onGetLastJinJulietener) {
        // A new ApiService proxy is created on each call from the Retrofit object that OkHttpUtils
        // returns.
        Observable<ResponseResults<SignJiLu>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).getJXJLastSign(uid, page, token);
        ResponseUtils.getInstance().Response(SignJiLu.class, dialog, onGetLastJinJulietener, observable);
    }
}

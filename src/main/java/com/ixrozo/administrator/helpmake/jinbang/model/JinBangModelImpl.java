/*
 * Builds the ranking request as an Observable from a Retrofit ApiService and hands it, together
 * with the dialog and listener, to ResponseUtils, which subscribes and reports the result.
 */
package com.ixrozo.administrator.helpmake.jinbang.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

import rx.Observable;

public class JinBangModelImpl implements JinBangModel {
    @Override
    public void getJinBang(Dialog dialog,String oid, String ma, ResponseUtils.ResponseInterface<JinBangInfo> listener) {
        // create is called on every request, and oid and ma are passed through unchanged.
        Observable<ResponseResults<JinBangInfo>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).getJinBangList(oid,ma);
        // JinBangInfo.class is passed along with the listener typed to JinBangInfo.
        ResponseUtils.getInstance().Response(JinBangInfo.class,dialog,listener,observable);
    }
}

/*
 * Model that performs the cancellation call. It builds the request Observable from the ApiService
 * interface on the shared Retrofit instance, passing uid and token. It then hands that Observable,
 * the dialog and the caller's callback to the ResponseUtils singleton, which runs it and reports
 * back through the callback.
 */
package com.ixrozo.administrator.helpmake.cancellation.model.presenter;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.cancellation.model.Cancellation;
import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

import rx.Observable;

public class CancellationImpl implements Cancellation{
    @Override
    public void cancellation(Dialog dialog, String uid, String token, ResponseUtils.ResponseInterface<ResponseResults> rins) {
        Observable<ResponseResults> observable = OkHttpUtils.getRetrofit().create(ApiService.class).cancellation(uid, token);
        ResponseUtils.getInstance().Response(ResponseResults.class, dialog, rins, observable);
    }
}

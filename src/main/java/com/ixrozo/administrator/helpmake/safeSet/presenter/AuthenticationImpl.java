/*
 * Sends the real-name check through a Retrofit ApiService. ResponseUtils is then given the
 * observable, the loading dialog and the callback, and routes the result to
 * AuthenticationPresenter.
 */
package com.ixrozo.administrator.helpmake.safeSet.presenter;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.safeSet.model.AuthenticationModel;

import rx.Observable;

/**
 *实名认证
 */
public class AuthenticationImpl implements AuthenticationModel{
    @Override
    public void authentication(final Dialog dialog, String uid, String name, String cardNum,
                                          final ResponseUtils.ResponseInterface<ResponseResults> responseInterface) {
        // Each call creates a new ApiService proxy from the Retrofit instance.
        ApiService service = OkHttpUtils.getRetrofit().create(ApiService.class);
        Observable<ResponseResults> observable = service.authentication(uid,name,cardNum);
        // The class literal matches the callback's type parameter, naming the type that
        // onAddSuccess receives.
        ResponseUtils.getInstance().Response(ResponseResults.class,dialog,responseInterface,observable);
    }
}

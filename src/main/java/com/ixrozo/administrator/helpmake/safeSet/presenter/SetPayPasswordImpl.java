/*
 * Sets a payment password through the setPayPassword endpoint with uid and password only.
 * ResponseUtils then handles the observable, the dialog and the callback.
 */
package com.ixrozo.administrator.helpmake.safeSet.presenter;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.safeSet.model.SetPayPassword;

import rx.Observable;

/**
 *设置支付密码
 */
public class SetPayPasswordImpl implements SetPayPassword {
    @Override
    public void setPayPassword(final Dialog dialog, String uid, String password,
                                     final ResponseUtils.ResponseInterface<ResponseResults> responseInterface) {

        // Each call creates a new ApiService proxy from the Retrofit instance.
        ApiService service = OkHttpUtils.getRetrofit().create(ApiService.class);
        Observable<ResponseResults> observable = service.setPayPassword(uid,password);
        // ResponseResults.class matches the callback's type parameter.
        ResponseUtils.getInstance().Response(ResponseResults.class,dialog,responseInterface,observable);
    }
}

/*
 * Implements both sign-in requests with Retrofit and RxJava 1: each builds an ApiService from
 * OkHttpUtils' Retrofit, wraps the callbacks in a DialogSubscriber, runs the call on the io
 * scheduler and delivers results on the Android main thread. sign forwards the whole response
 * without checking its code, leaving that to the caller, whereas signInfo unwraps the data only
 * for code "200" and turns every other code into onFailure with arrMsg.
 */
package com.ixrozo.administrator.helpmake.personalCenter.sign.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.DialogSubscriber;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignModelImpl implements SignModel {

    @Override
    public void sign(String uid, String type,final String token, final onSignListener listener) {
        // A new ApiService is created on every call.
        ApiService apiService = OkHttpUtils.getRetrofit().create(ApiService.class);
        Observable<ResponseResults<SignInfo>> observable = apiService.sign(uid, type, token);
        // Uses the no-argument DialogSubscriber constructor, so no dialog is tied to this request,
        // unlike signInfo.
        Subscriber<ResponseResults<SignInfo>> subscriber = new DialogSubscriber<ResponseResults<SignInfo>>() {
            @Override
            public void onSuccess(ResponseResults<SignInfo> responseResults) {
                listener.onSuccess(responseResults);
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailure(msg);
            }
        };

        // The request runs on the io scheduler and callbacks are observed on the main thread, so
        // listeners may update views directly.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    @Override
    public void signInfo(final Dialog dialog,final String uid,final String token, final onGetSignListener listener) {
        ApiService apiService = OkHttpUtils.getRetrofit().create(ApiService.class);
        Observable<ResponseResults<SignInfomation>> observable = apiService.signInfo(uid, token);
        // The caller's dialog is handed to the subscriber here.
        Subscriber<ResponseResults<SignInfomation>> subscriber = new DialogSubscriber<ResponseResults<SignInfomation>>(dialog) {
            @Override
            public void onSuccess(ResponseResults<SignInfomation> responseResults) {
                // "200" passes the data on, and any other code reports arrMsg as a failure.
                switch (responseResults.getArrCode()) {
                    case "200":
                        SignInfomation data = responseResults.getArrData();
                        listener.onSuccess(data);
                        break;
                    // Codes 201, 202 and 203 take exactly the same path as default.
                    case "201":
                        listener.onFailure(responseResults.getArrMsg());
                        break;
                    case "202":
                        listener.onFailure(responseResults.getArrMsg());
                        break;
                    case "203":
                        listener.onFailure(responseResults.getArrMsg());
                        break;
                    case "204":
                    default:
                        listener.onFailure(responseResults.getArrMsg());
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {
                // Errors reported by DialogSubscriber itself are forwarded unchanged.
                listener.onFailure(msg);
            }
        };

        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

}

/*
 * Submits feedback through the Retrofit ApiService and turns the server's status code into one of
 * the two listener callbacks. The request comes from OkHttpUtils' Retrofit instance and is wrapped
 * in a DialogSubscriber that is given the caller's dialog. It runs on the io scheduler, and its
 * results are observed on the Android main thread.
 */
package com.ixrozo.administrator.helpmake.advice.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.DialogSubscriber;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdviceModelImpl implements AdviceModel{
    @Override
    public void getAdvice(Dialog dialog,String uid, String feedback, String token, final onGetAdviceListener onGetAdviceListener) {
        ApiService apiService = OkHttpUtils.getRetrofit().create(ApiService.class);
        Observable<ResponseResults> observable = apiService.advice(uid,feedback,token);
        Subscriber<ResponseResults> subscriber = new DialogSubscriber<ResponseResults>(dialog) {
            @Override
            public void onSuccess(ResponseResults responseResults) {
                // Only code "200" counts as success. Codes "201" to "204" pass the server's own
                // message to onFailure, and any other code reaches neither callback.
                switch (responseResults.getArrCode()) {
                    case "200":
                        onGetAdviceListener.onSuccess(responseResults);
                        break;
                    case "201":
                        onGetAdviceListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "202":
                        onGetAdviceListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "203":
                        onGetAdviceListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "204":
                        onGetAdviceListener.onFailure(responseResults.getArrMsg());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {
                onGetAdviceListener.onFailure(msg);
            }
        };
        // Subscribing starts the request, and subscribeOn(io) keeps the network call off the main
        // thread.
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}

/*
 * Sends the about request through a Retrofit ApiService as an RxJava Observable and turns the
 * response into listener calls. The request runs on an io thread, and results arrive on the
 * Android main thread. There a DialogSubscriber holding the caller's dialog receives them and maps
 * the response code to onSuccess or onFailure of the listener.
 */
package com.ixrozo.administrator.helpmake.aboutus.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.DialogSubscriber;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AboutUsModelImpl implements AboutUsModel {

    @Override
    public void aboutUs(Dialog dialog, String about, String token, final onAboutUsListener onAboutUsListener) {
        // A new service is created from OkHttpUtils.getRetrofit() on every call.
        ApiService apiService = OkHttpUtils.getRetrofit().create(ApiService.class);

        Observable<ResponseResults<AboutUsInfo>> observable = apiService.aboutUs(about, token);

        Subscriber<ResponseResults<AboutUsInfo>> subscriber = new DialogSubscriber<ResponseResults<AboutUsInfo>>(dialog) {
            @Override
            public void onSuccess(ResponseResults<AboutUsInfo> responseResults) {
                // Only "200" delivers data. Any other code forwards the server message as a failure.
                switch (responseResults.getArrCode()) {
                    case "200":
                        // Only this branch reads getArrData, and the data object is passed on as
                        // returned. A null code would make this String switch throw
                        // NullPointerException before any branch runs.
                        AboutUsInfo aboutUsInfo = responseResults.getArrData();
                        onAboutUsListener.onSuccess(aboutUsInfo);
                        break;
                    case "201":
                        onAboutUsListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "202":
                        onAboutUsListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "203":
                        onAboutUsListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "204":
                    default:
                        onAboutUsListener.onFailure(responseResults.getArrMsg());
                        break;
                }
            }

            // Failures reported by the subscriber itself, rather than by a response code, reach
            // the listener with their message unchanged.
            @Override
            public void onFailure(String msg) {
                onAboutUsListener.onFailure(msg);
            }
        };

        // subscribeOn keeps the network call off the main thread, and observeOn delivers the
        // callbacks on it, because the listener chain ends in view updates such as loading a URL.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}

/*
 * Fetches the join-us list through a Retrofit ApiService and subscribes with a DialogSubscriber
 * bound to the given dialog. That subscriber's success and failure hooks pass their values
 * straight to the listener. Unlike the ranking model, this class sets up the RxJava scheduling
 * itself.
 */
package com.ixrozo.administrator.helpmake.joinus.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.DialogSubscriber;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JoinUsModelImpl implements JoinUsModel {
    @Override
    public void joinUs(Dialog dialog,String noncestr, onJoinUsListener onJoinUsListener) {
        Observable<JoinUs> responseResultsObservable = OkHttpUtils.getRetrofit().create(ApiService.class).joinUs(noncestr);
        // The dialog goes to DialogSubscriber, and only its onSuccess and onFailure are overridden
        // here, each forwarding unchanged.
        Subscriber<JoinUs> subscriber = new DialogSubscriber<JoinUs>(dialog) {
            @Override
            public void onSuccess(JoinUs data) {
                onJoinUsListener.onSuccess(data);
            }

            @Override
            public void onFailure(String msg) {
                onJoinUsListener.onFailure(msg);
            }
        };
        // The request runs on the io scheduler and results are delivered on the Android main
        // thread, so listener callbacks that reach the activity can touch its views. The returned
        // Subscription is not kept, so this method offers no way to cancel it.
        responseResultsObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}

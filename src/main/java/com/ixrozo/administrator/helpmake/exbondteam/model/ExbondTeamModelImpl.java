/*
 * Fetches the ExtendTeam data over Retrofit and turns the server's response code into a success or
 * failure callback on the supplied listener. The request runs on the IO scheduler and the results
 * come back on the Android main thread. The given dialog is handed to DialogSubscriber, whose
 * success and failure hooks are overridden here to forward to the listener.
 */
package com.ixrozo.administrator.helpmake.exbondteam.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.DialogSubscriber;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExbondTeamModelImpl implements ExbondTeamModel{

    @Override
    public void getExbondTeam(Dialog dialog, String uid, String actType, String token, final onGetExbondListener onGetExbondListener) {
        // Builds the request from the Retrofit ApiService; the observable is lazy and sends
        // nothing until it is subscribed at the end of the method.
        Observable<ResponseResults<ExtendTeam>> observable= OkHttpUtils.getRetrofit().create(ApiService.class).exbondmyteam(uid,actType,token);
        Subscriber<ResponseResults<ExtendTeam>> subscriber=new DialogSubscriber<ResponseResults<ExtendTeam>>(dialog) {
            @Override
            public void onSuccess(ResponseResults<ExtendTeam> responseResults) {
                // Code 200 passes the data on; any other code reports arrMsg as a failure.
                switch (responseResults.getArrCode()){
                    case "200":
                        onGetExbondListener.onSuccess(responseResults.getArrData());
                        break;
                    case "201":
                        onGetExbondListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "202":
                        onGetExbondListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "203":
                        onGetExbondListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "204":
                    default:
                        onGetExbondListener.onFailure(responseResults.getArrMsg());
                        break;
                }
            }

            // Failures reported by DialogSubscriber itself arrive here and are forwarded
            // unchanged, so the listener handles them the same way as non-200 codes.
            @Override
            public void onFailure(String msg) {
                onGetExbondListener.onFailure(msg);
            }
        };
        // Subscribing starts the request; because callbacks are observed on the main thread,
        // listener code may update views directly.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}

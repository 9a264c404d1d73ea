/*
 * Sends the team request through a Retrofit ApiService and turns the wrapped response into
 * listener calls. The request runs on an RxJava io thread. The subscriber, built around the given
 * dialog, receives results on the Android main thread, so the listener's callbacks run there. The
 * response code decides between success with the data and failure with the server message. Errors
 * that the subscriber itself reports are forwarded as failures unchanged.
 */
package com.ixrozo.administrator.helpmake.getTeam.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.DialogSubscriber;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetTeamModelImpl implements GetTeamModel {
    @Override
    public void getTeam(Dialog dialog, String uid, String actType, String way,
                        String token,final onGerTeamListener onGerTeamListener) {

        Observable<ResponseResults<MyTeam>> observable = OkHttpUtils.getRetrofit()
                .create(ApiService.class)
                .myteam(uid,actType ,way,token );

        Subscriber<ResponseResults<MyTeam>> subscriber = new DialogSubscriber<ResponseResults<MyTeam>>(dialog) {

            @Override
            public void onSuccess(ResponseResults<MyTeam> responseResults) {
                // Code 200 passes the data on; any other code reports arrMsg as a failure. A null
                // code throws, because switching on a null String does.
                switch (responseResults.getArrCode()){
                    case "200":
                        MyTeam myTeam = responseResults.getArrData();
                        onGerTeamListener.onSuccess(myTeam);
                        break;
                    // Codes 201 to 204 take the same path as any unknown code: the listener gets
                    // arrMsg.
                    case "201":
                        onGerTeamListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "202":
                        onGerTeamListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "203":
                        onGerTeamListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "204":
                    default:
                        onGerTeamListener.onFailure(responseResults.getArrMsg());
                        break;

                }

            }

            // Failures raised by DialogSubscriber itself, not by a response code, arrive here with
            // its message.
            @Override
            public void onFailure(String msg) {
                onGerTeamListener.onFailure(msg);
            }
        };

        // The Retrofit call runs on io and the result is observed on main, so the listener and any
        // views it updates run on the UI thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}

/*
 * Fetches system notices through Retrofit and RxJava. The request runs on the io scheduler. A
 * DialogSubscriber bound to the given dialog then maps the response code to the listener on the
 * main thread.
 */
package com.ixrozo.administrator.helpmake.systemnotice.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.DialogSubscriber;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述：系统消息Model实现类
 */

public class SystemNotModelImpl implements SystemNotModel {

    @Override
    public void getSysNot(Dialog dialog,String uid, String act, String token, final onGetSysNotListener onGetSysNotListener) {
        Observable<ResponseResults<SystematicInfo>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).systemnotice(uid,act,token);
        Subscriber<ResponseResults<SystematicInfo>> subscriber = new DialogSubscriber<ResponseResults<SystematicInfo>>(dialog) {
            @Override
            public void onSuccess(ResponseResults<SystematicInfo> responseResults) {
                // Only code "200" counts as success and passes the data to onSuccess; "201"
                // through "204" each send the server's message to onFailure, just as the default
                // case does.
                String state = responseResults.getArrCode();
                switch (state){
                    case "200":
                        onGetSysNotListener.onSuccess(responseResults.getArrData());
                        break;
                    case "201":
                        onGetSysNotListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "202":
                        onGetSysNotListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "203":
                        onGetSysNotListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "204":
                        onGetSysNotListener.onFailure(responseResults.getArrMsg());
                        break;
                    // Any other code passes the server's message to onFailure as well.
                    default:
                        onGetSysNotListener.onFailure(responseResults.getArrMsg());
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {
                // The subscriber's own failure path forwards its message unchanged to the same
                // listener callback that handles server error codes.
                onGetSysNotListener.onFailure(msg);
            }
        };
        // Subscribing starts the request. observeOn the main thread lets listener code update
        // views, while the work and the unsubscribe both happen on io.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}

/*
 * Requests user-center data for a uid, way and sign through the shared Retrofit ApiService. It
 * wraps the listener in a DialogSubscriber bound to the given dialog. The response code in arrCode
 * decides the outcome: "200" delivers arrData as a UserCenterMessage, while "201" to "204" pass
 * arrMsg to onFailure. The request is subscribed and unsubscribed on the IO scheduler, and results
 * are observed on the Android main thread, so listener callbacks may update views.
 */
package com.ixrozo.administrator.helpmake.personalCenter.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.DialogSubscriber;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetUsercenterModelImpl implements GetUsercenterModel{
    public GetUsercenterModelImpl(){

    }
    @Override
    public void getUsercenter(Dialog dialog,String uid,String way,String sign,final onGetUsercenterListener onGetUsercenterListener) {
        Observable<ResponseResults<UserCenterMessage>> observable=OkHttpUtils.getRetrofit().create(ApiService.class).usercenter(uid,way,sign);
        Subscriber<ResponseResults<UserCenterMessage>> subscriber=new DialogSubscriber<ResponseResults<UserCenterMessage>>(dialog) {
            @Override
            public void onSuccess(ResponseResults<UserCenterMessage> responseResults) {
                // The codes are compared as strings. A response with code "200" yields
                // onSuccess(arrData), while one with "203" yields onFailure(arrMsg).
                switch (responseResults.getArrCode()){
                    case "200":
                        UserCenterMessage userCenterMessage=responseResults.getArrData();
                        onGetUsercenterListener.onSuccess(userCenterMessage);
                        break;
                    case "201":
                        onGetUsercenterListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "202":
                        onGetUsercenterListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "203":
                        onGetUsercenterListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "204":
                        onGetUsercenterListener.onFailure(responseResults.getArrMsg());
                        break;
                    // A code outside "200" to "204" reaches neither listener callback.
                    default:break;
                }
            }

            @Override
            public void onFailure(String msg) {
                // This path carries the DialogSubscriber's failure message, separate from the
                // server-side codes handled above.
                onGetUsercenterListener.onFailure(msg);
            }
        };
        // The subscription starts the network call on an IO thread. The main-thread observeOn is
        // what lets the listener safely touch UI.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}

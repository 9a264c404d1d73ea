/*
 * Implements the withdrawal lookup through Retrofit and RxJava. The request goes through the
 * ApiService withdrawmon endpoint, and the response is wrapped in a DialogSubscriber that is given
 * the caller's loading dialog. The network call runs on the IO scheduler, and results come back on
 * the Android main thread. The subscriber turns the response code into exactly one listener call:
 * onSuccess with the parsed data, or onFailure with a message.
 */
package com.ixrozo.administrator.helpmake.withdrawmoney.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.DialogSubscriber;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithDrawMonModelImpl implements WithDrawMonModel {
    @Override
    public void getWithDrawMon(Dialog dialog, String uid, String actType, String sign, final onWithDrawMonListener onWithDrawMonListener) {

        // A new service proxy is created on every call, from the Retrofit instance that
        // OkHttpUtils.getRetrofit returns.
        ApiService apiService = OkHttpUtils.getRetrofit().create(ApiService.class);
        // The returned Observable does nothing until it is subscribed at the end of this method,
        // so building it sends no request.
        Observable<ResponseResults<WithDrawMoney>> responseResultsObservable = apiService.withdrawmon(uid, actType, sign);
        // 这是Subscriber监听器
        Subscriber<ResponseResults<WithDrawMoney>> subscriber = new DialogSubscriber<ResponseResults<WithDrawMoney>>(dialog) {
            @Override
            public void onSuccess(ResponseResults<WithDrawMoney> models) {

                // Only "200" passes data to onSuccess, and any other code passes the server
                // message to onFailure. A null code makes the String switch throw.
                switch (models.getArrCode()) {
                    case "200": {
                        WithDrawMoney withDrawMoney = models.getArrData();
                        onWithDrawMonListener.onSuccess(withDrawMoney);
                        break;

                    }

                    // Codes 201, 202 and 203 behave exactly like the default branch: the server's
                    // message goes to onFailure unchanged.
                    case "201":

                        onWithDrawMonListener.onFailure(models.getArrMsg());
                        break;
                    case "202":

                        onWithDrawMonListener.onFailure(models.getArrMsg());
                        break;
                    case "203":

                        onWithDrawMonListener.onFailure(models.getArrMsg());
                        break;
                    case "204":
                    default:

                        onWithDrawMonListener.onFailure(models.getArrMsg());
                        break;
                }

            }

            // Failures that DialogSubscriber reports outside the response-code switch are
            // forwarded with their message unchanged.
            @Override
            public void onFailure(String msg) {
                onWithDrawMonListener.onFailure(msg);
            }

        };
        // 使用事件订阅的方法执行以上请求
        responseResultsObservable.subscribeOn(Schedulers.io())   // 请求
                .unsubscribeOn(Schedulers.io())   // 取消请求
                .observeOn(AndroidSchedulers.mainThread())   // 请求返回
                .subscribe(subscriber); // 监听返回
    }

}

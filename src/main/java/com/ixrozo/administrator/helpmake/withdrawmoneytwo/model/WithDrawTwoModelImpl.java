/*
 * Sends a withdrawal request through the Retrofit ApiService and turns the server reply into calls
 * on the caller's onGetWithDrawT callback. The call is asynchronous: getWithDrawT returns at once,
 * and the callback fires later on the main thread. Which callback fires depends on the reply code
 * or on an error reported by the subscriber.
 */
package com.ixrozo.administrator.helpmake.withdrawmoneytwo.model;

import android.app.Dialog;
import android.util.Log;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.DialogSubscriber;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithDrawTwoModelImpl implements WithDrawTwoModel {
    @Override
    public void getWithDrawT(Dialog dialog, String uid, String actType, String drawalMonays, String drawalType, String drawalAccount, String token, String jifen, String payPass, final onGetWithDrawT onGetWithDrawT) {
        // The sixth request argument is built here as Md5.md5(SortToUp.tixian()) and is computed
        // anew on each call. The other values are passed through unchanged, in parameter order.
        final Observable<ResponseResults<ActionResult>> observable=  OkHttpUtils.getRetrofit().create(ApiService.class).withdrawmoney(uid, actType, drawalMonays, drawalType, drawalAccount, Md5.md5(SortToUp.tixian()), jifen,payPass);
        // This anonymous DialogSubscriber is bound to the caller's dialog. Its two overrides are
        // where server replies and errors are mapped onto the model callback.
        Subscriber<ResponseResults<ActionResult>> subscriber=new DialogSubscriber<ResponseResults<ActionResult>>(dialog) {

            @Override
            public void onSuccess(ResponseResults<ActionResult> responseResults) {
                // Only "200" counts as success. Any other code passes the server message to
                // onFailure. A null code throws NullPointerException from the String switch.
                switch (responseResults.getArrCode()) {
                    case "200":
                        onGetWithDrawT.onSuccess(responseResults.getArrData());
                        break;
                    case "201":
                        onGetWithDrawT.onFailure(responseResults.getArrMsg());
                        break;
                    case "202":
                        onGetWithDrawT.onFailure(responseResults.getArrMsg());
                        break;
                    case "203":
                        onGetWithDrawT.onFailure(responseResults.getArrMsg());
                        break;
                    case "204":
                    default:
                        onGetWithDrawT.onFailure(responseResults.getArrMsg());
                        break;
                }
                // Runs after the switch for every code.
                Log.e("atg",responseResults.getArrMsg()+"-------------");
            }

            // Errors reported by DialogSubscriber itself, rather than by a reply code, reach the
            // caller with the message unchanged.
            @Override
            public void onFailure(String msg) {
                onGetWithDrawT.onFailure(msg);
            }


        };
        // The request runs on the io scheduler and results are observed on the Android main
        // thread, so the callbacks may touch views. Nothing is sent until subscribe is called.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


}

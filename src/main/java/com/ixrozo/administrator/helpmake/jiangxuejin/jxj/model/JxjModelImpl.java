/*
 * Implements the three calls with Retrofit and RxJava. Each call builds an ApiService observable,
 * runs the request on the io scheduler and delivers the result to the listener on the Android main
 * thread. getJxjJinJu and getJXJDianzan unwrap the data with ResponseResults.getArrData in a map
 * and send any error to onFail. getJXJCollection keeps the whole ResponseResults and branches on
 * its code inside a DialogSubscriber, and it is the only call that uses the Dialog argument. The
 * returned subscriptions are not kept.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jxj.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.DialogSubscriber;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JxjModelImpl implements JxjModel {
    /**
     * uid, pnum, type, cid and key go to ApiService.getJXJ in that order, and the dialog argument
     * is not read.
     */
    @Override
    public void getJxjJinJu(Dialog dialog, String uid, String pnum, String type, String cid, String key, ResponseUtils.ResponseInterface<JinJuBean> jinJuLietener) {
        Observable<ResponseResults<JinJuBean>> getMsg = OkHttpUtils.getRetrofit().create(ApiService.class).getJXJ(uid, pnum, type, cid, key);
        // The map runs on the io thread, because subscribeOn applies upstream wherever it sits in
        // the chain. getArrData throws with arrMsg for any code other than "200", so such an
        // answer goes to onFail.
        getMsg.map(ResponseResults::getArrData)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JinJuBean>() {
                    // Completion reports nothing, so the listener hears only onAddSuccess from
                    // onNext or onFail from onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors and exceptions thrown inside the map both arrive here.
                        // getLocalizedMessage may return null, and that null is passed on as is.
                        jinJuLietener.onFail(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(JinJuBean jinJuBean) {
                        jinJuLietener.onAddSuccess(jinJuBean);
                    }
                });
    }

    @Override
    public void getJXJDianzan(Dialog dialog, String uid, String gid, String key, onDianzanLietener onDianzanLietener) {
        Observable<ResponseResults<ActionResult>> getMsg = OkHttpUtils.getRetrofit().create(ApiService.class).getJXJDianzan(uid, gid, key);
        getMsg.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(ResponseResults::getArrData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ActionResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onDianzanLietener.onFail(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(ActionResult actionResult) {
                        onDianzanLietener.onSusccess(actionResult);
                    }
                });
    }

    @Override
    public void getJXJCollection(Dialog dialog, String uid, String gid, String key, onDianzanLietener onDianzanLietener) {
        Observable<ResponseResults<ActionResult>> getMsg = OkHttpUtils.getRetrofit().create(ApiService.class).getJXJCollection(uid, gid, key);
        // DialogSubscriber receives the raw ResponseResults with no map applied, so the code check
        // happens in onSuccess, and failures that occur before a response arrive through
        // onFailure.
        Subscriber<ResponseResults<ActionResult>> subscriber = new DialogSubscriber<ResponseResults<ActionResult>>(dialog) {
            @Override
            public void onSuccess(ResponseResults<ActionResult> responseResults) {
                // Only 200 delivers data. Any other code passes arrMsg to onFail.
                switch (responseResults.getArrCode()) {
                    case "200":
                        onDianzanLietener.onSusccess(responseResults.getArrData());
                        break;
                    // Codes 201, 202 and 203 each do the same as default, and 204 falls through
                    // into default, so these listed codes behave exactly like an unlisted one.
                    case "201":
                        onDianzanLietener.onFail(responseResults.getArrMsg());
                        break;
                    case "202":
                        onDianzanLietener.onFail(responseResults.getArrMsg());
                        break;
                    case "203":
                        onDianzanLietener.onFail(responseResults.getArrMsg());
                        break;
                    case "204":
                    default:
                        onDianzanLietener.onFail(responseResults.getArrMsg());
                        break;

                }
            }

            @Override
            public void onFailure(String msg) {
                onDianzanLietener.onFail(msg);
            }
        };
        // Subscribing starts the request, and observeOn makes the subscriber's callbacks run on
        // the main thread.
        getMsg.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }
}

/*
 * Subscribes a Retrofit Observable and routes its ResponseResults to a ResponseInterface. Code
 * "200" delivers the unpacked payload to onAddSuccess, any other code delivers arrMsg to onFail,
 * and network or HTTP errors reach onFail with DialogSubscriber's message. The two Response
 * overloads differ only in whether a dialog is passed for display while the request runs. The
 * request runs on the io scheduler and the callbacks on the Android main thread, so interface
 * methods may update views.
 */
package com.ixrozo.administrator.helpmake.http;

import android.app.Dialog;
import android.util.Log;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResponseUtils<T> {
    public static ResponseUtils responseUtils;

    public ResponseUtils() {
    }

    /**
     * Builds the shared instance on the first call and returns that same instance afterwards; it
     * is a raw type, so each caller's T is unchecked.
     */
    public static ResponseUtils getInstance() {
        if (responseUtils == null) {
            responseUtils = new ResponseUtils();
        }
        return responseUtils;
    }

    /**
     * 描述 管理处理数据操作
     */
    public interface ResponseInterface<T> {
        void onAddSuccess(T methodBack);

        void onFail(String methodFailBack);
    }

    public void Response(final T classs, final Dialog dialog, final ResponseInterface<T>
            interfaces, Observable observable) {
        Subscriber<ResponseResults<T>> subscriber = new DialogSubscriber<ResponseResults<T>>
                (dialog) {
            @Override
            public void onSuccess(ResponseResults<T> responseResults) {
                Log.w("Response",responseResults.toString());
                // Switching on a String throws NullPointerException if arrCode is null, so a reply
                // without a code never reaches the cases below.
                switch (responseResults.getArrCode()) {
                    case "200":
                        // getArrData cannot throw here because the code was just matched as "200".
                        interfaces.onAddSuccess(responseResults.getArrData());
                        break;
                    // Default sits before case "201" with no break, so any unlisted code falls
                    // into the 201 branch. For example, code "500" goes through default, then
                    // "201", and ends in onFail(arrMsg).
                    default:
                    case "201":
                        interfaces.onFail(responseResults.getArrMsg());
                        break;
                    case "202":
                        interfaces.onFail(responseResults.getArrMsg());
                        break;
                    case "203":
                        interfaces.onFail(responseResults.getArrMsg());
                        break;
                    case "204":
                        interfaces.onFail(responseResults.getArrMsg());
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {
                interfaces.onFail(msg);
            }
        };
        // subscribeOn(io) keeps the HTTP call off the main thread, and observeOn(mainThread)
        // delivers onSuccess and onFailure on the UI thread. Unsubscribing, as a dialog cancel
        // does, is also done on io.
        observable.
                subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程中执行
                .subscribe(subscriber);//订阅
    }

    /**
     * Same routing without a dialog; the no-arg DialogSubscriber has no handler, so nothing is
     * shown or dismissed.
     */
    public void Response(final T classs, final ResponseInterface<T>
            interfaces, Observable observable) {
        Subscriber<ResponseResults<T>> subscriber = new DialogSubscriber<ResponseResults<T>>
                () {
            @Override
            public void onSuccess(ResponseResults<T> responseResults) {
                Log.w("Response",responseResults.toString());
                switch (responseResults.getArrCode()) {
                    case "200":
                        interfaces.onAddSuccess(responseResults.getArrData());
                        break;
                    default:
                    case "201":
                        interfaces.onFail(responseResults.getArrMsg());
                        break;
                    case "202":
                        interfaces.onFail(responseResults.getArrMsg());
                        break;
                    case "203":
                        interfaces.onFail(responseResults.getArrMsg());
                        break;
                    case "204":
                        interfaces.onFail(responseResults.getArrMsg());
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {
                interfaces.onFail(msg);
            }
        };
        observable.
                subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在Android主线程中执行
                .subscribe(subscriber);//订阅
    }
}

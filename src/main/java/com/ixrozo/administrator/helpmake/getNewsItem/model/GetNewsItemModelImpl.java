/*
 * Each method builds an ApiService from the Retrofit instance in OkHttpUtils, takes an rx
 * Observable for one endpoint and subscribes a DialogSubscriber to it. The request runs on the io
 * scheduler and its results arrive on the Android main thread. For getNewsItem and collection, the
 * subscriber turns the response's arrCode into a listener call: "200" goes to onSuccess and any
 * other code goes to onFailure with the server's message. Transport failures go to onFailure
 * unchanged. shareSuss and dianji send their request and ignore both outcomes, so callers learn
 * nothing about them.
 */
package com.ixrozo.administrator.helpmake.getNewsItem.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.DialogSubscriber;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetNewsItemModelImpl implements GetNewsItemModel {
    @Override
    public void getNewsItem(Dialog dialog, String uid, String aid, String showAct, String sendtype, String token,
                            final onGetNewsItemListener onGetNewsItemListener) {
        Observable<ResponseResults<NewsItemInfo>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).newsItem(uid, aid, showAct, sendtype,token);
        Subscriber<ResponseResults<NewsItemInfo>> subscriber = new DialogSubscriber<ResponseResults<NewsItemInfo>>(dialog) {
            @Override
            public void onSuccess(ResponseResults<NewsItemInfo> responseResults) {
                // Codes are matched as strings, and only exactly "200" counts as success. For
                // example, a response with arrCode "203" reaches onFailure carrying getArrMsg().
                switch (responseResults.getArrCode()) {
                    case "200": {
                        // Only the payload from getArrData() is passed on, not the code or message
                        // wrapper.
                        onGetNewsItemListener.onSuccess(responseResults.getArrData());
                        break;
                    }
                    // Default shares the "201" branch, so an unlisted code such as "500" also ends
                    // in onFailure with the server message.
                    default:
                    case "201": {
                        onGetNewsItemListener.onFailure(responseResults.getArrMsg());
                        break;
                    }
                    case "202": {
                        onGetNewsItemListener.onFailure(responseResults.getArrMsg());
                        break;
                    }
                    case "203": {
                        onGetNewsItemListener.onFailure(responseResults.getArrMsg());
                        break;
                    }
                    case "204": {
                        onGetNewsItemListener.onFailure(responseResults.getArrMsg());
                        break;
                    }
                }
            }
            @Override
            public void onFailure(String msg) {
                // This is the failure path DialogSubscriber reports for the request itself, as
                // opposed to a non-"200" code in a received response.
                onGetNewsItemListener.onFailure(msg);
            }
        };
        // subscribeOn(io) keeps the HTTP call off the UI thread. observeOn(mainThread) runs both
        // callbacks on the UI thread, so listeners may touch views directly. unsubscribeOn(io)
        // moves teardown off the main thread.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void shareSuss(String uid, String aid, String resultTwo, String token) {
        // The arguments go to shareSucceed in the order uid, aid, resultTwo, token.
        Observable<Object> observable = OkHttpUtils.getRetrofit().create(ApiService.class).shareSucceed(uid, aid, resultTwo, token);
        // This uses the DialogSubscriber constructor that takes no dialog. Both callbacks are
        // empty, so neither success nor failure reaches the caller.
        Subscriber subscriber = new DialogSubscriber() {
            @Override
            protected void onSuccess(Object data) {

            }

            @Override
            public void onFailure(String msg) {

            }
        };
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    @Override
    public void collection(Dialog dialog, String uid, String aid, String token,final onCollectionListener onCollectionListener) {
        // The collection request goes to the shoucang endpoint with uid, aid and token.
        Observable<ResponseResults<ActionResult>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).shoucang(uid, aid, token);
        Subscriber<ResponseResults<ActionResult>> subscriber = new DialogSubscriber<ResponseResults<ActionResult>>(dialog) {
            @Override
            public void onSuccess(ResponseResults<ActionResult> responseResults) {
                switch (responseResults.getArrCode()) {
                    case "200": {
                        // Unlike getNewsItem, the whole ResponseResults wrapper is handed on, so
                        // the caller can still read the code and message alongside the data.
                        onCollectionListener.onSuccess(responseResults);
                        break;
                    }
                    // As in getNewsItem, any code other than "200" produces onFailure with
                    // getArrMsg().
                    default:
                    case "201": {
                        onCollectionListener.onFailure(responseResults.getArrMsg());
                        break;
                    }
                    case "202": {
                        onCollectionListener.onFailure(responseResults.getArrMsg());
                        break;
                    }
                    case "203": {
                        onCollectionListener.onFailure(responseResults.getArrMsg());
                        break;
                    }
                    case "204": {
                        onCollectionListener.onFailure(responseResults.getArrMsg());
                        break;
                    }
                }
            }
            @Override
            public void onFailure(String msg) {
                onCollectionListener.onFailure(msg);
            }
        };
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void dianji(String aid, String token) {
        // The second parameter is forwarded unchanged as the second argument of the dianji
        // endpoint.
        Observable<Object> observable = OkHttpUtils.getRetrofit().create(ApiService.class).dianji(aid, token);
        // Both callbacks are empty, so this request works as fire-and-forget with no dialog
        // attached.
        Subscriber<Object> subscriber = new DialogSubscriber<Object>() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(String msg) {

            }
        };
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
}

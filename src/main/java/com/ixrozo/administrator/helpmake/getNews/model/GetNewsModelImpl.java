/*
 * Fetches one page of news with Retrofit and RxJava and turns the server's status code into
 * listener calls. Each of the three methods builds the same ApiService.news request from
 * OkHttpUtils' Retrofit instance, wraps the listener in a DialogSubscriber and subscribes, so the
 * call runs on an IO thread while results arrive on the Android main thread. The methods differ
 * only in subscriber setup and logging: one passes a Dialog to DialogSubscriber, the other two use
 * its no-argument constructor, and getNewsRefush also logs the whole response. Server codes and
 * request-level failures both end in the listener's two methods.
 */
package com.ixrozo.administrator.helpmake.getNews.model;

import android.app.Dialog;
import android.util.Log;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.DialogSubscriber;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetNewsModelImpl implements GetNewsModel {
    @Override
    public void getNews(Dialog dialog,String carId, String page, String token, final onGetNewsListener onGetNewsListener) {
        Observable<ResponseResults<NewsInfo>> observable = OkHttpUtils.getRetrofit()
                .create(ApiService.class)
                .news(carId,page,token);
        Subscriber<ResponseResults<NewsInfo>> subscriber  = new DialogSubscriber<ResponseResults<NewsInfo>>(dialog) {
            @Override
            public void onSuccess(ResponseResults<NewsInfo> newsInfoResponseResults) {
                // Only "200" passes data on. Any other code passes the server message to onFailure.
                switch (newsInfoResponseResults.getArrCode()) {
                    case "200":
                        onGetNewsListener.onSuccess(newsInfoResponseResults.getArrData());
                        break;
                    // default has no body or break and sits right above case "201", so an unlisted
                    // code such as "500" falls through and runs the 201 branch.
                    default:
                    case "201":
                        onGetNewsListener.onFailure(newsInfoResponseResults.getArrMsg());
                        break;
                    case "202":
                        onGetNewsListener.onFailure(newsInfoResponseResults.getArrMsg());
                        break;
                    case "203":
                        onGetNewsListener.onFailure(newsInfoResponseResults.getArrMsg());
                        break;
                    case "204":
                        onGetNewsListener.onFailure(newsInfoResponseResults.getArrMsg());
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {
                // Request-level failures reported by the subscriber go through the same onFailure
                // as server codes other than 200.
                onGetNewsListener.onFailure(msg);
            }
        };
        // subscribeOn(io) runs the HTTP call off the main thread, and observeOn(mainThread) moves
        // onSuccess and onFailure onto the main thread, so listeners can update views directly;
        // unsubscribeOn(io) keeps the teardown on IO as well.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getNews(String carId, String page, String token, final onGetNewsListener onGetNewsListener) {
        // Logs the requested car id and page at error level before the request, e.g. "12-----2"
        // for carId "12" and page "2".
        Log.e("tag",carId+"-----"+page);
        Observable<ResponseResults<NewsInfo>> observable = OkHttpUtils.getRetrofit()
                .create(ApiService.class)
                .news(carId,page,token);
        // No Dialog is passed here, unlike the overload above, which gives one to
        // DialogSubscriber.
        Subscriber<ResponseResults<NewsInfo>> subscriber  = new DialogSubscriber<ResponseResults<NewsInfo>>() {
            @Override
            public void onSuccess(ResponseResults<NewsInfo> newsInfoResponseResults) {
                switch (newsInfoResponseResults.getArrCode()) {
                    case "200":
                        onGetNewsListener.onSuccess(newsInfoResponseResults.getArrData());
                        break;
                    // Same fall-through as above: an unlisted code runs the "201" branch.
                    default:
                    case "201":
                        onGetNewsListener.onFailure(newsInfoResponseResults.getArrMsg());
                        break;
                    case "202":
                        onGetNewsListener.onFailure(newsInfoResponseResults.getArrMsg());
                        break;
                    case "203":
                        onGetNewsListener.onFailure(newsInfoResponseResults.getArrMsg());
                        break;
                    case "204":
                        onGetNewsListener.onFailure(newsInfoResponseResults.getArrMsg());
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {
                onGetNewsListener.onFailure(msg);
            }
        };
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getNewsRefush(String carId, String page, String token, final onGetNewsListener onGetNewsListener) {
        // Same car id and page log as getNews.
        Log.e("tag",carId+"-----"+page);
        Observable<ResponseResults<NewsInfo>> observable = OkHttpUtils.getRetrofit()
                .create(ApiService.class)
                .news(carId,page,token);
        Subscriber<ResponseResults<NewsInfo>> subscriber  = new DialogSubscriber<ResponseResults<NewsInfo>>() {
            @Override
            public void onSuccess(ResponseResults<NewsInfo> newsInfoResponseResults) {
               // Logs the response's toString with a fixed suffix before the code is checked, so
               // the raw result reaches the log even when the code is not 200.
               Log.e("str",newsInfoResponseResults+"88888888");
                switch (newsInfoResponseResults.getArrCode()) {
                    case "200":
                        onGetNewsListener.onSuccess(newsInfoResponseResults.getArrData());
                        break;
                    // Same fall-through: an unlisted code runs the "201" branch.
                    default:
                    case "201":
                        onGetNewsListener.onFailure(newsInfoResponseResults.getArrMsg());
                        break;
                    case "202":
                        onGetNewsListener.onFailure(newsInfoResponseResults.getArrMsg());
                        break;
                    case "203":
                        onGetNewsListener.onFailure(newsInfoResponseResults.getArrMsg());
                        break;
                    case "204":
                        onGetNewsListener.onFailure(newsInfoResponseResults.getArrMsg());
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {
                onGetNewsListener.onFailure(msg);
            }
        };
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}

/*
 * Implements CollectionModel by creating a Retrofit ApiService from OkHttpUtils for each call and
 * subscribing to the Observable it returns. Requests run on the io scheduler and results arrive on
 * the Android main thread, so listener callbacks can update views. getCollection and cancelArt map
 * the response code themselves inside a DialogSubscriber. getCollCom and cancelCom pass the
 * observable and the expected data class to ResponseUtils.
 */
package com.ixrozo.administrator.helpmake.collection.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.getNewsItem.model.GetNewsItemModel;
import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.DialogSubscriber;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectionModelImpl implements CollectionModel {

    @Override
    public void getCollection(Dialog dialog, String uid, String requestType, String cardId, String page, String token,
                              final onGetCollectionLestener onGetCollectionLestener) {
        // The request is built from uid and page plus fixed values: "2", an empty string, and the
        // MD5 digest of SortToUp.getCollection().
        Observable<ResponseResults<Collection>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).getCollection(uid,"2","",page,Md5.md5(SortToUp.getCollection()));
        // The dialog goes to DialogSubscriber. onSuccess gets the parsed ResponseResults and
        // onFailure gets a message string, and both forward to the listener.
        Subscriber<ResponseResults<Collection>> subscriber = new DialogSubscriber<ResponseResults<Collection>>(dialog) {
            @Override
            public void onSuccess(ResponseResults<Collection> responseResults) {
                // "200" delivers the data, and any other code delivers the server message.
                switch (responseResults.getArrCode()) {
                    case "200":
                        onGetCollectionLestener.showSuccess(responseResults.getArrData());
                        break;
                    default:
                    case "201":
                        onGetCollectionLestener.showError(responseResults.getArrMsg());
                        break;
                    case "202":
                        onGetCollectionLestener.showError(responseResults.getArrMsg());
                        break;
                    case "203":
                        onGetCollectionLestener.showError(responseResults.getArrMsg());
                        break;
                    case "204":
                        onGetCollectionLestener.showError(responseResults.getArrMsg());
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {
                onGetCollectionLestener.showError(msg);
            }
        };
        // subscribeOn(io) runs the network call off the main thread and observeOn(mainThread)
        // moves onSuccess and onFailure back onto it. unsubscribeOn(io) keeps the unsubscribe work
        // off the main thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the same request and maps codes the same way as the overload above, but uses the
     * no-argument DialogSubscriber constructor, so no Dialog is passed in.
     */
    @Override
    public void getCollection(String uid, String requestType, String cardId, String page, String token, final onGetCollectionLestener onGetCollectionLestener) {
        Observable<ResponseResults<Collection>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).getCollection(uid,"2","",page,Md5.md5(SortToUp.getCollection()));
        Subscriber<ResponseResults<Collection>> subscriber = new DialogSubscriber<ResponseResults<Collection>>() {
            @Override
            public void onSuccess(ResponseResults<Collection> responseResults) {
                // default has no break and shares the "201" branch, so an unknown code such as
                // "500" also calls showError with the server message.
                switch (responseResults.getArrCode()) {
                    case "200":
                        onGetCollectionLestener.showSuccess(responseResults.getArrData());
                        break;
                    default:
                    case "201":
                        onGetCollectionLestener.showError(responseResults.getArrMsg());
                        break;
                    case "202":
                        onGetCollectionLestener.showError(responseResults.getArrMsg());
                        break;
                    case "203":
                        onGetCollectionLestener.showError(responseResults.getArrMsg());
                        break;
                    case "204":
                        onGetCollectionLestener.showError(responseResults.getArrMsg());
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {
                onGetCollectionLestener.showError(msg);
            }
        };
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getCollCom(Dialog dialog, String uid, String page, String token, ResponseUtils.ResponseInterface<CollCom> responseInterface) {
        // CollCom.class tells ResponseUtils which data type to expect, and ResponseUtils handles
        // the codes and the dialog.
        Observable<ResponseResults<CollCom>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).getCollCom(uid, page,token);
        ResponseUtils.getInstance().Response(CollCom.class, dialog, responseInterface, observable);
    }

    @Override
    public void cancelCom(Dialog dialog, String uid, String jid, String token, ResponseUtils.ResponseInterface<ActionResult> responseInterface) {
        // Calls getJXJCollection with uid, jid and token, and returns an ActionResult through
        // ResponseUtils.
        Observable<ResponseResults<ActionResult>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).getJXJCollection(uid, jid,token);
        ResponseUtils.getInstance().Response(ActionResult.class, dialog, responseInterface, observable);
    }

    @Override
    public void cancelArt(Dialog dialog, String uid, String aid, String token, final GetNewsItemModel.onCollectionListener onCollectionListener) {
     // Calls ApiService.shoucang with uid, aid and token.
     Observable<ResponseResults<ActionResult>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).shoucang(uid, aid, token);
     Subscriber<ResponseResults<ActionResult>> subscriber = new DialogSubscriber<ResponseResults<ActionResult>>(dialog) {
         @Override
         public void onSuccess(ResponseResults<ActionResult> responseResults) {
             // "200" passes the whole ResponseResults to onSuccess, and any other code passes the
             // server message.
             switch (responseResults.getArrCode()) {
                 case "200":
                     onCollectionListener.onSuccess(responseResults);
                     break;
                 default:
                 case "201":
                     onCollectionListener.onFailure(responseResults.getArrMsg());
                     break;
                 case "202":
                     onCollectionListener.onFailure(responseResults.getArrMsg());
                     break;
                 case "203":
                     onCollectionListener.onFailure(responseResults.getArrMsg());
                     break;
                 case "204":
                     onCollectionListener.onFailure(responseResults.getArrMsg());
                     break;
             }
         }

         @Override
         public void onFailure(String msg) {
             // A transport failure uses the same onFailure callback as a non-200 code.
             onCollectionListener.onFailure(msg);
         }
     };
     // Uses the same threading as getCollection: the call runs on io and the listener is invoked
     // on the main thread.
     observable.subscribeOn(Schedulers.io())
             .unsubscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(subscriber);
 }
}

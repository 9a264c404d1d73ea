/*
 * Sends the three plan requests through a Retrofit-built ApiService and turns each response into a
 * listener call. Each method builds an Observable for its endpoint and wraps the listener in a
 * DialogSubscriber. It then subscribes with the network work on the io scheduler and delivery on
 * the Android main thread. The server's code string decides the outcome: only "200" yields data,
 * and every other code hands the server message to onFail. Failures reported through onFailure
 * reach the same onFail. The class has no fields, so the methods share no state and may be called
 * in any order.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jihua.model;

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

/**
 * Holds no state; every call asks Retrofit for a fresh ApiService proxy and builds its own
 * subscriber.
 */
public class PlanModelImpl implements PlanModel {

    @Override
    public void getPlan(Dialog dialog, String uid, String token, final onGetPlanListener onGetPlanListener) {
        // Retrofit's Rx Observable is cold: nothing is sent until the subscribe call at the end of
        // this method.
        Observable<ResponseResults<PlanInfo>> observable=OkHttpUtils.getRetrofit().create(ApiService.class).getJXJplan(uid,token);
        // Only getPlan hands the caller's Dialog to DialogSubscriber; addPlan and removePlan use
        // its no-argument constructor.
        Subscriber<ResponseResults<PlanInfo>> subscriber=new DialogSubscriber<ResponseResults<PlanInfo>>(dialog) {

            @Override
            public void onSuccess(ResponseResults<PlanInfo> planInfoResponseResults) {
                // Code "200" carries the data; any other code passes the server message to onFail.
                switch (planInfoResponseResults.getArrCode()){
                    case "200":
                        PlanInfo plan=planInfoResponseResults.getArrData();
                        // The fetched PlanInfo from getArrData goes out through the callback named
                        // onAddSuccess, even though this is a fetch.
                        onGetPlanListener.onAddSuccess(plan);
                        break;
                    case "201":
                        onGetPlanListener.onFail(planInfoResponseResults.getArrMsg());
                        break;
                    case "202":
                        onGetPlanListener.onFail(planInfoResponseResults.getArrMsg());
                        break;
                    case "203":
                        onGetPlanListener.onFail(planInfoResponseResults.getArrMsg());
                        break;
                    // "204" shares the default branch, so it and any unlisted code behave exactly
                    // like 201 to 203. A null code would make the String switch throw
                    // NullPointerException.
                    case "204":
                    default:
                        onGetPlanListener.onFail(planInfoResponseResults.getArrMsg());
                        break;
                }
            }

            // Failures reported by DialogSubscriber itself reach the same onFail as a non-200
            // code, so the listener sees a single failure path.
            @Override
            public void onFailure(String msg) {
                onGetPlanListener.onFail(msg);
            }
        };
        // subscribeOn runs the HTTP call on the io pool. observeOn moves the emitted response to
        // the main thread so listeners may update views. unsubscribeOn keeps teardown off the main
        // thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    @Override
    public void addPlan(String uid, String task, String tasknum, String token, final onAddPlanListener onAddPlanListener) {
        // The four strings go to getJXJAddPlan in the order uid, task, tasknum, token; tasknum is
        // passed as the string received.
        Observable<ResponseResults<ActionResult>> observable=OkHttpUtils.getRetrofit().create(ApiService.class).getJXJAddPlan(uid,task,tasknum,token);
        Subscriber<ResponseResults<ActionResult>> subscriber=new DialogSubscriber<ResponseResults<ActionResult>>() {

            // Same code mapping as getPlan: only "200" delivers an ActionResult, and any other
            // code goes to onFail.
            @Override
            public void onSuccess(ResponseResults<ActionResult> actionResultResponseResults) {
                switch (actionResultResponseResults.getArrCode()){
                    case "200":
                        ActionResult actionResult=actionResultResponseResults.getArrData();
                        onAddPlanListener.onAddSuccess(actionResult);
                        break;
                    case "201":
                        onAddPlanListener.onFail(actionResultResponseResults.getArrMsg());
                        break;
                    case "202":
                        onAddPlanListener.onFail(actionResultResponseResults.getArrMsg());
                        break;
                    case "203":
                        onAddPlanListener.onFail(actionResultResponseResults.getArrMsg());
                        break;
                    case "204":
                    default:
                        onAddPlanListener.onFail(actionResultResponseResults.getArrMsg());
                        break;
                }
            }
            @Override
            public void onFailure(String msg) {
                onAddPlanListener.onFail(msg);
            }
        };
        // Same scheduling as getPlan: the request runs on io and the result is delivered on the
        // main thread.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void removePlan(String uid, String task, String token, final onAddPlanListener onAddPlanListener) {
        // Removal sends no count, only uid, task and token.
        Observable<ResponseResults<ActionResult>> observable=OkHttpUtils.getRetrofit().create(ApiService.class).getJXJRemovePlan(uid,task,token);
        Subscriber<ResponseResults<ActionResult>> subscriber=new DialogSubscriber<ResponseResults<ActionResult>>() {

            @Override
            public void onSuccess(ResponseResults<ActionResult> actionResultResponseResults) {
                switch (actionResultResponseResults.getArrCode()){
                    case "200":
                        ActionResult actionResult=actionResultResponseResults.getArrData();
                        // Removal success is reported through onAddSuccess because it reuses
                        // onAddPlanListener; a caller using one listener for both calls cannot
                        // tell add from remove by the callback alone.
                        onAddPlanListener.onAddSuccess(actionResult);
                        break;
                    case "201":
                        onAddPlanListener.onFail(actionResultResponseResults.getArrMsg());
                        break;
                    case "202":
                        onAddPlanListener.onFail(actionResultResponseResults.getArrMsg());
                        break;
                    case "203":
                        onAddPlanListener.onFail(actionResultResponseResults.getArrMsg());
                        break;
                    case "204":
                    default:
                        onAddPlanListener.onFail(actionResultResponseResults.getArrMsg());
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {
                onAddPlanListener.onFail(msg);
            }
        };
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}

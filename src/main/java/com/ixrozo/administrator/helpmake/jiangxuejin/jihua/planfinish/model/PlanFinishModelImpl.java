/*
 * Fetches plan-finish data: each call creates a Retrofit ApiService, asks it for the request
 * observable, and hands that to the ResponseUtils singleton along with the dialog and callback.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

import rx.Observable;

public class PlanFinishModelImpl implements PlanFinishModel {
    @Override
    public void getPlanFinish(Dialog dialog, String uid, String token, ResponseUtils.ResponseInterface<PlanFinishInfo> responseInterface) {
        ApiService apiService = OkHttpUtils.getRetrofit().create(ApiService.class);
        // The Rx Observable is cold, so no request goes out until something subscribes to it.
        Observable<ResponseResults<PlanFinishInfo>> observable = apiService.getJXJPlanFinish(uid,token);
        ResponseUtils.getInstance().Response(PlanFinishInfo.class,dialog,responseInterface,observable);
    }
}

/*
 * Declares the call that fetches plan-finish data for a user and returns results through a
 * ResponseUtils callback; onGetFinishListener is a separate success and failure pair.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseUtils;

public interface PlanFinishModel{
    void getPlanFinish(Dialog dialog, String uid, String token, ResponseUtils.ResponseInterface<PlanFinishInfo> responseInterface);

    interface  onGetFinishListener{
        void onSuccess(PlanFinishInfo results);
        void onFail(String msg);
    }
}

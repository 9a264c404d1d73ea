/*
 * Declares the plan requests: fetch a user's plan, or add or remove a task, each sent with uid and
 * token. Results come back through a listener. Add and remove share one listener type, whose
 * success carries an ActionResult.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jihua.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ActionResult;

public interface PlanModel {
    interface onGetPlanListener{
        void onAddSuccess(PlanInfo planInfo);
        void onFail(String msg);
    }
    interface onAddPlanListener{
        void onAddSuccess(ActionResult actionresult);
        void onFail(String msg);

    }

    void getPlan(Dialog dialog,String uid,String token,onGetPlanListener onGetPlanListener);
    void addPlan(String uid,String task,String tasknum,String token,onAddPlanListener onAddPlanListener);
    void removePlan(String uid,String task,String token,onAddPlanListener onAddPlanListener);

}

/*
 * Drives the plan screen: each method reads its inputs from the PlanV view, builds a token, calls
 * PlanModelImpl, and sends the outcome back to the view. Adding reports through
 * onSuccess(ActionResult), removal through onSuccessR, and fetching through onSuccess(PlanInfo);
 * every failure goes to onFail. Only getPlan passes the view's dialog to the model.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jihua.prsenter;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.model.PlanInfo;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.model.PlanModel;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.model.PlanModelImpl;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.view.PlanV;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;

public class PlanPresenter {
    private PlanV planV;
    private PlanModel planModel = new PlanModelImpl();

    public PlanPresenter(PlanV planV) {
        this.planV = planV;
    }

    public void addPlan(){
        // Unlike the other two calls, this token's source comes from SortToUp rather than a
        // literal, and it is hashed before use.
        String token= SortToUp.addPlan();
        planModel.addPlan(planV.getUid(), planV.getTask(), planV.getTaskNum(), Md5.md5(token), new PlanModel.onAddPlanListener() {
            @Override
            public void onAddSuccess(ActionResult results) {
                planV.onSuccess(results);
            }

            @Override
            public void onFail(String msg) {
                planV.onFail(msg);
            }
        });
    }
    public void removePlan(){
        String token1= "taskIduidWBSJ";
        // Removal reuses the add listener type, so its result goes to onSuccessR to keep it apart
        // from add results.
        planModel.removePlan(planV.getUid(), planV.getTask(), Md5.md5(token1), new PlanModel.onAddPlanListener() {
            @Override
            public void onAddSuccess(ActionResult results) {
                planV.onSuccessR(results);
            }

            @Override
            public void onFail(String msg) {
                planV.onFail(msg);
            }
        });
    }
    public void getPlan(){
        planModel.getPlan(planV.getDialog(), planV.getUid(), Md5.md5("uidWBSJ"), new PlanModel.onGetPlanListener() {
            @Override
            public void onAddSuccess(PlanInfo results) {
                planV.onSuccess(results);
            }

            @Override
            public void onFail(String msg) {
                planV.onFail(msg);
            }
        });
    }
}

/*
 * Connects the plan-finish view to the model: getPlanFinish takes the dialog and uid from the
 * view, adds a token, and sends the model's success or failure straight back to the view. The
 * presenter keeps the view for its whole life and builds its own model.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.presenter;

import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.model.PlanFinishInfo;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.model.PlanFinishModel;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.model.PlanFinishModelImpl;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.view.PlanFinishV;
import com.ixrozo.administrator.helpmake.utils.Md5;

public class PlanFinishPresenter {
    private PlanFinishV planFinishV;
    private PlanFinishModel planFinishModel = new PlanFinishModelImpl();
    public PlanFinishPresenter(PlanFinishV planFinishV){
        this.planFinishV=planFinishV;
    }
    public void getPlanFinish(){
        // The token is Md5.md5 of a fixed literal, so it is the same for every uid.
        planFinishModel.getPlanFinish(planFinishV.getDialog(), planFinishV.getUid(), Md5.md5("uidWBSJ"), new ResponseUtils.ResponseInterface<PlanFinishInfo>() {
            @Override
            public void onAddSuccess(PlanFinishInfo data) {
                planFinishV.onSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                planFinishV.onFail(msg);
            }
        });
    }
}

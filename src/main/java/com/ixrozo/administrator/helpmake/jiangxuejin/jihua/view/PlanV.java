/*
 * Exposes the plan inputs and receives results from PlanPresenter. onSuccessR exists because add
 * and remove both report an ActionResult, and a single overload cannot tell them apart.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jihua.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.model.PlanInfo;

public interface PlanV {
    String getUid();

    String getToken();

    String getTask();

    String getTaskNum();

    void onSuccess(ActionResult results);

    void onFail(String msg);

    void onSuccessR(ActionResult results);
    
    void onSuccess(PlanInfo planInfo);

    Dialog getDialog();
}

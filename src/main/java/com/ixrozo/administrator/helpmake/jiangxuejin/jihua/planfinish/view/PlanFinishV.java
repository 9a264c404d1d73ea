/*
 * Lets the plan-finish presenter read the dialog and uid and report back the fetched data or an
 * error message.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.model.PlanFinishInfo;

public interface PlanFinishV {
    Dialog getDialog();

    String getUid();

    void onSuccess(PlanFinishInfo results);

    void onFail(String msg);
}

/*
 * Lets the presenter read request values from the view and call it back: onSuccessc for
 * collection, onSuccessd for praise, onSuccessj for the JinJuBean, and onFail for every error.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jxj.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.jiangxuejin.jxj.model.JinJuBean;

public interface JxjV {
    String getJid();

    String getToken();

    String getUid();

    String getKeyword();

    String getSliding();

    Dialog getDialog();

    void onSuccessc(ActionResult result);

    void onSuccessd(ActionResult result);

    void onSuccessj(JinJuBean body);

    void onFail(String msg);
}

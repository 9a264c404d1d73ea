/*
 * Declares three asynchronous calls: loading one JinJuBean, and the praise and collection actions.
 * Each answers through a listener rather than a return value, and the praise and collection calls
 * share onDianzanLietener.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jxj.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

public interface JxjModel {
    void getJxjJinJu(Dialog dialog, String uid, String pnum, String type, String cid, String key,
                     ResponseUtils.ResponseInterface<JinJuBean> jinJuLietener);

    void getJXJDianzan(Dialog dialog, String uid, String gid, String key, onDianzanLietener onDianzanLietener);

    void getJXJCollection(Dialog dialog, String uid, String gid, String key,
                          onDianzanLietener onDianzanLietener);

    interface onDianzanLietener {
        void onSusccess(ActionResult result);

        void onFail(String msg);
    }
}

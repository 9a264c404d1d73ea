/*
 * Defines one withdrawal request: the caller passes a dialog, the request fields and a callback,
 * and the result arrives later through onSuccess or onFailure.
 */
package com.ixrozo.administrator.helpmake.withdrawmoneytwo.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ActionResult;

public interface WithDrawTwoModel {

    void getWithDrawT(Dialog dialog,String uid,String actType,String drawalMonays,String drawalType,String drawalAccount,
                      String token,String jifen,String payPass,onGetWithDrawT onGetWithDrawT);

    interface onGetWithDrawT {

        void onSuccess(ActionResult test);
        void onFailure(String msg);
    }
}

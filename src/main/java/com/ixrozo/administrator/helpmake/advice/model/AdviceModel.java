/*
 * Declares a call that sends feedback text with a uid and token and reports the server result or
 * an error message to a listener.
 */
package com.ixrozo.administrator.helpmake.advice.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseResults;

public interface AdviceModel {

    void getAdvice(Dialog dialog,String uid,String feedback,String token,onGetAdviceListener onGetAdviceListener);

    interface onGetAdviceListener{
        void onSuccess(ResponseResults adviceInfo);
        void onFailure(String msg);
    }
}

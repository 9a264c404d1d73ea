/*
 * View role of the feedback screen: it supplies the loading dialog, uid and feedback text, and it
 * shows the outcome.
 */
package com.ixrozo.administrator.helpmake.advice.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseResults;

public interface Advice {

    Dialog getDialog();

    void showSuccess(ResponseResults adviceInfo);

    void showErrorMsg(String msg);

    String getUid();

    String getFeedback();

}

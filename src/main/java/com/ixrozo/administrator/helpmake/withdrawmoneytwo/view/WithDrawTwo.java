/*
 * View contract for the withdrawal screen: it supplies the dialog and form values that the
 * presenter reads, and it receives the outcome through showSuccess or showErrorMsg.
 */
package com.ixrozo.administrator.helpmake.withdrawmoneytwo.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ActionResult;

public interface WithDrawTwo {

    Dialog getDialog();
    void showErrorMsg(String msg);
    void showSuccess(ActionResult test);
    String getUid();
    String getActType();
    String getDrawalMonays();
    String getPayPass();
    String getDrawalType();
    String getDrawalAccount();
    String getPhone();
    String getJifen();

}

/*
 * View side of the join flow: supplies a loading dialog and shows either an error message or the
 * JoinUs result.
 */
package com.ixrozo.administrator.helpmake.joinus.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.joinus.model.JoinUs;

public interface JoinUsV {
    Dialog getDialog();
    void showErrorMsg(String msg);
    void showSuccess(JoinUs joinUs);
}

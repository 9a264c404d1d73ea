/*
 * View contract for the notice presenter: it supplies the dialog and user id, and shows the result
 * or an error.
 */
package com.ixrozo.administrator.helpmake.systemnotice.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.systemnotice.model.SystematicInfo;

public interface SystemNot {
    void showSuccess(SystematicInfo systematicInfo);
    void showErrorMsg(String msg);
    Dialog getDialog();
    String getUid();
}

/*
 * Lets the presenter obtain the request dialog and user id from the screen and pass results back
 * to it.
 */
package com.ixrozo.administrator.helpmake.exbondteam.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.exbondteam.model.ExtendTeam;

public interface ExbondTeam {

    Dialog getDialog();

    String getUid();

    public void showSuccess(ExtendTeam extendTeam);

    public void showErrorMsg(String msg);

}

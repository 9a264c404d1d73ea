/*
 * Supplies the inputs and dialog for the team fetch and receives either the team or an error
 * message.
 */
package com.ixrozo.administrator.helpmake.getTeam.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.getTeam.model.MyTeam;

public interface GetMyTeam {
    String getUid();
    String getActType();
    String getWay();
    Dialog getDialog();

    void showSuccess(MyTeam myTeam);
    void showErrorMsg(String msg);
}

/*
 * Declares a team fetch that takes a dialog and request fields and reports either the team or a
 * failure message to a listener.
 */
package com.ixrozo.administrator.helpmake.getTeam.model;

import android.app.Dialog;

public interface GetTeamModel {
    void getTeam(Dialog dialog, String uid, String actType , String way
                , String token,onGerTeamListener onGerTeamListener);
    public interface onGerTeamListener {
        void onSuccess(MyTeam myTeam);
        void onFailure(String msg);
    }
}

/*
 * Declares the contract for fetching an ExtendTeam from the server, with each result delivered
 * through the nested success or failure listener.
 */
package com.ixrozo.administrator.helpmake.exbondteam.model;

import android.app.Dialog;

public interface ExbondTeamModel {

    public void getExbondTeam(Dialog dialog,String uid,String actType,String token,onGetExbondListener onGetExbondListener);

    public interface onGetExbondListener{

        public void onSuccess(ExtendTeam extendTeam);

        public void onFailure(String msg);

    }

}

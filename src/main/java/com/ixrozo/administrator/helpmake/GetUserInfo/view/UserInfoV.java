/*
 * Contract a user-info view implements: its five show methods receive either results or an error
 * message, and its getters let a caller pull a dialog and string inputs from the implementing
 * view.
 */
package com.ixrozo.administrator.helpmake.GetUserInfo.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.GetUserInfo.model.UserInfoMsg;
import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseResults;

public interface UserInfoV {
    void showError(String message);
    void showGetsussess(UserInfoMsg userDetailInfo);
    void showSavesussess(ActionResult actionResult);
    void showbondingsussess(ResponseResults responseResults);
    void showUnbondingsussess(ResponseResults responseResults);


    /**
     * Only getters follow, and none takes a parameter, so each input comes from the implementing
     * view's own state.
     */
    Dialog getDialog();
    String getUid();
    String getImg();
    String getName();
    String getUnionid();
    String getWay();
    String  getWname();
    String  getOpenid();

    String getUnBindWay();
    String  getQname();
    String getUrl();
    String getTinvite();


}

/*
 * View contract: getters supply dialog, uid, type and token, and callbacks receive a
 * UserCenterMessage or error text.
 */
package com.ixrozo.administrator.helpmake.personalCenter.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.personalCenter.model.UserCenterMessage;

public interface GetUserCenter {

    Dialog getDialog();

    String getUid();

    String getType();

    String getToken();

    void showSuccess(UserCenterMessage userCenterMessage);

    void showErrorMsg(String msg);
}

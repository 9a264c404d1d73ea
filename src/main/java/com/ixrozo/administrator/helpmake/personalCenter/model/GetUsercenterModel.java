/*
 * Fetches user-center data for a uid and reports either the parsed message or an error string
 * through the nested listener.
 */
package com.ixrozo.administrator.helpmake.personalCenter.model;

import android.app.Dialog;

public interface GetUsercenterModel {
    interface onGetUsercenterListener {
        void onSuccess(UserCenterMessage userCenterMessage);
        void onFailure(String msg);
    }
    void getUsercenter(Dialog dialog,String uid,String way,String sign,onGetUsercenterListener onGetUsercenterListener);
}

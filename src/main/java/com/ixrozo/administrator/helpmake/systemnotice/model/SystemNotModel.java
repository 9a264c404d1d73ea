/*
 * Model contract for fetching system notices, reporting either the parsed SystematicInfo or a
 * failure message through onGetSysNotListener.
 */
package com.ixrozo.administrator.helpmake.systemnotice.model;

import android.app.Dialog;

/**
 * 类描述：系统消息Model接口
 */
public interface SystemNotModel {

    void getSysNot(Dialog dialog,String uid, String act, String token,onGetSysNotListener onGetSysNotListener);

    interface onGetSysNotListener {
        void onSuccess(SystematicInfo systematicInfo);

        void onFailure(String msg);
    }
}

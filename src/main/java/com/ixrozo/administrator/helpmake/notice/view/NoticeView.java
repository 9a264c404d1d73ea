/*
 * Supplies a loading dialog, user id and page to a news request, then receives its result or
 * error.
 */
package com.ixrozo.administrator.helpmake.notice.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.notice.NewsBean;

public interface NoticeView {

    Dialog getDialog();
    String getUid();
    int getPage();
    void onSuccess(NewsBean newsBean);//请求成功
    void onError(String msg);//请求失败
}

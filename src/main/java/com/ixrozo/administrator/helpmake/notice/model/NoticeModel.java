/*
 * Contract for fetching one page of a user's notices, delivering a NewsBean or an error message to
 * the callback.
 */
package com.ixrozo.administrator.helpmake.notice.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.notice.NewsBean;

public interface NoticeModel {
    void getUserNotice(Dialog dialog, String uid, int page, ResponseUtils.ResponseInterface<NewsBean> noticeInterface);
}

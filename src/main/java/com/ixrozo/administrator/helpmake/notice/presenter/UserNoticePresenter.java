/*
 * Links a NoticeView to NoticeModel. getUserNotice reads the dialog, uid and page from the view at
 * the moment it is called, so the view must set its page before calling. Success goes to the
 * view's onSuccess and failure to onError.
 */
package com.ixrozo.administrator.helpmake.notice.presenter;

import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.notice.NewsBean;
import com.ixrozo.administrator.helpmake.notice.model.NoticeModel;
import com.ixrozo.administrator.helpmake.notice.view.NoticeView;

public class UserNoticePresenter {

    private NoticeModel noticeModel;

    private NoticeView view;

    public UserNoticePresenter(NoticeView view) {
        this.view = view;
        // The model is always a NoticeImpl.
        noticeModel = new NoticeImpl();
    }

    public void getUserNotice(){
        noticeModel.getUserNotice(view.getDialog(), view.getUid(), view.getPage(), new ResponseUtils.ResponseInterface<NewsBean>() {
            @Override
            public void onAddSuccess(NewsBean data) {
                view.onSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                view.onError(msg);
            }
        });
    }
}

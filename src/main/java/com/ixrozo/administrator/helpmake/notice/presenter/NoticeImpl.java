/*
 * NoticeModel backed by the Retrofit ApiService. The method asks the getUserNotice endpoint for
 * the given user and page. The ResponseUtils singleton then delivers the parsed NewsBean or a
 * failure message to the callback.
 */
package com.ixrozo.administrator.helpmake.notice.presenter;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.notice.NewsBean;
import com.ixrozo.administrator.helpmake.notice.model.NoticeModel;

import rx.Observable;

public class NoticeImpl implements NoticeModel {

    @Override
    public void getUserNotice(Dialog dialog, String uuid, int page, ResponseUtils.ResponseInterface<NewsBean> noticeInterface) {
        // A new service proxy is created on each call; this class holds no state.
        Observable<ResponseResults<NewsBean>> observable = OkHttpUtils.getRetrofit()
                .create(ApiService.class)
                .getUserNotice(uuid,page);
        ResponseUtils.getInstance().Response(NewsBean.class,dialog,noticeInterface,observable);
    }
}

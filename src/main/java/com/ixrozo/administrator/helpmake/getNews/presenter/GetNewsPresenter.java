/*
 * Connects the news view to the model: each public method reads car id, page and token from the
 * GetNews view at call time, starts the matching model request, and passes the result to the
 * view's showSuccess or showErrorMsg. Because values are read on every call, a page changed in the
 * view is used by the next request.
 */
package com.ixrozo.administrator.helpmake.getNews.presenter;

import com.ixrozo.administrator.helpmake.getNews.model.GetNewsModel;
import com.ixrozo.administrator.helpmake.getNews.model.GetNewsModelImpl;
import com.ixrozo.administrator.helpmake.getNews.model.NewsInfo;
import com.ixrozo.administrator.helpmake.getNews.view.GetNews;

public class GetNewsPresenter {
    /**
     * Each presenter creates its own GetNewsModelImpl, which has no fields, so its requests share
     * no state.
     */
    private GetNewsModel getNewsModel = new GetNewsModelImpl();
    private GetNews getNews;

    public GetNewsPresenter(GetNews getNews) {
        this.getNews = getNews;
    }
    public void getNews() {
        getNewsModel.getNews(getNews.getCarId(), getNews.getPage(), getNews.getToken(), new GetNewsModel.onGetNewsListener() {
            @Override
            public void onSuccess(NewsInfo newsInfo) {
                getNews.showSuccess(newsInfo);
            }

            @Override
            public void onFailure(String msg) {
                getNews.showErrorMsg(msg);
            }
        });
    }
    /**
     * Same as getNews, but also passes getNews.getDialog() to the model's Dialog overload.
     */
    public void getNewsT() {
        getNewsModel.getNews(getNews.getDialog(),getNews.getCarId(), getNews.getPage(), getNews.getToken(), new GetNewsModel.onGetNewsListener() {
            @Override
            public void onSuccess(NewsInfo newsInfo) {
                getNews.showSuccess(newsInfo);
            }

            @Override
            public void onFailure(String msg) {
                getNews.showErrorMsg(msg);
            }
        });
    }
    public void getNewsRefush() {
        getNewsModel.getNewsRefush(getNews.getCarId(), getNews.getPage(), getNews.getToken(), new GetNewsModel.onGetNewsListener() {
            @Override
            public void onSuccess(NewsInfo newsInfo) {
                getNews.showSuccess(newsInfo);
            }

            @Override
            public void onFailure(String msg) {
                getNews.showErrorMsg(msg);
            }
        });
    }
}

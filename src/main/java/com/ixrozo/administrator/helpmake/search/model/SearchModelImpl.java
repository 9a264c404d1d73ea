/*
 * Turns each search call into a Retrofit request and hands the resulting Observable to the shared
 * ResponseUtils instance, together with the result class, dialog and listener.
 */
package com.ixrozo.administrator.helpmake.search.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

import rx.Observable;

/**
 * 搜索界面Model实现
 */

public class SearchModelImpl implements SearchModel{

    @Override
    public void search(Dialog dialog, String uid, String keyword, String token,final ResponseUtils.ResponseInterface<SearchBean> listener) {
        // A fresh ApiService proxy is created from the shared Retrofit instance on every call, so
        // nothing is kept between searches.
        Observable<ResponseResults<SearchBean>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).getSearch(uid, keyword, token);
        ResponseUtils.getInstance().Response(SearchBean.class,dialog,listener,observable);
    }

    @Override
    public void searchKey(Dialog dialog, String uid, String keyword, String page, String token, final ResponseUtils.ResponseInterface<SearchBeanTwo> listener) {
        // Same flow as search, but the page string is also sent and SearchBeanTwo is the expected
        // result type.
        Observable<ResponseResults<SearchBeanTwo>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).getSearchKey(uid, keyword, page,token);
        ResponseUtils.getInstance().Response(SearchBeanTwo.class,dialog,listener,observable);
    }
}

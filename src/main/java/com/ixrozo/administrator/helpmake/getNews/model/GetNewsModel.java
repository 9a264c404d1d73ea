/*
 * Declares the contract for loading one page of news by car id, page and token; results come back
 * through onGetNewsListener as NewsInfo on success or as a message string on failure.
 */
package com.ixrozo.administrator.helpmake.getNews.model;

import android.app.Dialog;

public interface GetNewsModel {
    interface onGetNewsListener {
        void onSuccess(NewsInfo newsInfo);
        void onFailure(String msg);
    }

    void getNews(String carId, String page, String token, onGetNewsListener onGetNewsListener);

    void getNewsRefush(String carId, String page, String token, onGetNewsListener onGetNewsListener);
    void getNews(Dialog dialog, String carId, String page, String token, onGetNewsListener onGetNewsListener);
}

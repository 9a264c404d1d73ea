/*
 * Declares what a view supplies and receives: it takes a loaded NewsInfo or an error message, and
 * provides a dialog, page, token and car id.
 */
package com.ixrozo.administrator.helpmake.getNews.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.getNews.model.NewsInfo;

public interface GetNews {

    void showSuccess(NewsInfo newsInfo);

    void showErrorMsg(String msg);

    Dialog getDialog();

    String getPage();

    String getToken();

    String getCarId();
}

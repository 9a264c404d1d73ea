/*
 * Contract for a news item screen. Its getters supply ids, parameters, the token and the loading
 * dialog to GetNewsItemPresenter. The two showSuccess overloads and showErrorMsg receive fetch and
 * collection results.
 */
package com.ixrozo.administrator.helpmake.getNewsItem.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.getNewsItem.model.NewsItemInfo;
import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseResults;

public interface GetNewsItem {

    String getUid();

    String getAid();

    String getShowAct();

    Dialog getDialog();

    void showSuccess(NewsItemInfo newsItemInfo);

    void showErrorMsg(String msg);

    String getSendType();

    String getResult();

    void showSuccess(ResponseResults<ActionResult> newsItemInfo);

    String getToken();

}

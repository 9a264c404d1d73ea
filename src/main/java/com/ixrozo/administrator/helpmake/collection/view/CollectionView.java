package com.ixrozo.administrator.helpmake.collection.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.collection.model.CollCom;
import com.ixrozo.administrator.helpmake.collection.model.Collection;
import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseResults;

/**
 * Callback surface the collection presenter drives: getters supply the dialog, uid, page and item
 * ids for each request, the overloaded showSuccess and onSuccessc receive list results and cancel
 * results, and showError receives every failure message.
 */
public interface CollectionView {
    public Dialog getDialog();
    public String getUid();
    public String getPage();
    public void showSuccess(Collection collection);
    public void showError(String msg);
    public void showSuccess(CollCom collCom);
    public String getJid();
    public void onSuccessc(ActionResult actionResult);
    public String getAid();
    public void onSuccessc(ResponseResults<ActionResult> responseResults);//取消收藏
}

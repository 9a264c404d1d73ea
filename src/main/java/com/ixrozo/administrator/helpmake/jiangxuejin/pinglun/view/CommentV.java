/*
 * Declares the contract a comment-screen view implements: string getters that supply values, a
 * Dialog, and callbacks that receive either a failure message or a result as a CommentListList or
 * an ActionResult.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.model.CommentListList;

public interface CommentV {

    String getFid();
    String getJid();
    String getPageArt();
    String getTid();
    String getPcid();
    String getPageCom();
    String getCid();
    String getTname();
    String getComment();
    String getLevel();
    String getThead();
    String getLogin();
    String getShow();
    String getToken();

    Dialog getDialog();

    void onFail(String msg);
    void onSuccess(CommentListList actionResult);
    void onSuccess(ActionResult actionResult);
    void onSuccessList(CommentListList actionResult);
    void onSuccessListcoment(ActionResult actionResult);
}

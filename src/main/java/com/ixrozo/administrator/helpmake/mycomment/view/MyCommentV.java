/*
 * View contract for the comment screen. The getters supply request parameters that the presenter
 * reads on each call, and the on* methods receive results. MyCommentPresenter never calls getToken
 * or onSuccessArt.
 */
package com.ixrozo.administrator.helpmake.mycomment.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.mycomment.model.MyCommentArt;
import com.ixrozo.administrator.helpmake.mycomment.model.MyCommentCom;

public interface MyCommentV {
    Dialog getDialog();
    String getUid();
    String getToken();
    String getType();
    String getPage();
    String getCid();
    String getLevel();

    void onFail(String msg);
    void onSuccessCom(MyCommentCom myCommentCom);
    void onSuccessArt(MyCommentArt myCommentArt);
    void onDeleteSucc(ActionResult actionResult);
}

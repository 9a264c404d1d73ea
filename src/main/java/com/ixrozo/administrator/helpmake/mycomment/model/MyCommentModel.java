/*
 * Contract for the comment data source used by MyCommentPresenter: fetch a page of the user's
 * comments, or delete one comment, with the result delivered to a ResponseInterface callback.
 */
package com.ixrozo.administrator.helpmake.mycomment.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

public interface MyCommentModel {

    void getMyCommentCom(Dialog dialog, String uid, String type, String page, String token, ResponseUtils.ResponseInterface<MyCommentCom> artResponseInterface);

    void deleteCom(Dialog dialog, String uid, String cid, String type, String level, String token, ResponseUtils.ResponseInterface<ActionResult> artResponseInterface);
}

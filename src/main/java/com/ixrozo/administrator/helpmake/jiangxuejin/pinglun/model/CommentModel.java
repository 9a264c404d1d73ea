/*
 * Declares the comment requests: loading a page of comments and posting a comment, once for the
 * daily sentence and once for articles. Reads take an optional loading Dialog, ids, a page and a
 * token. Posts take ids, names, the text, a level and a token but no Dialog. Results come back
 * through the nested listeners or through ResponseUtils.ResponseInterface typed with
 * CommentListList or ActionResult.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

/** Comments on the daily sentence (jid) and on articles (Art*). */
public interface CommentModel {
    /**
     * This is the only read that reports through onCommentListListener; the other three reads use
     * ResponseInterface<CommentListList>.
     */
    void getCommentList(Dialog dialog, String uid, String jid, String show, String cid, String page, String token, onCommentListListener onCommentListListener);

    void getCommentListList(Dialog dialog, String uid, String jid, String show, String cid, String page, String token, ResponseUtils.ResponseInterface<CommentListList> onCommentListListener);

    /**
     * commentComent, Artcomment and ArtcommentComent take the same parameters; only this method
     * reports through onCommentListener.
     */
    void comment(String jid, String cid, String fid, String tid, String login, String thead, String tname, String comment, String level, String pcid, String token, onCommentListener onCommentListener);

    void commentComent(String jid, String cid, String fid, String tid, String login, String thead, String tname, String comment, String level, String pcid, String token, ResponseUtils.ResponseInterface<ActionResult> onCommentListListener);

    void getArtList(Dialog dialog, String uid, String jid, String show, String cid, String page, String token, ResponseUtils.ResponseInterface<CommentListList> onCommentListListener);

    void getArtListList(Dialog dialog, String uid, String jid, String show, String cid, String page, String token, ResponseUtils.ResponseInterface<CommentListList> onCommentListListener);

    void Artcomment(String jid, String cid, String fid, String tid, String login, String thead, String tname, String comment, String level, String pcid, String token, ResponseUtils.ResponseInterface<ActionResult> onCommentListListener);

    void ArtcommentComent(String jid, String cid, String fid, String tid, String login, String thead, String tname, String comment, String level, String pcid, String token, ResponseUtils.ResponseInterface<ActionResult> onCommentListListener);

    interface onCommentListListener {
        void onSuccess(CommentListList commentListList);

        void onFail(String message);
    }

    interface onCommentListener {
        void onSuccess(ActionResult actionResult);

        void onFail(String message);
    }
}

/*
 * Connects a CommentV view to the comment model. Each public method reads the request fields from
 * the view's getters, builds a token with Md5.md5 over a SortToUp string, calls one model method,
 * and relays success or the failure message back to the view. Posting methods build the token from
 * SortToUp.jinJuComment(), and list methods from SortToUp.jinJuCommentList(). Each method routes
 * success to its own view callback: onSuccess, onSuccessList or onSuccessListcoment.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.presenter;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.model.CommentListList;
import com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.model.CommentModel;
import com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.model.CommentModelImpl;
import com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.view.CommentV;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;

public class CommetPresenter {
    /**
     * The model is created here rather than passed in, so every instance of this presenter talks
     * to CommentModelImpl.
     */
    private CommentModel commentModel = new CommentModelImpl();
    /**
     * The view is the source of every request field and the target of every result. It is set only
     * in the constructor, so if null is passed there, the first call to any method fails.
     */
    private CommentV commentV;

    public CommetPresenter(CommentV commentV) {
        this.commentV = commentV;
    }

    public void getComment() {
        // The token is computed again on each call and uses none of the view's fields, only the
        // string from SortToUp.jinJuComment(). On success, the view receives the ActionResult
        // overload of onSuccess.
        commentModel.comment(commentV.getJid(), commentV.getCid(), commentV.getFid(), commentV.getTid(), commentV.getLogin(), commentV.getThead(), commentV.getTname(),
                commentV.getComment(), commentV.getLevel(), commentV.getPcid(), Md5.md5(SortToUp.jinJuComment()), new CommentModel.onCommentListener() {
                    @Override
                    public void onSuccess(ActionResult actionResult) {
                        commentV.onSuccess(actionResult);
                    }

                    @Override
                    public void onFail(String message) {
                        commentV.onFail(message);
                    }
                });
    }

    public void getCommentcoment() {
        // Sends the same post as getComment but through the ResponseUtils path. Success reaches
        // onSuccessListcoment rather than onSuccess, so the view can tell which action finished.
        commentModel.commentComent(commentV.getJid(), commentV.getCid(), commentV.getFid(), commentV.getTid(), commentV.getLogin(), commentV.getThead(), commentV.getTname(),
                commentV.getComment(), commentV.getLevel(), commentV.getPcid(), Md5.md5(SortToUp.jinJuComment()), new ResponseUtils.ResponseInterface<ActionResult>() {
                    @Override
                    public void onAddSuccess(ActionResult actionResult) {
                        commentV.onSuccessListcoment(actionResult);
                    }

                    @Override
                    public void onFail(String message) {
                        commentV.onFail(message);
                    }
                });
    }


    public void getCommentlist() {
        // The model's uid parameter receives getFid() and its cid parameter receives getPcid().
        // The page comes from getPageArt(), and the token from jinJuCommentList() instead of
        // jinJuComment().
        commentModel.getCommentList(commentV.getDialog(), commentV.getFid(), commentV.getJid(), commentV.getShow()
                , commentV.getPcid(), commentV.getPageArt(), Md5.md5(SortToUp.jinJuCommentList()), new CommentModel.onCommentListListener() {
                    @Override
                    public void onSuccess(CommentListList commentListList) {
                        commentV.onSuccess(commentListList);
                    }

                    @Override
                    public void onFail(String message) {
                        commentV.onFail(message);
                    }
                });
    }

    public void getCommentlistList() {
        // Sends the same request as getCommentlist, except that the page comes from getPageCom()
        // and success goes to onSuccessList instead of onSuccess.
        commentModel.getCommentListList(commentV.getDialog(), commentV.getFid(), commentV.getJid(), commentV.getShow()
                , commentV.getPcid(), commentV.getPageCom(), Md5.md5(SortToUp.jinJuCommentList()), new ResponseUtils.ResponseInterface<CommentListList>() {
                    @Override
                    public void onAddSuccess(CommentListList commentListList) {
                        commentV.onSuccessList(commentListList);
                    }

                    @Override
                    public void onFail(String message) {
                        commentV.onFail(message);
                    }
                });
    }

    /////文章评论
    public void getArtlist() {
        // Fetches the article comment list through getArtList, with the same field mapping and
        // getPageArt() paging as getCommentlist. Success goes to onSuccess as well.
        commentModel.getArtList(commentV.getDialog(), commentV.getFid(), commentV.getJid(), commentV.getShow()
                , commentV.getPcid(), commentV.getPageArt(), Md5.md5(SortToUp.jinJuCommentList()), new ResponseUtils.ResponseInterface<CommentListList>() {
                    @Override
                    public void onAddSuccess(CommentListList commentListList) {
                        commentV.onSuccess(commentListList);
                    }

                    @Override
                    public void onFail(String message) {
                        commentV.onFail(message);
                    }
                });
    }

    public void getArtlistlist() {
        // This is the article counterpart of getCommentlistList: it reads the page from
        // getPageCom() and delivers success to onSuccessList.
        commentModel.getArtListList(commentV.getDialog(), commentV.getFid(), commentV.getJid(), commentV.getShow()
                , commentV.getPcid(), commentV.getPageCom(), Md5.md5(SortToUp.jinJuCommentList()), new ResponseUtils.ResponseInterface<CommentListList>() {
                    @Override
                    public void onAddSuccess(CommentListList commentListList) {
                        commentV.onSuccessList(commentListList);
                    }

                    @Override
                    public void onFail(String message) {
                        commentV.onFail(message);
                    }
                });
    }

    public void ArtComment() {
        // Posts an article comment through Artcomment, with the token from jinJuComment() and
        // success delivered to onSuccess with the ActionResult.
        commentModel.Artcomment(commentV.getJid(), commentV.getCid(), commentV.getFid(), commentV.getTid(), commentV.getLogin(), commentV.getThead(), commentV.getTname(),
                commentV.getComment(), commentV.getLevel(), commentV.getPcid(), Md5.md5(SortToUp.jinJuComment()), new ResponseUtils.ResponseInterface<ActionResult>() {
                    @Override
                    public void onAddSuccess(ActionResult actionResult) {
                        commentV.onSuccess(actionResult);
                    }

                    @Override
                    public void onFail(String message) {
                        commentV.onFail(message);
                    }
                });
    }

    public void ArtCommentcoment() {
        // Posts the same article comment as ArtComment, but success goes to onSuccessListcoment,
        // as in getCommentcoment.
        commentModel.ArtcommentComent(commentV.getJid(), commentV.getCid(), commentV.getFid(), commentV.getTid(), commentV.getLogin(), commentV.getThead(), commentV.getTname(),
                commentV.getComment(), commentV.getLevel(), commentV.getPcid(), Md5.md5(SortToUp.jinJuComment()), new ResponseUtils.ResponseInterface<ActionResult>() {
                    @Override
                    public void onAddSuccess(ActionResult actionResult) {
                        commentV.onSuccessListcoment(actionResult);
                    }

                    @Override
                    public void onFail(String message) {
                        commentV.onFail(message);
                    }
                });
    }

}

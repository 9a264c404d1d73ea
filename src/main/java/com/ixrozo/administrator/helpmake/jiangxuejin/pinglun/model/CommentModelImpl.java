/*
 * Sends comment requests over Retrofit with RxJava: it fetches comment lists and posts comments
 * against two endpoint pairs, getJXJCommentList/getJXJComment and getPinglun/pingLun.
 * getCommentList and comment each build their own DialogSubscriber and map the response code to a
 * listener callback themselves. Every other method passes the observable, the result class and,
 * for list calls, the dialog to ResponseUtils.getInstance().Response, which does the handling. The
 * class holds no fields, and each method calls OkHttpUtils.getRetrofit().create(ApiService.class)
 * anew for its own request.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.DialogSubscriber;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentModelImpl implements CommentModel {
    @Override
    public void getCommentList(Dialog dialog, String uid, String jid, String show, String cid, String page, String token, final onCommentListListener onCommentListListener) {
        // Building the observable sends nothing yet, because the request starts only when
        // subscribe is called at the end of this method. The six strings go to the endpoint in the
        // order they are received.
        Observable<ResponseResults<CommentListList>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).getJXJCommentList(uid, jid, show, cid, page, token);
        // The dialog is handed to the subscriber here, while comment() below uses the no-argument
        // DialogSubscriber constructor and so shows no dialog.
        Subscriber<ResponseResults<CommentListList>> subscriber = new DialogSubscriber<ResponseResults<CommentListList>>(dialog) {
            @Override
            public void onSuccess(ResponseResults<CommentListList> commentListListResponseResults) {
                // Only code "200" reaches onSuccess; any other code ends in onFail with the server
                // message. A null code throws NullPointerException, because a String switch
                // dereferences it.
                switch (commentListListResponseResults.getArrCode()) {
                    case "200":
                        onCommentListListener.onSuccess(commentListListResponseResults.getArrData());
                        break;
                    // Every other code ends in onFail with the server message, so the view cannot
                    // tell them apart.
                    case "201":
                        onCommentListListener.onFail(commentListListResponseResults.getArrMsg());
                        break;
                    case "202":
                        onCommentListListener.onFail(commentListListResponseResults.getArrMsg());
                        break;
                    case "203":
                        onCommentListListener.onFail(commentListListResponseResults.getArrMsg());
                        break;
                    case "204":
                    default:
                        onCommentListListener.onFail(commentListListResponseResults.getArrMsg());
                        break;

                }
            }

            // Errors that DialogSubscriber reports as a message come here and go to the same
            // onFail as non-200 codes, so the listener has a single failure path for both.
            @Override
            public void onFailure(String message) {
                onCommentListListener.onFail(message);
            }
        };
        // subscribeOn(io) runs the network call off the main thread, and observeOn(mainThread)
        // delivers onSuccess/onFailure on the main thread so listeners can update views.
        // unsubscribeOn(io) makes disposal of the call happen off the main thread too.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }


    /**
     * Sends the same getJXJCommentList request with the same arguments as getCommentList. The code
     * check and the callbacks are left to ResponseUtils, which is given CommentListList.class and
     * the dialog.
     */
    @Override
    public void getCommentListList(Dialog dialog, String uid, String jid, String show, String cid, String page, String token, ResponseUtils.ResponseInterface<CommentListList > onCommentListListener) {
        Observable<ResponseResults<CommentListList>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).getJXJCommentList(uid, jid, show, cid, page, token);
        ResponseUtils.getInstance().Response(CommentListList.class, dialog, onCommentListListener, observable);
    }

    /**
     * Posts a comment by passing the eleven strings to getJXJComment in the order received. The
     * outcome goes to the onCommentListener interface of CommentModel, not to
     * ResponseUtils.ResponseInterface.
     */
    @Override
    public void comment(String jid, String cid, String fid, String tid, String login, String thead, String tname, String comment, String level, String pcid, String token, final onCommentListener onCommentListener) {
        Observable<ResponseResults<ActionResult>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).getJXJComment(jid, cid, fid, tid, login, thead, tname, comment, level, pcid, token);
        // No dialog is passed, so a post shows no dialog through this subscriber, unlike the list
        // request above.
        Subscriber<ResponseResults<ActionResult>> subscriber = new DialogSubscriber<ResponseResults<ActionResult>>() {
            @Override
            public void onSuccess(ResponseResults<ActionResult> actionResultResponseResults) {
                // This handles codes the same way as getCommentList: "200" calls onSuccess, any
                // other code onFail, and a null code throws.
                switch (actionResultResponseResults.getArrCode()) {
                    case "200":
                        onCommentListener.onSuccess(actionResultResponseResults.getArrData());
                        break;
                    case "201":
                        onCommentListener.onFail(actionResultResponseResults.getArrMsg());
                        break;
                    case "202":
                        onCommentListener.onFail(actionResultResponseResults.getArrMsg());
                        break;
                    case "203":
                        onCommentListener.onFail(actionResultResponseResults.getArrMsg());
                        break;
                    case "204":
                    default:
                        onCommentListener.onFail(actionResultResponseResults.getArrMsg());
                        break;
                }
            }

            // Errors reported as a message share onFail with non-200 response codes.
            @Override
            public void onFailure(String message) {
                onCommentListener.onFail(message);
            }
        };
        // The threading is the same as in getCommentList: the request runs on io and callbacks
        // arrive on the main thread.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Sends the same getJXJComment request as comment(), but hands handling to ResponseUtils. This
     * overload takes no dialog, matching the dialog-less subscriber in comment().
     */
    @Override
    public void commentComent(String jid, String cid, String fid, String tid, String login, String thead, String tname, String comment, String level, String pcid, String token, ResponseUtils.ResponseInterface<ActionResult> onCommentListListener) {
        Observable<ResponseResults<ActionResult>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).getJXJComment(jid, cid, fid, tid, login, thead, tname, comment, level, pcid, token);
        ResponseUtils.getInstance().Response(ActionResult.class, onCommentListListener, observable);
    }


/////文章评论
    @Override
    public void getArtList(Dialog dialog, String uid, String jid, String show, String cid, String page, String token, ResponseUtils.ResponseInterface<CommentListList> onCommentListListener) {
        // Article comments: the request goes to getPinglun instead of getJXJCommentList, with the
        // same parameter order and the same ResponseUtils handling as getCommentListList.
        Observable<ResponseResults<CommentListList>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).getPinglun(uid, jid, show, cid, page, token);
        ResponseUtils.getInstance().Response(CommentListList.class, dialog, onCommentListListener, observable);
    }

    @Override
    public void getArtListList(Dialog dialog, String uid, String jid, String show, String cid, String page, String token, ResponseUtils.ResponseInterface<CommentListList > onCommentListListener) {
        // The body is identical to getArtList's, so the two differ only in which presenter method
        // calls them.
        Observable<ResponseResults<CommentListList>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).getPinglun(uid, jid, show, cid, page, token);
        ResponseUtils.getInstance().Response(CommentListList.class, dialog, onCommentListListener, observable);
    }

    @Override
    public void Artcomment(String jid, String cid, String fid, String tid, String login, String thead, String tname, String comment, String level, String pcid, String token, ResponseUtils.ResponseInterface<ActionResult> onCommentListListener) {
        // Posts an article comment through pingLun with the same eleven fields as getJXJComment,
        // handled by ResponseUtils without a dialog.
        Observable<ResponseResults<ActionResult>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).pingLun(jid, cid, fid, tid, login, thead, tname, comment, level, pcid, token);
        ResponseUtils.getInstance().Response(ActionResult.class, onCommentListListener, observable);
    }

    @Override
    public void ArtcommentComent(String jid, String cid, String fid, String tid, String login, String thead, String tname, String comment, String level, String pcid, String token, ResponseUtils.ResponseInterface<ActionResult> onCommentListListener) {
        // The body is identical to Artcomment's, so the two differ only in the presenter callback
        // their callers attach.
        Observable<ResponseResults<ActionResult>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).pingLun(jid, cid, fid, tid, login, thead, tname, comment, level, pcid, token);
        ResponseUtils.getInstance().Response(ActionResult.class, onCommentListListener, observable);
    }
}

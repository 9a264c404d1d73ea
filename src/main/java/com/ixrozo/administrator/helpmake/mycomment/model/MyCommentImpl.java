/*
 * Network implementation of MyCommentModel. Each method builds an ApiService from the Retrofit
 * instance returned by OkHttpUtils and obtains an Observable for one endpoint. It then hands that
 * Observable to the shared ResponseUtils singleton, which reports the parsed result or a failure
 * message through the caller's ResponseInterface. No state is kept between calls, so the methods
 * can be called in any order.
 */
package com.ixrozo.administrator.helpmake.mycomment.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

import rx.Observable;

public class MyCommentImpl implements MyCommentModel {
    @Override
    public void getMyCommentCom(Dialog dialog, String uid, String type, String page, String token, ResponseUtils.ResponseInterface<MyCommentCom> artResponseInterface) {
        Observable<ResponseResults<MyCommentCom>> observable = OkHttpUtils.getRetrofit()
                .create(ApiService.class)
                .getMycommentCom(uid, type, page, token);
        // The class argument names the type ResponseUtils parses into, so it must match the
        // Observable's type parameter, here MyCommentCom.
        ResponseUtils.getInstance().Response(MyCommentCom.class, dialog, artResponseInterface, observable);
    }

    @Override
    public void deleteCom(Dialog dialog, String uid, String cid, String type, String level, String token, ResponseUtils.ResponseInterface<ActionResult> artResponseInterface) {
        // Deletion goes through the deleteCollCom endpoint, which additionally takes the comment
        // id (cid) and level.
        Observable<ResponseResults<ActionResult>> observable = OkHttpUtils.getRetrofit()
                .create(ApiService.class)
                .deleteCollCom(uid, cid, type, level, token);
        ResponseUtils.getInstance().Response(ActionResult.class, dialog, artResponseInterface, observable);
    }

}

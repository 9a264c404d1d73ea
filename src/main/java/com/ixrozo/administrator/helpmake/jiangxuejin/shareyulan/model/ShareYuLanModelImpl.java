/*
 * Sends the share report to the server. It builds the getJXJShare request from a Retrofit
 * ApiService with the four values. It then hands the resulting observable to ResponseUtils, which
 * passes the ActionResult or an error message to the given callback.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.shareyulan.model;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

import rx.Observable;

public class ShareYuLanModelImpl implements ShareYuLanModel{
    @Override
    public void ShareSuccess(String uid, String jid, String path, String token,
                             ResponseUtils.ResponseInterface<ActionResult> actionResultResponseInterface) {
        Observable<ResponseResults<ActionResult>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).getJXJShare(uid,jid,path,token);
        ResponseUtils.getInstance().Response(ActionResult.class,actionResultResponseInterface,observable);
    }
}

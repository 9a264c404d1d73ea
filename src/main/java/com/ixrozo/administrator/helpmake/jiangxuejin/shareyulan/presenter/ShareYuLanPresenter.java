/*
 * Connects the share screen to its model. On ShareSuccess it reads uid, jid, path and token from
 * the view and passes them to ShareYuLanModelImpl. It sends the callback's success or failure back
 * to the view's onSusseess or onFail.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.shareyulan.presenter;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.jiangxuejin.shareyulan.model.ShareYuLanModel;
import com.ixrozo.administrator.helpmake.jiangxuejin.shareyulan.model.ShareYuLanModelImpl;
import com.ixrozo.administrator.helpmake.jiangxuejin.shareyulan.view.ShareYuLanV;

public class ShareYuLanPresenter {
    private ShareYuLanModel shareYuLanModel;
    private ShareYuLanV shareYuLanV;

    public ShareYuLanPresenter(ShareYuLanV shareYuLanV){
        this.shareYuLanV = shareYuLanV;
        shareYuLanModel = new ShareYuLanModelImpl();
    }
    /**
     * Reads the view's values at call time, so each call sends whatever they hold then; results
     * come back only through the anonymous callback.
     */
    public void ShareSuccess(){
        shareYuLanModel.ShareSuccess(shareYuLanV.getUid(),shareYuLanV.getJid(),shareYuLanV.getPath(),shareYuLanV.getToken(),new ResponseUtils.ResponseInterface<ActionResult>() {

            @Override
            public void onAddSuccess(ActionResult data) {
                shareYuLanV.onSusseess(data);
            }

            @Override
            public void onFail(String msg) {
                shareYuLanV.onFail(msg);
            }
        });
    }
}

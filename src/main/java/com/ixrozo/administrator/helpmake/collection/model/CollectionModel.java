/*
 * Declares the collection requests: loading the collection list with or without a Dialog, loading
 * CollCom data, and cancelling a saved item of either kind. Each method returns its result through
 * the listener or response interface it takes.
 */
package com.ixrozo.administrator.helpmake.collection.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.getNewsItem.model.GetNewsItemModel;
import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

public interface CollectionModel {
    public void getCollection(Dialog dialog, String uid, String requestType, String cardId, String page, String token,
                              onGetCollectionLestener onGetCollectionLestener);

    public void getCollection(String uid, String requestType, String cardId, String page, String token,
                              onGetCollectionLestener onGetCollectionLestener);

    public void getCollCom(Dialog dialog, String uid, String page, String token,
                                ResponseUtils.ResponseInterface<CollCom> responseInterface);

    public void cancelCom(Dialog dialog, String uid, String jid, String token,
                          ResponseUtils.ResponseInterface<ActionResult> responseInterface);

    public void cancelArt(Dialog dialog, String uid, String aid, String token,
                          GetNewsItemModel.onCollectionListener onCollectionListener);

    /**
     * Callback for getCollection: showSuccess receives the parsed Collection, and showError
     * receives a message from the server or from the failed request.
     */
    interface onGetCollectionLestener {
        public void showSuccess(Collection mCollection);

        public void showError(String errorMsg);

    }

}

/*
 * Declares the network calls behind a news item screen: fetching one item, reporting a share,
 * collecting an item, and the dianji call. Only fetching and collecting report results, each
 * through its own two-method listener.
 */
package com.ixrozo.administrator.helpmake.getNewsItem.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseResults;

public interface GetNewsItemModel {
    /**
     * The token travels as the last request argument; the listener receives the parsed item or a
     * message.
     */
    void getNewsItem(Dialog dialog, String uid, String aid, String showAct, String sendtype, String token,onGetNewsItemListener onGetNewsItemListener);

    void shareSuss(String uid, String aid, String resultTwo, String token);

    void collection(Dialog dialog, String uid, String aid, String token,onCollectionListener onCollectionListener);

    void dianji(String aid, String md5);

    interface onGetNewsItemListener{
        void onSuccess(NewsItemInfo newsItemInfo);
        void onFailure(String msg);
    }
    interface onCollectionListener{
        void onSuccess(ResponseResults<ActionResult> actionResult);
        void onFailure(String msg);
    }
}

/*
 * Links a GetNewsItem view to GetNewsItemModelImpl. Each public method reads ids and the dialog
 * from the view at call time and calls the matching model method. Fetch and collection results go
 * back to the view's showSuccess or showErrorMsg. The fetch token comes from the view, while
 * share, collection and dianji compute theirs here with Md5.md5.
 */
package com.ixrozo.administrator.helpmake.getNewsItem.presenter;

import android.util.Log;

import com.ixrozo.administrator.helpmake.getNewsItem.model.GetNewsItemModel;
import com.ixrozo.administrator.helpmake.getNewsItem.model.GetNewsItemModelImpl;
import com.ixrozo.administrator.helpmake.getNewsItem.model.NewsItemInfo;
import com.ixrozo.administrator.helpmake.getNewsItem.view.GetNewsItem;
import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;

public class GetNewsItemPresenter {
    private GetNewsItem getNewsItem;
    private GetNewsItemModelImpl getNewsModel;

    public GetNewsItemPresenter(GetNewsItem getNewsItem) {
        getNewsModel = new GetNewsItemModelImpl();
        this.getNewsItem = getNewsItem;
    }

    public void getNewsItem() {
        // Logs uid, aid, showAct and sendType at error level under the tag "tag" before every
        // fetch.
        Log.e("tag", getNewsItem.getUid() + "--" + getNewsItem.getAid() + "--" + getNewsItem.getShowAct() + "----" + getNewsItem.getSendType());
        // Values are read from the view on each call, so the latest ids and token are sent every
        // time.
        getNewsModel.getNewsItem(getNewsItem.getDialog(), getNewsItem.getUid(), getNewsItem.getAid(), getNewsItem.getShowAct(), getNewsItem.getSendType(), getNewsItem.getToken(), new GetNewsItemModel.onGetNewsItemListener() {
            @Override
            public void onSuccess(NewsItemInfo newsItemInfo) {
                getNewsItem.showSuccess(newsItemInfo);
            }

            @Override
            public void onFailure(String msg) {
                getNewsItem.showErrorMsg(msg);
            }
        });

    }

    public void shareSuss() {
        // The token is the MD5 of a fixed literal, so every share sends the same value whatever
        // the ids are. The third argument comes from getResult().
        getNewsModel.shareSuss(getNewsItem.getUid(), getNewsItem.getAid(), getNewsItem.getResult(), Md5.md5("aidresultuidWBSJ"));
    }

    public void collection() {
        // The collection token is the MD5 of whatever SortToUp.shoucang() returns at call time.
        getNewsModel.collection(getNewsItem.getDialog(), getNewsItem.getUid(), getNewsItem.getAid(), Md5.md5(SortToUp.shoucang()), new GetNewsItemModel.onCollectionListener() {
            @Override
            public void onSuccess(ResponseResults<ActionResult> responseResults) {
                // This calls the ResponseResults overload of showSuccess, not the NewsItemInfo one
                // used for fetching.
                getNewsItem.showSuccess(responseResults);
            }

            @Override
            public void onFailure(String msg) {
                getNewsItem.showErrorMsg(msg);
            }
        });

    }

    public void dianjile() {
        // No listener is passed, so this call's outcome never reaches the view.
        getNewsModel.dianji(getNewsItem.getAid(), Md5.md5("aidWBSJ"));
    }
}

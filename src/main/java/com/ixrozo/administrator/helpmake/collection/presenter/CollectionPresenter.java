/*
 * Presenter that reads request parameters from a CollectionView, calls CollectionModel, and sends
 * each outcome back to the same view. Every method reads uid, page or an item id from the view at
 * call time and attaches an MD5 signature. It then hands the model a listener whose success branch
 * calls a view success method and whose failure branch calls showError. The model is created here,
 * while the view comes from the constructor and must be able to answer its getters before any
 * method runs.
 */
package com.ixrozo.administrator.helpmake.collection.presenter;

import android.util.Log;

import com.ixrozo.administrator.helpmake.collection.model.CollCom;
import com.ixrozo.administrator.helpmake.collection.model.Collection;
import com.ixrozo.administrator.helpmake.collection.model.CollectionModel;
import com.ixrozo.administrator.helpmake.collection.model.CollectionModelImpl;
import com.ixrozo.administrator.helpmake.collection.view.CollectionView;
import com.ixrozo.administrator.helpmake.getNewsItem.model.GetNewsItemModel;
import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;

public class CollectionPresenter {

    private CollectionView collectionView;
    private CollectionModel collectionModel = new CollectionModelImpl();

    public CollectionPresenter(CollectionView collectionView) {
        this.collectionView = collectionView;
    }
    /**
     * 获取收藏数据
     */

    public void getCollection(){
        // Logs the signature next to the string it was computed from; SortToUp.getCollection() is
        // evaluated again for the request on the next line.
        Log.e("tag",Md5.md5(SortToUp.getCollection())+"****"+SortToUp.getCollection());
        // Passes the view's dialog, unlike getCollectionRefush, which calls the model overload
        // without one; the two literal arguments are sent unchanged in both.
        collectionModel.getCollection(collectionView.getDialog(), collectionView.getUid(), "2", "0", collectionView.getPage(), Md5.md5(SortToUp.getCollection()), new CollectionModel.onGetCollectionLestener() {
            @Override
            public void showSuccess(Collection newlistBean) {
                collectionView.showSuccess(newlistBean);
            }

            @Override
            public void showError(String msg) {
                collectionView.showError(msg);
            }
        });
    }

    public void getCollectionRefush(){
        collectionModel.getCollection(collectionView.getUid(), "2", "0", collectionView.getPage(), Md5.md5(SortToUp.getCollection()), new CollectionModel.onGetCollectionLestener() {
            @Override
            public void showSuccess(Collection newlistBean) {
                collectionView.showSuccess(newlistBean);
            }

            @Override
            public void showError(String msg) {
                collectionView.showError(msg);
            }
        });
    }

    public void getCollCom(){
        // The signature here is a digest of a fixed literal rather than a SortToUp string, and the
        // result arrives through ResponseUtils.ResponseInterface, landing in the CollCom overload
        // of showSuccess.
        collectionModel.getCollCom(collectionView.getDialog(), collectionView.getUid(), collectionView.getPage(), Md5.md5("pageuidWBSJ"), new ResponseUtils.ResponseInterface<CollCom>() {
            @Override
            public void onAddSuccess(CollCom data) {
                collectionView.showSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                collectionView.showError(msg);
            }
        });
    }
    //比赛取消收藏
    public void cancelCom(){
        collectionModel.cancelCom(collectionView.getDialog(), collectionView.getUid(), collectionView.getJid(), Md5.md5("jiduidWBSJ"), new ResponseUtils.ResponseInterface<ActionResult>() {
            @Override
            public void onAddSuccess(ActionResult data) {
                collectionView.onSuccessc(data);
            }

            @Override
            public void onFail(String msg) {
                collectionView.showError(msg);
            }
        });
    }

    public void cancelArt(){
        // Uses GetNewsItemModel's listener, so success delivers the whole ResponseResults wrapper
        // to the matching onSuccessc overload, whereas cancelCom passes a bare ActionResult.
        collectionModel.cancelArt(collectionView.getDialog(), collectionView.getUid(), collectionView.getAid(), Md5.md5(SortToUp.shoucang()), new GetNewsItemModel.onCollectionListener() {
            @Override
            public void onSuccess(ResponseResults<ActionResult> responseResults) {
                collectionView.onSuccessc(responseResults);
            }

            @Override
            public void onFailure(String msg) {
                collectionView.showError(msg);
            }
        });
    }

}

/*
 * Connects a SearchV screen to SearchModelImpl. Each call reads the current dialog, user id and
 * keyword from the view, plus the page for the key search, and sends them to the model. It then
 * routes the result back to the view.
 */
package com.ixrozo.administrator.helpmake.search.presenter;

import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.search.model.SearchBean;
import com.ixrozo.administrator.helpmake.search.model.SearchBeanTwo;
import com.ixrozo.administrator.helpmake.search.model.SearchModel;
import com.ixrozo.administrator.helpmake.search.model.SearchModelImpl;
import com.ixrozo.administrator.helpmake.search.view.SearchV;
import com.ixrozo.administrator.helpmake.utils.Md5;

public class SearchPresenter {

    private SearchModel searchModel;
    private SearchV searchV;

    public SearchPresenter(SearchV searchV) {
        searchModel = new SearchModelImpl();
        this.searchV =searchV ;
    }

    public void getSearch(){
        // The token is the MD5 of a constant string rather than of the actual keyword or uid, so
        // it is the same on every call.
        searchModel.search(searchV.getDialog(), searchV.getUid(), searchV.getKeyWord(), Md5.md5("keyworduidWBSJ"),new ResponseUtils.ResponseInterface<SearchBean>() {
            @Override
            public void onAddSuccess(SearchBean data) {
                searchV.onSuccess(data);
            }
            @Override
            public void onFail(String msg) {
                searchV.onFail(msg);
            }
        });
    }

    public void getSearchKey(){
        // A successful key search goes to onSuccessKey, while failures from either search share
        // the single onFail callback.
        searchModel.searchKey(searchV.getDialog(), searchV.getUid(), searchV.getKeyWord(),searchV.getPage(), Md5.md5("keywordpageuidWBSJ"),new ResponseUtils.ResponseInterface<SearchBeanTwo>() {
            @Override
            public void onAddSuccess(SearchBeanTwo data) {
                searchV.onSuccessKey(data);
            }
            @Override
            public void onFail(String msg) {
                searchV.onFail(msg);
            }
        });
    }

}

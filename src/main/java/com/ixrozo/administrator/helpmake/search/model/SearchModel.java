/*
 * Model contract for the two search requests; each takes the loading dialog, user id, keyword and
 * token and reports its result through a listener typed to the expected bean.
 */
package com.ixrozo.administrator.helpmake.search.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseUtils;

/**
 * 搜索界面Model
 */

public interface SearchModel {

    void search(Dialog dialog, String uid,String keyword, String token, ResponseUtils.ResponseInterface<SearchBean> listener);

    void searchKey(Dialog dialog, String uid,String keyword, String page ,String token, ResponseUtils.ResponseInterface<SearchBeanTwo> listener);

}

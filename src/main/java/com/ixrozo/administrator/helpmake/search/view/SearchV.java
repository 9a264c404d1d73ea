/*
 * View contract for the search screen: it supplies the request inputs and receives either result
 * type or a failure message.
 */
package com.ixrozo.administrator.helpmake.search.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.search.model.SearchBean;
import com.ixrozo.administrator.helpmake.search.model.SearchBeanTwo;

/**
 * 搜索View层
 */

public interface SearchV {

    Dialog getDialog();

    String getUid();
    String getKeyWord();
    String getPage();

    void onSuccess(SearchBean bo);
    void onSuccessKey(SearchBeanTwo bo);
    void onFail(String msg);

}

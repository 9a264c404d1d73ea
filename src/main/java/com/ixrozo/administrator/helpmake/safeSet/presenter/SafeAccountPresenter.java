/*
 * Connects a SafeAccountView to SafeAccountImpl. getSafeAccountInfo reads the dialog and uid from
 * the view, then hands the fetched SafeAccountInfo to view.onSuccess, or the error text to
 * view.onError.
 */
package com.ixrozo.administrator.helpmake.safeSet.presenter;

import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.safeSet.model.GetSafeAccountInfo;
import com.ixrozo.administrator.helpmake.safeSet.model.SafeAccountInfo;
import com.ixrozo.administrator.helpmake.safeSet.view.SafeAccountView;

/**
 *安全中心
 */
public class SafeAccountPresenter {
    private GetSafeAccountInfo safeAccountInfo;
    private SafeAccountView view;

    public SafeAccountPresenter(SafeAccountView view){
        this.view = view;
        safeAccountInfo = new SafeAccountImpl();
    }


    public void getSafeAccountInfo(){
        // The dialog and uid are read from the view on every call, so repeated calls always use
        // the view's current values.
        safeAccountInfo.getSafeAccountInfo(view.getDialog(), view.getUid(), new ResponseUtils.ResponseInterface<SafeAccountInfo>() {
            @Override
            public void onAddSuccess(SafeAccountInfo data) {
                view.onSuccess(data);
            }

            @Override
            public void onFail(String requestErrMsg) {
                view.onError(requestErrMsg);
            }
        });
    }



}

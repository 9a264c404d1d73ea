/*
 * Connects a PayView to SetPayPasswordImpl. setPayPassword reads the dialog, uid and password from
 * the view, then forwards the result to view.onSuccess or view.onError.
 */
package com.ixrozo.administrator.helpmake.safeSet.presenter;

import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.safeSet.model.SetPayPassword;
import com.ixrozo.administrator.helpmake.safeSet.view.PayView;

/**
 *设置支付密码
 */
public class SetPayPasswordPresenter {
    private SetPayPassword model;
    private PayView view;

    public SetPayPasswordPresenter(PayView view){
        this.view = view;
        model = new SetPayPasswordImpl();
    }


    public void setPayPassword(){
        // The view's values are read when this method runs, not when the presenter is built.
        model.setPayPassword(view.getDialog(),view.getUid(), view.getPassword(), new ResponseUtils.ResponseInterface<ResponseResults>() {
            @Override
            public void onAddSuccess(ResponseResults data) {
                view.onSuccess(data);
            }

            @Override
            public void onFail(String requestErrMsg) {
                view.onError(requestErrMsg);
            }
        });
    }



}

/*
 * Connects an AuthenticationView to AuthenticationImpl. Calling authentication() reads the dialog,
 * uid, name and card number from the view, then forwards the outcome to view.onSuccess or
 * view.onError.
 */
package com.ixrozo.administrator.helpmake.safeSet.presenter;

import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.safeSet.model.AuthenticationModel;
import com.ixrozo.administrator.helpmake.safeSet.view.AuthenticationView;

/**
 *实名认证
 */
public class AuthenticationPresenter {
    private AuthenticationModel model;
    private AuthenticationView view;

    public AuthenticationPresenter(AuthenticationView view){
        this.view = view;
        model = new AuthenticationImpl();
    }


    public void authentication(){
        // The values are read from the view at the moment of the call, so the view must hold
        // current input when this runs.
        model.authentication(view.getDialog(),view.getUid(), view.getName(), view.getCardNum(), new ResponseUtils.ResponseInterface<ResponseResults>() {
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

/*
 * Connects a ResetPasswordView to ResetPasswordImpl. setPayPassword reads dialog, uid, credential,
 * act and new password from the view, then forwards the result to view.onSuccess or view.onError.
 */
package com.ixrozo.administrator.helpmake.safeSet.presenter;

import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.safeSet.model.ResetPassword;
import com.ixrozo.administrator.helpmake.safeSet.view.ResetPasswordView;

/**
 *重置支付密码
 */
public class ResetPasswordPresenter {
    private ResetPassword model;
    private ResetPasswordView view;

    public ResetPasswordPresenter(ResetPasswordView view){
        this.view = view;
        model = new ResetPasswordImpl();
    }


    public void setPayPassword(){
        // The view's getters are read at call time. In VerificationActivity, getPassword returns
        // the SMS code and getNewPassword returns the value saved in checkData.
        model.resetPassword(view.getDialog(),view.getUid(), view.getPassword(),view.getAct(),view.getNewPassword(), new ResponseUtils.ResponseInterface<ResponseResults>() {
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

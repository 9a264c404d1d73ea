/*
 * Sends a payment password change through the updatePayPassword endpoint. ResponseUtils then
 * handles the observable with the caller's dialog and callback.
 */
package com.ixrozo.administrator.helpmake.safeSet.presenter;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.safeSet.model.ResetPassword;

import rx.Observable;

/**
 *重置支付密码
 */
public class ResetPasswordImpl implements ResetPassword {

    @Override
    public void resetPassword(final Dialog dialog, String uid, String password,String act,String newPassword,
                              final ResponseUtils.ResponseInterface<ResponseResults> responseInterface) {

        // Each call creates a new ApiService proxy from the Retrofit instance.
        ApiService service = OkHttpUtils.getRetrofit().create(ApiService.class);
        // The arguments go in the order uid, password, act, newPassword, so reordering them would
        // send values in the wrong fields.
        Observable<ResponseResults> observable = service.updatePayPassword(uid,password,act,newPassword);
        ResponseUtils.getInstance().Response(ResponseResults.class,dialog,responseInterface,observable);
    }
}

/*
 * Contract for changing the payment password. Uid, current credential, act mode and new password
 * go out, and a ResponseResults comes back through the callback.
 */
package com.ixrozo.administrator.helpmake.safeSet.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

/**
 *重置支付密码
 */
public interface ResetPassword {
    void resetPassword(Dialog dialog, String uid, String password,String act,String newPassword, ResponseUtils.ResponseInterface<ResponseResults> responseResultsResponseInterface);
}

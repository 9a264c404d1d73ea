/*
 * Contract for setting a payment password for a uid, with a plain ResponseResults delivered to the
 * callback.
 */
package com.ixrozo.administrator.helpmake.safeSet.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

/**
 *设置支付密码
 */
public interface SetPayPassword {
    void setPayPassword(Dialog dialog, String uid, String password, ResponseUtils.ResponseInterface<ResponseResults> responseResultsResponseInterface);
}

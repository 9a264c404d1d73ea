/*
 * Contract for sending a real-name check with uid, name and card number, with the result reported
 * through the callback.
 */
package com.ixrozo.administrator.helpmake.safeSet.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

/**
 *实名认证
 */
public interface AuthenticationModel {
    void authentication(Dialog dialog, String uid, String name, String cardNum, ResponseUtils.ResponseInterface<ResponseResults> responseInterface);
}

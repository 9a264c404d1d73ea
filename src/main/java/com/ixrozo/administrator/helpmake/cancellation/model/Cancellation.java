/*
 * Model contract for the account cancellation call: takes a dialog, uid and token, and answers
 * through a ResponseResults callback.
 */
package com.ixrozo.administrator.helpmake.cancellation.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

public interface Cancellation {
    void cancellation(Dialog dialog, String uid, String token, ResponseUtils.ResponseInterface<ResponseResults> rins);
}

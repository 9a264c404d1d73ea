/*
 * View side of cancellation: supplies dialog, uid and token, and receives the result or error
 * message.
 */
package com.ixrozo.administrator.helpmake.cancellation.model.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseResults;

public interface CancellationView {
    Dialog getDialog();
    String getUid();
    String getToken();
    void onSuccess(ResponseResults responseResults);
    void onError(String msg);
}

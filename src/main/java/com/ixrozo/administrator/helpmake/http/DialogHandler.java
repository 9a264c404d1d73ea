package com.ixrozo.administrator.helpmake.http;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows (message 1) and dismisses (message 2) a request's loading dialog on the main thread.
 * Cancelling the dialog cancels the request. The dialog may be null.
 */
public class DialogHandler extends Handler {
    private final Dialog dialog;

    public DialogHandler(Dialog dialog, final DialogCancelListener listener) {
        super(Looper.getMainLooper());
        this.dialog = dialog;
        if (dialog != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    listener.onCancel();
                }
            });
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (dialog == null) {
            return;
        }
        if (msg.what == 1 && !dialog.isShowing()) {
            dialog.show();
        } else if (msg.what == 2 && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

/*
 * Inflates dialog_loading, puts the message in its dialog_loading_txt view and wraps it in a
 * Dialog styled NormalDialogStyle; the caller shows and dismisses it.
 */
package com.ixrozo.administrator.helpmake.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;

/**
 * The loading dialog that requests show while they run. It is returned unshown.
 */
public class DialogUtils {

    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.dialog_loading_txt)).setText(msg);
        Dialog dialog = new Dialog(context, R.style.NormalDialogStyle);
        dialog.setContentView(view);
        // The back key can cancel the dialog, but a tap outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}

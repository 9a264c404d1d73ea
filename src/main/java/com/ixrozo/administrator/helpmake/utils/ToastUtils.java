package com.ixrozo.administrator.helpmake.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrozo.administrator.helpmake.R;

/**
 * Short toasts. makeText may be called off the main thread (a WebView bridge does): it posts to it.
 * The instance form shows a centred toast with the given layout (toast_center_horizontal for
 * success, toast_center_shibai for failure).
 */
public class ToastUtils {
    private static Toast toast;
    private final Context context;
    private final int layoutRes;
    private final String msg;

    public ToastUtils(Context context, int layoutRes, String msg) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.msg = msg;
    }

    public static void makeText(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    makeText(context, msg);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg == null ? "" : msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        ((TextView) view.findViewById(R.id.toast_txt)).setText(msg);
        Toast t = new Toast(context.getApplicationContext());
        t.setView(view);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.setDuration(Toast.LENGTH_SHORT);
        t.show();
    }
}

/*
 * Shows a brief popup reading "帮点+" followed by the given text. Both methods inflate the same
 * layout and build a non-focusable, wrap-content PopupWindow with a transparent background and the
 * pop_alert_anim animation. Each shows it and then dismisses it when a 100 ms CountDownTimer
 * finishes. showPop places it at the bottom of the window. showPop1 anchors it to the given view
 * and lifts it above that view.
 */
package com.ixrozo.administrator.helpmake.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;

public class UIHelper {
    public static void showPop(Context context, View view, String str) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow, null);
        final PopupWindow popupWindow;
        TextView name = (TextView) popupView.findViewById(R.id.popupwindow_txt);
        name.setText("帮点+" + str);
        // Measuring with UNSPECIFIED specs gives the text's natural height before the popup has
        // been laid out.
        name.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int textHeight = name.getMeasuredHeight();
        int viewHeight = view.getHeight();
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);//注意 此处不能传来确定的值
        popupWindow.setOutsideTouchable(false);// 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindow.setAnimationStyle(R.style.pop_alert_anim);
        popupWindow.showAtLocation(new View(context), Gravity.BOTTOM, 0, 0);
        popupWindow.update();

        // onFinish runs about 100 ms after start, and the empty onTick does nothing. The timer
        // posts through a Handler, so this must run on a thread with a Looper, such as the main
        // thread.
        new CountDownTimer(100, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                popupWindow.dismiss();
            }
        }.start();
    }

    public static void showPop1(Context context, View view, String str) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow, null);
        final PopupWindow popupWindow;
        TextView name = (TextView) popupView.findViewById(R.id.popupwindow_txt);
        name.setText("帮点+" + str);
        // Only showPop1 uses this measured height, as part of its vertical offset.
        name.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int textHeight = name.getMeasuredHeight();
        int viewHeight = view.getHeight();
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);//注意 此处不能传来确定的值
        popupWindow.setOutsideTouchable(false);// 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindow.setAnimationStyle(R.style.pop_alert_anim);
        // 显示在view的上方
        popupWindow.showAsDropDown(view, 0, -textHeight - viewHeight);
        popupWindow.update();

        new CountDownTimer(100, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Dismissed from the timer's callback. The popup holds no focus, so it never
                // blocks touches while it is shown.
                popupWindow.dismiss();
            }
        }.start();


    }
}

/*
 * Countdown that makes a TextView an unclickable seconds display on each tick, then restores its
 * text, clickability and colour when it finishes. Nothing runs until start() is called.
 */
package com.ixrozo.administrator.helpmake.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;

//自定义CountDownTimer类对象
public class TimeCount extends CountDownTimer {
    Context context;
    TextView view;
    public TimeCount(long millisInFuture, long countDownInterval,TextView view,Context context) {
        super(millisInFuture, countDownInterval);
        this.view=view;
        this.context=context;
    }
    @SuppressLint("ResourceAsColor")
    @Override
    public void onTick(long millisUntilFinished) {
        view.setTextColor(context.getResources().getColor(R.color.bottom_menu_normal));
        view.setClickable(false);
        // Whole seconds rounded down: 59999 ms left shows "(59) 秒".
        view.setText("("+millisUntilFinished / 1000+") 秒");
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onFinish() {
        view.setText("获取验证码");
        view.setClickable(true);
        view.setTextColor(context.getResources().getColor(R.color.newcolor));
    }
}

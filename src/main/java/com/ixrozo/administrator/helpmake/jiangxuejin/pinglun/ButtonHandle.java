/*
 * Handler that locks clicks for a fixed time. A SHOW message clears isCanClick, and a Runnable
 * posted to the same handler sets it back after timeClick, which is 3000 ms. All of this runs on
 * the looper the handler was created on.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.pinglun;

import android.os.Handler;
import android.os.Message;

public class ButtonHandle extends Handler {
    //双击间隔
    public final int timeClick = 3 * 1000;
    //消息类型
    public final int SHOW = 0x01;
    //是否允许点击
    public boolean isCanClick = true;

    /**
     * Messages other than SHOW are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW:
                showAgain();
                break;
        }

    }

    /**
     * 暂时禁止点击，间隔后重新允许
     */
    private void showAgain() {
        notAllowClick();
        showAgainDelayed(new Runnable() {
            @Override
            public void run() {
                isCanClick = true;
            }
        }, timeClick);
    }

    /**
     * 不允许点击
     */
    private void notAllowClick() {
        isCanClick = false;
    }

    /**
     * 延时执行
     */
    private void showAgainDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }
}

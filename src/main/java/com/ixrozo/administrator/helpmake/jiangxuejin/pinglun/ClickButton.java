/*
 * Button that lets callers throttle taps. canClick reports whether a click is allowed and starts a
 * 3000 ms lock through the button's ButtonHandle. The button never calls canClick itself, so the
 * caller must check it in its own click handling.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.pinglun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.Button;

@SuppressLint("AppCompatCustomView")
public class ClickButton extends Button {
    ButtonHandle buttonHandle;

    /**
     * Every constructor calls this method. The no-argument Handler constructor binds the handler
     * to the Looper of the thread that creates the button.
     */
    private void initHandler() {
        if (buttonHandle == null){
            buttonHandle = new ButtonHandle();
        }
    }

    public ClickButton(Context context) {
        super(context);
        initHandler();
    }

    public ClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public ClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandler();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ClickButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initHandler();
    }
    /**
     * Returns true and sends SHOW while the button is unlocked. Once that message is handled,
     * calls return false for 3000 ms. For example, taps at 0 ms, 1000 ms and 3500 ms return true,
     * false and true.
     */
    public boolean canClick(){
        if (buttonHandle.isCanClick){
            buttonHandle.obtainMessage(buttonHandle.SHOW).sendToTarget();
        }
        return buttonHandle.isCanClick;
    }
}

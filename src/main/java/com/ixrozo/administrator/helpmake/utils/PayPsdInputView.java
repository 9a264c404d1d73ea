package com.ixrozo.administrator.helpmake.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Six-box pay password entry: each typed digit shows as a dot; inputFinished gets the password
 * when the sixth digit is typed.
 */
public class PayPsdInputView extends VerificationCodeView {

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public interface onPasswordListener {
        void onDifference(String oldPsd, String newPsd);

        void onEqual(String psd);

        void inputFinished(String inputPsd);
    }

    public void setComparePassword(final onPasswordListener listener) {
        setOnCodeFinishListener(listener::inputFinished);
    }

    /** Clears the typed password. */
    public void cleanPsd() {
        setText("");
    }

    @Override
    protected void drawDigit(Canvas canvas, int i, float x, float y) {
        canvas.drawCircle(x, y, getHeight() / 8f, paint);
    }
}

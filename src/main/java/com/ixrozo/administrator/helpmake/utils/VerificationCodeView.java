/*
 * An EditText that draws its own content. onDraw paints six boxes and, for each typed character,
 * whatever drawDigit draws, and subclasses can override drawDigit. A length filter caps the text
 * at six characters. onTextChanged calls the listener when an insertion brings the text to six.
 */
package com.ixrozo.administrator.helpmake.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Entry of a six-digit code, one digit per box. The listener gets the code when the sixth digit
 * is typed.
 */
public class VerificationCodeView extends EditText {

    protected static final int LENGTH = 6;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCodeFinishListener listener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // This replaces any filters set in XML with the one length limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        paint.setTextSize(getTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(2);
    }

    public interface OnCodeFinishListener {
        void onComplete(String content);
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The lengthAfter > lengthBefore check means only insertions fire the listener: deleting
        // the sixth digit and typing it again fires it a second time.
        if (text.length() == LENGTH && lengthAfter > lengthBefore && listener != null) {
            listener.onComplete(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw never calls super, so these boxes and digits are all that shows. Each box is a
        // sixth of the width: 600 px gives 100 px boxes, each inset 4 px per side.
        float box = (float) getWidth() / LENGTH;
        for (int i = 0; i < LENGTH; i++) {
            paint.setStyle(Paint.Style.STROKE);
            // While the view has focus, the box where the next digit goes is outlined in the text
            // colour and the others are grey; once six digits are typed, no box is highlighted.
            paint.setColor(isFocused() && i == length() ? getCurrentTextColor() : Color.GRAY);
            canvas.drawRect(i * box + 4, 4, (i + 1) * box - 4, getHeight() - 4, paint);
            if (i < length()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(getCurrentTextColor());
                drawDigit(canvas, i, i * box + box / 2, getHeight() / 2f);
            }
        }
    }

    /** Draws the digit at index i centred on (x, y). */
    protected void drawDigit(Canvas canvas, int i, float x, float y) {
        // drawText takes the baseline, so moving down by half of ascent plus descent centres the
        // glyph vertically on y.
        canvas.drawText(getText().subSequence(i, i + 1).toString(), x, y - (paint.ascent() + paint.descent()) / 2, paint);
    }
}

/*
 * Moves the view with the finger by adding the raw screen distance moved since the last event to
 * its x and y, kept inside the parent's bounds. A gesture turns into a drag only once the finger
 * is touchSlop pixels from the down point. Until then every event goes to ImageView's own
 * handling, so a tap still clicks.
 */
package com.ixrozo.administrator.helpmake.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Floating button that the user drags within its parent; a tap without dragging still clicks.
 */
public class DragFloatActionButton extends ImageView {

    private final int touchSlop;
    private float lastX, lastY;
    private boolean dragging;

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates do not shift when the view itself moves, so the deltas
                // between events stay true while it is dragged.
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - lastX, dy = ev.getRawY() - lastY;
                // Until the drag starts, lastX and lastY stay at the down point, so this test
                // measures the total distance from there.
                if (!dragging && Math.hypot(dx, dy) < touchSlop) break;
                if (!dragging) {
                    dragging = true;
                    // no click or long click for this gesture
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                View parent = (View) getParent();
                // Clamped to the range from 0 to the parent's width minus the button's: a 150-wide
                // button in a 1080-wide parent stays between x 0 and 930.
                setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + dx)));
                setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + dy)));
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                break;
        }
        // A drag consumes its events without passing them on, so its ACTION_UP never becomes a
        // click.
        return dragging || super.onTouchEvent(ev);
    }
}

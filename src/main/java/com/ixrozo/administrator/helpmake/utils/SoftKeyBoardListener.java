/*
 * Listens for global layouts on the activity's decor view and compares the height of the window's
 * visible frame with the last recorded height. A drop of at least 200 pixels reports the keyboard
 * shown, and a rise of that size reports it hidden. The first layout only records the starting
 * height.
 */
package com.ixrozo.administrator.helpmake.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** Tells when the soft keyboard opens or closes, from the visible height of the activity's window. */
public class SoftKeyBoardListener {
    /** A height change of at least this many pixels is the keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;
    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // Zero means no height is recorded yet, so the first layout only sets it and reports
            // nothing.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            int change = rootViewVisibleHeight - visibleHeight;
            // For example, a recorded height of 1800 and a visible height of 1000 give a change of
            // 800, which calls keyBoardShow(800); a change of 150 is ignored and the recorded
            // height stays.
            if (Math.abs(change) < MIN_KEYBOARD_HEIGHT) {
                return;
            }
            // The recorded height moves only on a reported change, so the later hide is measured
            // from the height while the keyboard was open.
            rootViewVisibleHeight = visibleHeight;
            if (change > 0) {
                listener.keyBoardShow(change);
            } else {
                listener.keyBoardHide(-change);
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The listener is set right after construction; the layout callback only calls it later,
        // on the next layout pass.
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}

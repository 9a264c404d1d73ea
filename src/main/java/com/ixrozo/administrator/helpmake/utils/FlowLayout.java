/*
 * Measures each child, then runs the same line-breaking pass, flow, twice: onMeasure uses it to
 * find the height and onLayout uses it to place the children. Because both use flow, the lines
 * from measuring match those from layout whenever the width is the same. Margins count toward each
 * child's slot, so the layout-params overrides make sure every child carries MarginLayoutParams.
 */
package com.ixrozo.administrator.helpmake.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit.
 * Children take margins (MarginLayoutParams).
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is measured against the full width spec with nothing already used, so it
            // may be as wide as the whole layout; flow then decides which line it goes on.
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        // flow already includes the top padding in the bottom it returns, so adding the bottom
        // padding gives the content height, which resolveSize then adjusts to the height spec's
        // mode.
        int height = flow(width, false) + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Passes the width the layout was given; the lines match onMeasure when that is the width
        // it measured.
        flow(r - l, true);
    }

    /** Places the children in lines within width (laying them out if asked); returns the bottom of the last line. */
    private int flow(int width, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A line breaks only if the child overflows and the line already holds something. With
            // right at 300 and x at 250, a 100-wide child starts a new line. A child wider than
            // the whole line sits alone on its own line.
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x + lp.leftMargin, y + lp.topMargin,
                        x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // With no visible children this is only the top padding.
        return y + lineHeight;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params that fail this check are turned into MarginLayoutParams by
        // generateLayoutParams(LayoutParams), so the cast in flow holds.
        return p instanceof MarginLayoutParams;
    }
}

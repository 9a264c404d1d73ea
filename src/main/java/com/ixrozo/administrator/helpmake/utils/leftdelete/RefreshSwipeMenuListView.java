/*
 * Extends XListView with rows that swipe to reveal a menu. setAdapter wraps the caller's adapter
 * so that each row view sits inside a Row, which also holds a menu built by the SwipeMenuCreator.
 * onTouchEvent finds the Row under the finger and turns a mostly horizontal move past the touch
 * slop into a horizontal scroll of that Row. On release it snaps the Row fully open or shut. A
 * touch on any other row closes the open one. Each Row builds its menu when it is constructed, so
 * set the creator before the adapter.
 */
package com.ixrozo.administrator.helpmake.utils.leftdelete;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.xlistview.XListView;

/**
 * Pull-to-refresh list (its refresh header is the one header before the rows) whose rows swipe
 * left to show the menu built by the SwipeMenuCreator. A menu item click reports the data index
 * of the row, its menu and the item index.
 */
public class RefreshSwipeMenuListView extends XListView {

    /** Modes for setListViewMode: refresh and load more, refresh only, load more only. */
    public static final int BOTH = 0, HEADER = 1, FOOTER = 2;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;
    private float downX, downY;
    /**
     * The Row's scroll offset at touch down, so a swipe that starts on an open row moves on from
     * the open position.
     */
    private int startScroll;
    private boolean swiping;
    /**
     * touched is the Row under the current gesture; open is the row left showing its menu, or
     * null.
     */
    private Row touched, open;

    public RefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnRefreshListener extends IXListViewListener {
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Any value other than HEADER or FOOTER acts as BOTH.
     */
    public void setListViewMode(int mode) {
        setPullRefreshEnable(mode != FOOTER);
        setPullLoadEnable(mode != HEADER);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        setXListViewListener(listener);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    /** Ends a refresh or a load more. */
    public void complete() {
        // Stops both a refresh and a load more, whichever is running.
        stopRefresh();
        stopLoadMore();
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // The wrapper passes counts, items, ids, view types and observers through to the caller's
        // adapter, so the caller's data-change notices still refresh the list; only getView
        // differs.
        super.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public int getViewTypeCount() {
                // View types are passed through unchanged, so a Row that is reused holds content
                // of the type the caller's adapter expects for that position.
                return adapter.getViewTypeCount();
            }

            @Override
            public int getItemViewType(int position) {
                return adapter.getItemViewType(position);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Any convertView given here is a Row, because this getView returns only Rows. Its
                // first child is the caller's earlier view, passed back so the caller's adapter
                // can rebind it.
                Row row = (Row) convertView;
                if (row == null) {
                    row = new Row(adapter.getView(position, null, parent));
                } else {
                    adapter.getView(position, row.getChildAt(0), parent);
                }
                // position is the data index that a menu click reports. Resetting the scroll keeps
                // a reused row from showing up with its menu open.
                row.position = position;
                row.scrollTo(0, 0);
                return row;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // The child index is the list position minus the first visible one. A touch
                // outside any row, or on a child that is not a Row such as the refresh header,
                // leaves touched null.
                View v = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touched = v instanceof Row ? (Row) v : null;
                startScroll = touched == null ? 0 : touched.getScrollX();
                // A touch anywhere but the open row closes that row first.
                if (open != null && open != touched) {
                    open.scrollTo(0, 0);
                    open = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A swipe starts only when the horizontal travel exceeds both the slop and the
                // vertical travel, so vertical scrolling still works.
                if (!swiping && touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // the list stops its own press, scroll and pull for this gesture
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Moving left makes dx negative and the scroll larger, which reveals the menu;
                    // the scroll is kept between 0 and the menu width. With a 300 px menu, a start
                    // of 0 and dx of −120, the scroll is 120.
                    touched.scrollTo(Math.max(0, Math.min(touched.menuWidth(), (int) (startScroll - dx))), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // The row snaps open only past half the menu width: with a 300 px menu, a
                    // scroll of 160 opens it to 300 and 140 closes it to 0.
                    boolean opened = touched.getScrollX() > touched.menuWidth() / 2;
                    touched.scrollTo(opened ? touched.menuWidth() : 0, 0);
                    open = opened ? touched : null;
                    // The release is consumed, because the list already received a cancel when the
                    // swipe began.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** A row: the adapter's view at full width, with its menu laid out past the right edge. */
    private class Row extends LinearLayout {
        int position;
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;

        Row(View content) {
            super(RefreshSwipeMenuListView.this.getContext());
            // With baseline alignment off, LinearLayout does not shift the content and the menu
            // vertically to line up their text baselines.
            setBaselineAligned(false);
            // The content takes the full row width, so the menu lies past the right edge and shows
            // only when the row scrolls. The content keeps the height from its own layout params,
            // if it has any.
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT,
                    content.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT : content.getLayoutParams().height));
            // Each Row has its own menu. With no creator the menu is empty and its width is 0, so
            // a swipe cannot open it.
            if (menuCreator != null) menuCreator.create(menu);
            menuView = new LinearLayout(getContext());
            int width = 0;
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                TextView title = new TextView(getContext());
                title.setBackground(item.background);
                title.setText(item.title);
                title.setTextSize(item.titleSize);
                title.setTextColor(item.titleColor);
                title.setGravity(Gravity.CENTER);
                final int index = i;
                // position is read when the item is clicked, so a reused row reports its current
                // data index.
                title.setOnClickListener(view -> {
                    scrollTo(0, 0);
                    open = null;
                    if (menuItemClickListener != null) menuItemClickListener.onMenuItemClick(position, menu, index);
                });
                menuView.addView(title, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                width += item.width;
            }
            // The menu's width is the sum of its items' widths, and it sets how far the row can
            // scroll.
            addView(menuView, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        }

        int menuWidth() {
            // The width comes from the layout params set at construction, so it is known before
            // any layout pass.
            return menuView.getLayoutParams().width;
        }
    }
}

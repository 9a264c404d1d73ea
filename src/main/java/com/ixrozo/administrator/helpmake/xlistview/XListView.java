/*
 * A pull-to-refresh ListView: it stretches its header or footer while a finger drags, and on
 * release calls the listener or springs back. onTouchEvent measures each move and divides it by
 * OFFSET_RADIO before resizing the header container's height or the footer's bottom margin. The
 * resize size then picks the hint state, and the refreshing and loading flags keep the callbacks
 * from firing twice. The caller ends each cycle with stopRefresh or stopLoadMore. Scroll events
 * arrive here and are passed on to the listener given to setOnScrollListener.
 */
package com.ixrozo.administrator.helpmake.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;

/**
 * ListView with a pull-to-refresh header (added here as its one header view, so rows start at
 * position 1) and a load-more footer. Pulling the header down past its content height and
 * releasing calls onRefresh; pulling up at the end past PULL_LOAD_MORE_DELTA, or tapping the
 * footer, calls onLoadMore. A scroll listener set by the caller still gets every event.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Dividing the drag by this damps it: 90 px of finger travel stretches the header or footer by
     * 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    private static final int PULL_LOAD_MORE_DELTA = 50;

    private OnScrollListener scrollListener;
    private IXListViewListener listener;
    private final View headerContainer, headerContent, headerProgress, footerContent, footerProgress;
    private final TextView headerHint, headerTime, footerHint;
    /**
     * Read from the layout's declared height, so the header layout must give the content a fixed
     * size; WRAP_CONTENT or MATCH_PARENT would be negative here.
     */
    private final int headerHeight;
    /**
     * -1 means no gesture is being tracked; the first MOVE after it takes its own Y as the start
     * point.
     */
    private float lastY = -1;
    private boolean enableRefresh = true, refreshing, enableLoad, loading;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setOnScrollListener is overridden to only store the caller's listener, so the super call
        // is what registers this view for scroll events.
        super.setOnScrollListener(this);
        View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
        headerContainer = header.findViewById(R.id.xlistview_header_container);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerProgress = header.findViewById(R.id.xlistview_header_progress);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        headerHeight = headerContent.getLayoutParams().height;
        // Registered as not selectable; it takes adapter position 0.
        addHeaderView(header, null, false);
        View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
        footerContent = footer.findViewById(R.id.xlistview_footer_content);
        footerProgress = footer.findViewById(R.id.xlistview_footer_progress);
        footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addFooterView(footer, null, false);
        // Starts with the footer gone and load-more off until the caller turns it on.
        setPullLoadEnable(false);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        enableRefresh = enable;
        // INVISIBLE keeps the hint's space, and a drag still stretches the container; only the
        // state change and onRefresh are gated by enableRefresh.
        headerContent.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        enableLoad = enable;
        // Clears a load in progress, so a list turned back on never starts stuck in the loading
        // state.
        loading = false;
        footerContent.setVisibility(enable ? VISIBLE : GONE);
        setFooterState(0);
    }

    public void setRefreshTime(String time) {
        headerTime.setText("最近更新：" + time);
    }

    /**
     * Does nothing unless a refresh was started, so a stray call cannot collapse a header the user
     * is pulling.
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
            setHeaderState(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            setFooterState(0);
        }
    }

    /**
     * Shows the footer as loading; the caller asks for the next page itself.
     */
    public void startLoadMore() {
        // From here, loadMore ignores taps and pulls until stopLoadMore or setPullLoadEnable
        // clears the flag.
        loading = true;
        setFooterState(2);
    }

    /**
     * The tap and the release path both end here, so the enable and loading checks guard both of
     * them.
     */
    private void loadMore() {
        if (enableLoad && !loading) {
            startLoadMore();
            if (listener != null) listener.onLoadMore();
        }
    }

    /** 0 normal, 1 ready to refresh, 2 refreshing. */
    private void setHeaderState(int state) {
        headerHint.setText(state == 0 ? "下拉刷新" : state == 1 ? "松开刷新数据" : "正在加载...");
        headerProgress.setVisibility(state == 2 ? VISIBLE : GONE);
    }

    /** 0 normal, 1 ready to load, 2 loading. */
    private void setFooterState(int state) {
        footerHint.setText(state == 0 ? "查看更多" : state == 1 ? "松开载入更多" : "正在加载...");
        footerProgress.setVisibility(state == 2 ? VISIBLE : GONE);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        // Clamped at 0, so a strong upward drag cannot give a negative height.
        lp.height = Math.max(0, height);
        headerContainer.setLayoutParams(lp);
    }

    private void setFooterMargin(int margin) {
        // The cast needs footerContent to sit in a LinearLayout in the footer layout; any other
        // parent throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        lp.bottomMargin = Math.max(0, margin);
        footerContent.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Both sizes are read before this event is handled, so the release branch sees how far the
        // header or footer was stretched by the last MOVE.
        int headerVisible = headerContainer.getLayoutParams().height;
        int footerMargin = ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) lastY = ev.getRawY();
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Only when the header row is on screen and it is either already open or the
                // finger moves down. Example: header at 0, dy = 90 gives a height of 50.
                if (getFirstVisiblePosition() == 0 && (headerVisible > 0 || dy > 0)) {
                    setHeaderHeight((int) (headerVisible + dy / OFFSET_RADIO));
                    if (enableRefresh && !refreshing) {
                        // The state follows the new height, not headerVisible; ready to refresh
                        // once it exceeds the content height.
                        setHeaderState(headerContainer.getLayoutParams().height > headerHeight ? 1 : 0);
                    }
                    // Keeps the list at its top while the header grows, so the rows move with the
                    // header rather than scrolling.
                    setSelection(0);
                } else if (getLastVisiblePosition() == getCount() - 1 && (footerMargin > 0 || dy < 0)) {
                    // An upward move (dy < 0) adds to the margin: dy = -90 on a margin of 0 gives
                    // 50, which is not yet above PULL_LOAD_MORE_DELTA.
                    int margin = (int) (footerMargin - dy / OFFSET_RADIO);
                    setFooterMargin(margin);
                    if (enableLoad && !loading) {
                        setFooterState(margin > PULL_LOAD_MORE_DELTA ? 1 : 0);
                    }
                }
                break;
            // Every action other than DOWN and MOVE ends the gesture here, for example UP or
            // CANCEL.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (enableRefresh && !refreshing && headerVisible > headerHeight) {
                        refreshing = true;
                        setHeaderState(2);
                        if (listener != null) listener.onRefresh();
                    }
                    // While a refresh runs, the header settles at the content height so the
                    // progress stays visible; otherwise it collapses.
                    setHeaderHeight(refreshing ? headerHeight : 0);
                }
                if (getLastVisiblePosition() == getCount() - 1) {
                    // The pull only counts if the margin went past 50 before this release; the
                    // margin is reset to 0 either way.
                    if (footerMargin > PULL_LOAD_MORE_DELTA) loadMore();
                    setFooterMargin(0);
                }
                break;
        }
        // Always passed on, so normal scrolling and item clicks keep working under the pull logic.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}

// Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView (XRecyclerView 1.x), which no registry serves: only
// what WangqiActivity calls. A RecyclerView that calls onRefresh when pulled down at the top and onLoadMore when
// it comes to rest at the end of the list, until refreshComplete().
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener listener;
    private boolean refreshing, loading;
    private float downY = -1;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        listener = loadingListener;
    }

    /** Ends a refresh or a load-more: the next pull or end of list asks again. */
    public void refreshComplete() {
        refreshing = false;
        loading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = canScrollVertically(-1) ? -1 : ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // pulled down by 80dp or more while at the top
                if (downY >= 0 && !canScrollVertically(-1) && ev.getRawY() - downY >= 80 * getResources().getDisplayMetrics().density
                        && !refreshing && !loading && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager lm = getLayoutManager();
        if (state == SCROLL_STATE_IDLE && listener != null && !refreshing && !loading && lm instanceof LinearLayoutManager
                && lm.getChildCount() > 0 && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
            loading = true;
            listener.onLoadMore();
        }
    }
}

/*
 * Shows the user's notices in a pull-to-refresh XListView, loading pages through
 * UserNoticePresenter, which reads the dialog, uid and page back from this activity through
 * NoticeView. The page counter and the isFresh flag are state shared between the list listeners
 * and the result callbacks. onRefresh resets page to 0 and sets isFresh so onSuccess replaces the
 * list rather than appending. onLoadMore advances page and stops once the list holds sum items.
 * Tapping a row toggles that notice's open flag and redraws.
 */
package com.ixrozo.administrator.helpmake.notice;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.notice.presenter.UserNoticePresenter;
import com.ixrozo.administrator.helpmake.notice.view.NoticeView;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyNoticeActivity  extends BaseActivity implements NoticeView,View.OnClickListener{
    private LinearLayout back;
    private XListView listView;
    private LinearLayout noData;

    private UserNoticePresenter presenter;
    private Dialog dialog;
    private DbUtils dbUtils;
    /**
     * Backing list shared with the adapter: onSuccess clears or appends to it, and the item
     * listener mutates its entries in place.
     */
    private List<NewsBean.DataBean> list;
    private MyNoticeAdapter adapter;
    private int page = 0;
    /**
     * Total count from the latest response, compared with list.size() to decide whether another
     * page exists.
     */
    private int sum;
    private boolean isFresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice);
        dialog = DialogUtils.createLoadingDialog(this,"请稍后...");
        dbUtils = new DbUtils(this);
        presenter = new UserNoticePresenter(this);
        initView();
    }

    private void initView(){
        back = (LinearLayout) findViewById(R.id.login_return);
        listView = (XListView) findViewById(R.id.news_listview);
        noData = (LinearLayout) findViewById(R.id.no_data);
        back.setOnClickListener(this);
        // Requests page 0, the initial value of page, using the dialog and uid prepared in
        // onCreate.
        presenter.getUserNotice();
        list = new ArrayList<>();
        adapter = new MyNoticeAdapter(this);
        adapter.setData(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List-view positions run one ahead of list indices, so position 1 maps to list
                // item 0.
                boolean open = list.get(position -1).isOpen();
                if(!open){
                    open = true;
                }else {
                    open = false;
                }
                // Only the flag changes here; notifyDataSetChanged makes the adapter redraw the
                // row in its new state.
                list.get(position-1).setOpen(open);
                adapter.notifyDataSetChanged();
            }
        });

        setUpAndDown();
    }

    /**
     * 设置上下刷新
     */
    private void setUpAndDown() {
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Milliseconds are included in the last-refresh time shown by the list header.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Back to the first page; isFresh tells onSuccess to drop the old items before
                // adding the new ones.
                page = 0;
                isFresh = true;
                String time = simpleDateFormat.format(new Date());
                listView.setRefreshTime(time);
                presenter.getUserNotice();
            }

            @Override
            public void onLoadMore() {
                // Example: sum 25 with 20 items loaded sends a request for the next page; with 25
                // loaded, page still advances, a toast is shown and pull-up loading is switched
                // off until a later success turns it back on.
                page++;
                if(list.size()>=sum){
                    ToastUtils.makeText(MyNoticeActivity.this,"当前无更多数据");
                    listView.stopLoadMore();
                    listView.setPullLoadEnable(false);
                }else {
                    presenter.getUserNotice();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.login_return:
                finish();
                break;
        }
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getUid() {
        // Read from the local database through DbUtils on each request rather than cached here.
        return dbUtils.getUid();
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void onSuccess(NewsBean results) {
        // After a refresh the old items are cleared so the first page replaces them; otherwise the
        // page is appended to what is already shown.
        if(isFresh){
            list.clear();
        }
        sum = results.getSum();
        list.addAll(results.getData());
        // An empty result shows the no-data view and turns off both pull gestures, so no pull on
        // this screen can request data again.
        if(list.size()==0){
            noData.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            listView.setPullRefreshEnable(false);
            listView.setPullLoadEnable(false);
        }else {
            noData.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // This also re-enables pull-up loading after onLoadMore had turned it off.
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(true);
        }

        adapter.notifyDataSetChanged();
        listView.stopRefresh();
        listView.stopLoadMore();
        // Cleared last so that the next load-more result is appended rather than treated as a
        // refresh.
        isFresh = false;
    }

    @Override
    public void onError(String msg) {
        ToastUtils.makeText(this, msg);
        listView.stopRefresh();
        listView.stopLoadMore();
        // A failed refresh lets later pages append again; a failed load-more steps the page back,
        // so the next pull-up asks for the same page.
        if (isFresh) {
            isFresh = false;
        } else if (page > 0) {
            page--;
        }
    }
}

/*
 * Shows the user's collected comments in a list that supports pull-to-refresh and swipe-to-delete.
 * Tapping a row opens RiqianActivity for that entry's day, and swiping offers un-collect. As the
 * CollectionView for CollectionPresenter, the fragment exposes uid, page and jid through getters
 * and receives results through showSuccess(CollCom), onSuccessc(ActionResult) and showError. page,
 * sum and flag drive paging at fifteen items per page: a refresh reloads page 0 and replaces the
 * rows, and load-more appends until page passes sum. Un-collecting keeps the entry id in jid and
 * its index in position_delete until the result arrives.
 */
package com.ixrozo.administrator.helpmake.collection;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.collection.model.CollCom;
import com.ixrozo.administrator.helpmake.collection.model.Collection;
import com.ixrozo.administrator.helpmake.collection.presenter.CollectionPresenter;
import com.ixrozo.administrator.helpmake.collection.view.CollectionView;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.RiqianActivity;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.leftdelete.RefreshSwipeMenuListView;
import com.ixrozo.administrator.helpmake.utils.leftdelete.SwipeMenu;
import com.ixrozo.administrator.helpmake.utils.leftdelete.SwipeMenuCreator;
import com.ixrozo.administrator.helpmake.utils.leftdelete.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

public class CollComFragment extends Fragment implements CollectionView, RefreshSwipeMenuListView.OnRefreshListener {


    private CollectionPresenter collectionPresenter;

    private RefreshSwipeMenuListView xListView;
    /**
     * Zero-based page index sent as text by getPage(). A refresh resets it, load-more advances it,
     * and it is clamped at sum.
     */
    private int page = 0;
    /**
     * Zero-based index of the last page, at fifteen entries per page.
     */
    int sum;
    /**
     * Index in newlist of the entry whose un-collect request is pending.
     */
    int position_delete;
    private LinearLayout nomsg;
    /**
     * Shared with CollComAdapter, which binds this same list.
     */
    private List<CollCom.CollComBean> newlist = new ArrayList<>();
    private CollComAdapter collComAdapter;
    /**
     * A value of 1 makes the next result replace the rows (after a refresh); 0 makes it append
     * (after load-more).
     */
    private int flag = 0;
    private DbUtils dbUtils;
    private Dialog dialog;
    /**
     * id of the entry being un-collected, returned by getJid().
     */
    String jid;

    /**
     * Creates the fragment with no arguments; all of its state is built in onCreateView.
     */
    public static CollComFragment newInstance() {

        CollComFragment fragment = new CollComFragment();

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog and helpers exist before the first getCollCom(), so getUid() and getDialog()
        // return values from the start.
        dbUtils = new DbUtils(getActivity());
        collectionPresenter = new CollectionPresenter(this);
        dialog = DialogUtils.createLoadingDialog(getActivity(), "请稍后...");

        collectionPresenter.getCollCom();
        return inflater.inflate(R.layout.fragment_coll_com, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        xListView = (RefreshSwipeMenuListView) view.findViewById(R.id.collection_com_listview);
        nomsg = (LinearLayout) view.findViewById(R.id.collection_com_nomsg);
        collComAdapter = new CollComAdapter(newlist, getActivity());
        xListView.setAdapter(collComAdapter);
        xListView.setListViewMode(RefreshSwipeMenuListView.BOTH);
        xListView.setOnRefreshListener(this);
        // One red, 100dp-wide '取消收藏' action per row, at menu index 0.
        final SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem argeeItem = new SwipeMenuItem(getActivity().getApplicationContext());
                argeeItem.setBackground(new ColorDrawable(getResources().getColor(R.color.del)));
                // set item width
                argeeItem.setWidth(dp2px(100, getActivity().getApplicationContext()));
                // set item title
                argeeItem.setTitle("取消收藏");
                // set item title fontsize
                argeeItem.setTitleSize(16);
                // set item title font color
                argeeItem.setTitleColor(getResources().getColor(R.color.white));
                // add to menu
                menu.addMenuItem(argeeItem);
            }
        };
        xListView.setOnMenuItemClickListener(new RefreshSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Menu positions index newlist directly. jid is set first so that getJid()
                        // returns this entry's id when cancelCom() runs.
                        jid = newlist.get(position).getId();
                        collectionPresenter.cancelCom();
                        position_delete = position;
                        break;
                }
            }
        });
        xListView.setMenuCreator(creator);

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the refresh header, positions past the list are the footer
                if (position < 1 || position > newlist.size()) {
                    return;
                }
                        // The entry's daytime is sent as KEYWORD, and four static DataChange
                        // flags, which are process-wide state, are raised before the activity
                        // starts.
                        Intent intent = new Intent(getActivity(), RiqianActivity.class);
                        intent.putExtra("KEYWORD", newlist.get(position - 1).getDaytime());
                        DataChange.wangqiriqian = true;
                        DataChange.fromRiqianActivity = true;
                        DataChange.fromMyCollection =true;
                        DataChange.myCollectionCom = true;
                        startActivity(intent);

            }
        });


    }

    /**
     * Same density conversion as in the article list; 100dp at density 1.5 gives 150 px.
     */
    public int dp2px(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getUid() {
        return dbUtils.getUid();
    }

    @Override
    public String getPage() {
        return String.valueOf(page);
    }

    @Override
    public String getJid() {
        return jid;
    }

    @Override
    public void showSuccess(Collection newlistBean) {

    }

    @Override
    public void showSuccess(CollCom collCom) {

        // An empty result on any page clears all rows and shows nomsg.
        if (collCom.getData().isEmpty()) {
            nomsg.setVisibility(View.VISIBLE);
            newlist.clear();
            collComAdapter.notifyDataSetChanged();
        } else {
            nomsg.setVisibility(View.GONE);
            xListView.setVisibility(View.VISIBLE);

            // At fifteen per page, a count of 31 gives 31 / 15 = 2, and a count of 30 divides
            // evenly and gives 30 / 15 - 1 = 1; either way the result is the last valid page
            // index.
            sum = Integer.parseInt(collCom.getCount()) % 15 == 0 ? Integer.parseInt(collCom.getCount()) / 15 - 1 : Integer.parseInt(collCom.getCount()) / 15;

            // The first load (page 0, flag 0) clears here, so it replaces the rows rather than
            // appending to them.
            if (page == 0) {
                newlist.clear();
            }
            if (flag == 1) {
                newlist.clear();
                newlist.addAll(collCom.getData());
            } else {
                newlist.addAll(collCom.getData());
            }
        }
        collComAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessc(ActionResult actionResult) {
        // Only an action code of "yes" removes the row at position_delete and sets
        // DataChange.calCollection; any other code just shows the server's message.
        if(actionResult.getActionCode().equals("yes")) {
            newlist.remove(position_delete);
            DataChange.calCollection = true;
            collComAdapter.notifyDataSetChanged();
            ToastUtils.makeText(getActivity(), actionResult.getActionResult());
        }else{
            ToastUtils.makeText(getActivity(), actionResult.getActionResult());
        }
    }

    @Override
    public void onSuccessc(ResponseResults actionResult) {

    }


    @Override
    public void showError(String msg) {
        ToastUtils.makeText(getActivity(), msg);
    }

    @Override
    public String getAid() {
        // Comment collections use jid, so no aid is supplied.
        return null;
    }

    /**
     * Fetches whichever page the page field names, through getPage().
     */
    private void LoadDatas() {
        collectionPresenter.getCollCom();
    }

    @Override
    public void onRefresh() {
        // After 500 ms the indicator closes, flag becomes 1 and page becomes 0, and page 0 is
        // fetched again to replace the rows.
        xListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                xListView.complete();
                flag = 1;
                page = 0;
                LoadDatas();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        // page advances before the check. With sum 1, a load from page 1 moves page to 2, shows
        // '已加载全部' and resets page to 1 without sending a request.
        xListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                xListView.complete();
                page++;
                flag = 0;
                if (page > sum) {
                    ToastUtils.makeText(getActivity(), "已加载全部");
                    page = sum;
                } else {
                    LoadDatas();
                }

            }
        }, 500);

    }

}

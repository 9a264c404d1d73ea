/*
 * Shows the user's collected articles in a list that supports pull-to-refresh and swipe-to-delete,
 * and lets each row be opened or un-collected. The fragment is the CollectionView handed to
 * CollectionPresenter: it exposes uid, page and aid through getters and receives results through
 * showSuccess(Collection), onSuccessc(ResponseResults) and showError. Paging state lives in page,
 * sum and flag. A refresh resets page to 0 and replaces the list, while load-more advances page
 * and appends until page passes sum. Un-collecting stores the row's tid in aid and its index in
 * position_delete, and the success callback animates that row out before removing it from newlist.
 */
package com.ixrozo.administrator.helpmake.collection;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.collection.model.CollCom;
import com.ixrozo.administrator.helpmake.collection.model.Collection;
import com.ixrozo.administrator.helpmake.collection.presenter.CollectionPresenter;
import com.ixrozo.administrator.helpmake.collection.view.CollectionView;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.getNewsItem.NewsItemActivity;
import com.ixrozo.administrator.helpmake.getNewsItem.NewsItemTwoActivity;
import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.leftdelete.RefreshSwipeMenuListView;
import com.ixrozo.administrator.helpmake.utils.leftdelete.SwipeMenu;
import com.ixrozo.administrator.helpmake.utils.leftdelete.SwipeMenuCreator;
import com.ixrozo.administrator.helpmake.utils.leftdelete.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

public class CollArtFragment extends Fragment implements CollectionView, RefreshSwipeMenuListView.OnRefreshListener {

    private CollectionPresenter collectionPresenter;

    private RefreshSwipeMenuListView xListView;
    /**
     * Zero-based page index sent with each request. A refresh resets it to 0, load-more advances
     * it, and it is never left past sum.
     */
    private int page = 0;
    /**
     * Zero-based index of the last page, derived in showSuccess from the server total at ten items
     * per page.
     */
    int sum;
    /**
     * Index in newlist of the row whose un-collect request is pending; the success callback reads
     * it to animate and remove that row.
     */
    int position_delete;
    private LinearLayout nomsg;
    /**
     * Rows backing the adapter. The adapter is built on this same list, so every change here must
     * be followed by notifyDataSetChanged.
     */
    private List<Collection.collectionBean> newlist = new ArrayList<>();
    private GetCollectionAdapter newsInfoAdapter;
    /**
     * Set to 1 after a refresh, so the next result replaces the list; set to 0 after load-more, so
     * the next result is appended.
     */
    private int flag = 0;
    private DbUtils dbUtils;
    private Dialog dialog;
    /**
     * tid of the row being un-collected, handed out through getAid().
     */
    String aid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The helpers and the loading dialog are created before the first request, so getUid() and
        // getDialog() already have values when loading starts; the list itself is only wired up
        // later, in onViewCreated.
        dbUtils = new DbUtils(getActivity());
        collectionPresenter = new CollectionPresenter(this);
        dialog = DialogUtils.createLoadingDialog(getActivity(), "请稍后...");
        collectionPresenter.getCollection();
        return inflater.inflate(R.layout.fragment_coll_art, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        xListView = (RefreshSwipeMenuListView) view.findViewById(R.id.collection_art_listview);
        nomsg = (LinearLayout) view.findViewById(R.id.collection_art_nomsg);
        // The adapter shares newlist, so showSuccess only has to change the list and notify.
        newsInfoAdapter = new GetCollectionAdapter(newlist, getActivity());
        xListView.setAdapter(newsInfoAdapter);
        // BOTH turns on pull-to-refresh and load-more, which call back into onRefresh and
        // onLoadMore.
        xListView.setListViewMode(RefreshSwipeMenuListView.BOTH);
        xListView.setOnRefreshListener(this);
        // Each row gets a single red, 100dp-wide '取消收藏' action; its index 0 is the case
        // onMenuItemClick switches on.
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
        xListView.setMenuCreator(creator);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item-click positions are one ahead of newlist indexes, so position 1 maps to
                // newlist.get(0); positions outside 1..size are ignored.
                if (position >= 1 && position <= newlist.size()) {
                    // An isopen of 0 always opens NewsItemActivity; otherwise the link decides
                    // between NewsItemActivity and NewsItemTwoActivity.
                    if (newlist.get(position - 1).getIsopen() == 0) {
                        Intent intent = new Intent(getActivity(), NewsItemActivity.class);
                        intent.putExtra("tid", newlist.get(position - 1).getTid());
                        intent.putExtra("title", newlist.get(position - 1).getTitle());
                        intent.putExtra("comart", newlist.get(position - 1).getComart());
                        intent.putExtra("img", newlist.get(position - 1).getImage());
                        startActivity(intent);
                    } else {
                        // A missing or empty link falls back to the same NewsItemActivity extras
                        // as the isopen 0 case.
                        if (newlist.get(position - 1).getLinks() == null || newlist.get(position - 1).getLinks().toString().length() == 0) {
                            Intent intent = new Intent(getActivity(), NewsItemActivity.class);
                            intent.putExtra("tid", newlist.get(position - 1).getTid());
                            intent.putExtra("title", newlist.get(position - 1).getTitle());
                            intent.putExtra("comart", newlist.get(position - 1).getComart());
                            intent.putExtra("img", newlist.get(position - 1).getImage());
                            Log.e("aaa", "2");
                            startActivity(intent);
                        } else {
                            if (newlist.get(position - 1).getLinks() != null || newlist.get(position - 1).getLinks().toString().length() != 0) {
                                // When a link is present, NewsItemTwoActivity also receives isopen
                                // and the link text.
                                Intent intent = new Intent(getActivity(), NewsItemTwoActivity.class);
                                intent.putExtra("isopen", newlist.get(position - 1).getIsopen());
                                intent.putExtra("link", newlist.get(position - 1).getLinks().toString());
                                intent.putExtra("tid", newlist.get(position - 1).getTid());
                                intent.putExtra("title", newlist.get(position - 1).getTitle());
                                intent.putExtra("comart", newlist.get(position - 1).getComart());
                                intent.putExtra("img", newlist.get(position - 1).getImage());
                                Log.e("aaa", "1");
                                startActivity(intent);
                            }

                        }
                    }

                }
            }
        });

        xListView.setOnMenuItemClickListener(new RefreshSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Unlike item-click positions, menu positions are used directly as newlist
                // indexes.
                switch (index) {
                    case 0:
                        // aid is set first so that getAid() returns this row's tid when
                        // cancelArt() runs; position_delete is kept for onSuccessc.
                        aid = newlist.get(position).getTid();
                        collectionPresenter.cancelArt();
                        position_delete = position;
                        Log.e("yyyyy", String.valueOf(newlist) + "-----" + newlist.get(position).getTid());
                        break;
                }
            }
        });

    }

    /**
     * Plays list_anim on the row's view and removes newlist[index] only when the animation ends,
     * so the row stays drawn while it animates; notifyDataSetChanged then rebuilds the list.
     */
    private void del(final int index, View v) {
        Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.list_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                newlist.remove(index);
                newsInfoAdapter.notifyDataSetChanged();
                animation.cancel();
            }
        });
        v.startAnimation(animation);
    }

    @Override
    public void onRefresh() {
        // After a 500 ms delay the refresh indicator is closed, flag is set to 1 and page to 0,
        // and the first page is fetched again so that showSuccess replaces the list.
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
        // page is advanced before the check. If it passes sum, everything is loaded, so a toast is
        // shown and page is clamped back to sum instead of sending a request. Example: with sum 2,
        // a load from page 2 moves page to 3, shows the toast and leaves page at 2.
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

    /**
     * Converts dp to pixels using the display density, truncating the result; at density 2.0,
     * 100dp gives 200 px.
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
        // The page index is sent as text, for example "0" for the first page.
        return String.valueOf(page);
    }

    @Override
    public String getJid() {
        // Article collections need no jid, so none is supplied.
        return null;
    }

    @Override
    public void showSuccess(Collection collection) {
        // An empty result, even for a later page, clears all rows and shows nomsg.
        if (collection.getNewlist().isEmpty()) {
            nomsg.setVisibility(View.VISIBLE);
            newlist.clear();
            newsInfoAdapter.notifyDataSetChanged();
        } else {
            nomsg.setVisibility(View.GONE);
            xListView.setVisibility(View.VISIBLE);

            // sum is the zero-based index of the last page at ten items per page. A total of 25
            // gives 25 / 10 = 2 (pages 0 to 2); a total of 20 divides evenly and gives 20 / 10 - 1
            // = 1 (pages 0 and 1). A non-numeric total throws NumberFormatException.
            sum = Integer.parseInt(collection.getSum()) % 10 == 0 ? Integer.parseInt(collection.getSum()) / 10 - 1 : Integer.parseInt(collection.getSum()) / 10;

            // Page 0 always starts a fresh list, so the first load after onCreateView (page 0,
            // flag 0) replaces the rows rather than appending to them.
            if (page == 0) {
                newlist.clear();
            }
            if (flag == 1) {
                newlist.clear();
                newlist.addAll(collection.getNewlist());
            } else if (flag == 0) {
                newlist.addAll(collection.getNewlist());
            }
        }
        newsInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSuccess(CollCom newlistBean) {

    }


    @Override
    public void onSuccessc(ActionResult actionResult) {

    }

    @Override
    public void onSuccessc(ResponseResults<ActionResult> responseResults) {
        if (responseResults != null) {
            // position_delete is an adapter index. Adding 1 for the leading row and subtracting
            // the first visible position gives the child view: with position_delete 3 and a first
            // visible position of 2, child 2 is animated.
            del(position_delete, xListView.getChildAt(position_delete + 1 - xListView.getFirstVisiblePosition()));
            ToastUtils.makeText(getActivity(), responseResults.getArrMsg());
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.makeText(getActivity(), msg);
    }

    @Override
    public String getAid() {
        return aid;
    }

    /**
     * Refresh and load-more both fetch through here; which page comes back depends on the page
     * field that getPage() reads.
     */
    private void LoadDatas() {
        collectionPresenter.getCollection();
    }
}

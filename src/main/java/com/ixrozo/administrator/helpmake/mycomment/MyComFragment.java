/*
 * Shows one tab of the user's comments, type "art" or "com", as a paged XListView with
 * pull-to-refresh, load-more and per-row delete. It is the view for MyCommentPresenter, which
 * reads request parameters from the getters and answers through onSuccessCom, onDeleteSucc and
 * onFail. The list callbacks set page, flag, cid and level before each presenter call that reads
 * them. The first load starts in onCreateView, and onViewCreated attaches the adapter for the list
 * matching type.
 */
package com.ixrozo.administrator.helpmake.mycomment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.mycomment.model.MyCommentArt;
import com.ixrozo.administrator.helpmake.mycomment.model.MyCommentCom;
import com.ixrozo.administrator.helpmake.mycomment.presenter.MyCommentPresenter;
import com.ixrozo.administrator.helpmake.mycomment.view.MyCommentV;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.SortToUp;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lint's ValidFragment check is suppressed for the one-argument constructor. type is set there
 * and kept in the arguments, and onViewCreated builds an adapter only for "art" or "com".
 */
@SuppressLint("ValidFragment")
public class MyComFragment extends Fragment implements MyCommentV {
    private XListView listview;
    private LinearLayout no_msg;
    Dialog dialog;
    MyCommentPresenter myCommentPresenter;
    MyComAdapter myComAdapter;
    DbUtils dbUtils;
    /**
     * Rows for "com" and "art". Only the one matching type is used, and the adapter holds that
     * same list object, so it is cleared and refilled in place, never reassigned.
     */
    List<MyCommentCom.MyCommentComBean> list_com = new ArrayList<>();
    List<MyCommentCom.MyCommentComBean> list_art = new ArrayList<>();
    /**
     * Zero-based page index sent through getPage, with 15 rows per page as the load-more
     * arithmetic assumes.
     */
    int page =0;
    /**
     * 1 means the next result replaces the list (refresh, or reload after delete) and 0 means it
     * is appended. Starting at 0, the first result is appended to the empty list.
     */
    int flag=0;
    /**
     * Row whose delete awaits the server's answer; it is removed only on "yes".
     */
    int posion_delete;
    /**
     * Id and level of the row to delete, read by the presenter through getCid and getLevel. These
     * defaults stay until the first delete tap.
     */
    String cid="0";
    String level="1";
    String type;

    public MyComFragment() {

    }

    public MyComFragment(String type) {
        this.type=type;
        // Kept in the arguments too, so a fragment the system recreates (no-argument constructor)
        // gets its type back in onCreateView.
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments holding "type", as the one-argument constructor sets them.
        type = getArguments().getString("type");
        dbUtils = new DbUtils(getActivity());
        myCommentPresenter = new MyCommentPresenter(this);
        dialog = DialogUtils.createLoadingDialog(getActivity(), "请稍后");
        // Requests page 0 with flag 0, so the result is appended to the empty list.
        myCommentPresenter.getMyCommentCom();
        return inflater.inflate(R.layout.mycom_com_fragment,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listview = (XListView) view.findViewById(R.id.mycom_com_fragment_listview);
        no_msg = (LinearLayout) view.findViewById(R.id.mycom_com_fragment_listview_nomsg);
        // With a type other than "art" or "com", no adapter is built and setAdapter receives null.
        if (type.equals("art")){
            myComAdapter = new MyComAdapter(list_art, getActivity(), type, new MyComAdapter.OnDeleteClickListener() {
                @Override
                public void remove(int position) {
                    // Only records the target row and asks the presenter to delete it; the row
                    // stays until onDeleteSucc.
                    posion_delete = position;
                    cid=list_art.get(position).getId();
                    level=list_art.get(position).getLevel();
                    myCommentPresenter.deleteCom();
                }
            });
        }else if (type.equals("com")){
            myComAdapter = new MyComAdapter(list_com, getActivity(), type, new MyComAdapter.OnDeleteClickListener() {
                @Override
                public void remove(int position) {
                    posion_delete = position;
                    cid=list_com.get(position).getId();
                    level=list_com.get(position).getLevel();
                    myCommentPresenter.deleteCom();
                }
            });
        }

        listview.setAdapter(myComAdapter);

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
    public String getType() {
        return type;
    }

    @Override
    public String getPage() {
        return String.valueOf(page);
    }

    @Override
    public String getToken() {
        return SortToUp.myComment();
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public String getLevel() {
        return level;
    }

    @Override
    public void onSuccessArt(MyCommentArt myCommentArt) {

    }

    @Override
    public void onSuccessCom(MyCommentCom myCommentCom) {
        if (myCommentCom!=null) {
            // getCount is a string that load-more also uses as the total row count. Exactly "0"
            // switches to the empty-state layout and leaves the lists unchanged.
            if (myCommentCom.getCount().equals("0")){
                no_msg.setVisibility(View.VISIBLE);
                listview.setVisibility(View.INVISIBLE);
            }else {
                no_msg.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                if (type.equals("com")) {
                    // With flag 1 the rows are replaced and the refresh animation ends. Otherwise
                    // the page is appended and the load-more footer stops.
                    if (flag==1){
                        list_com.clear();
                        list_com.addAll(myCommentCom.getData());
                        listview.stopRefresh();
                    }else {
                        list_com.addAll(myCommentCom.getData());
                        listview.stopLoadMore();
                    }
                } else if (type.equals("art")) {
                    if (flag==1){
                        list_art.clear();
                        list_art.addAll(myCommentCom.getData());
                        listview.stopRefresh();
                    }else {
                        list_art.addAll(myCommentCom.getData());
                        listview.stopLoadMore();
                    }
                }
                myComAdapter.notifyDataSetChanged();
                // Re-registers the list listeners with this result, so the load-more bound uses
                // the latest count.
                setUpAndDown(myCommentCom);
            }
        }
    }

    @Override
    public void onDeleteSucc(ActionResult actionResult) {
        if (actionResult.getActionCode().equals("yes")){
            // The row is removed locally, then page 0 is requested again and replaces the list.
            flag = 1;
            page = 0;
            if (type.equals("com")) {
                // remove(int) drops by index, at the position recorded when delete was tapped. The
                // empty check below runs on the local list before the reload answers.
                list_com.remove(posion_delete);
                myCommentPresenter.getMyCommentCom();
                if (list_com.size()==0){
                    no_msg.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.INVISIBLE);
                }
            }else if (type.equals("art")){
                list_art.remove(posion_delete);
                myCommentPresenter.getMyCommentCom();
                if (list_art.size()==0){
                    no_msg.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.INVISIBLE);
                }
            }
            myComAdapter.notifyDataSetChanged();
            ToastUtils.makeText(getActivity(), actionResult.getActionResult());
        }else if (actionResult.getActionCode().equals("no")){
            ToastUtils.makeText(getActivity(), actionResult.getActionResult());
        }
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.makeText(getActivity(),msg);
    }

    /**
     * Enables both pull gestures and installs a listener holding this myCommentCom; every later
     * successful load replaces it.
     */
    private void setUpAndDown(final MyCommentCom myCommentCom) {
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                flag=1;
                page=0;
                String time = simpleDateFormat.format(new Date());
                listview.setRefreshTime(time);
                listview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listview.stopRefresh();
                        myCommentPresenter.getMyCommentCom();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                flag=0;
                page++;
                int i;

                // 每页15条，i为最后一页的页码
                if (Integer.parseInt(myCommentCom.getCount())%15==0){
                    i=Integer.parseInt(myCommentCom.getCount())/15-1;
                }else {
                    i=Integer.parseInt(myCommentCom.getCount())/15;
                }
                // page was already incremented, so past the end it goes back to i. With a count of
                // 20, i = 1, and a pull on page 1 tries 2 and then returns to 1.
                if (page>i) {
                    ToastUtils.makeText(getActivity(), "当前无更多数据");
                    listview.stopLoadMore();
                    page = i;
                } else {
                    listview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listview.stopLoadMore();
                            myCommentPresenter.getMyCommentCom();
                        }
                    }, 500);
                }
            }
        });
    }

}

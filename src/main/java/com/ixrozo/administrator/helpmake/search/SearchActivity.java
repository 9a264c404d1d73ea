/*
 * Search screen that shows hot keywords as tappable labels in a flow layout and, after a search, a
 * paged list of news results. It implements SearchV, so SearchPresenter reads the keyword, page
 * and uid through the getters. The presenter reports hot keywords through onSuccess and results
 * through onSuccessKey. The keyword, page, flag and newlist fields are shared state: each new
 * search clears newlist and resets page to 0 before asking for results, and flag decides whether a
 * returned page replaces or extends the list. Tapping a result opens one of two news detail
 * screens.
 */
package com.ixrozo.administrator.helpmake.search;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.getNews.GetNewsAdapter;
import com.ixrozo.administrator.helpmake.getNews.model.NewsInfo;
import com.ixrozo.administrator.helpmake.getNewsItem.NewsItemActivity;
import com.ixrozo.administrator.helpmake.getNewsItem.NewsItemTwoActivity;
import com.ixrozo.administrator.helpmake.search.model.SearchBean;
import com.ixrozo.administrator.helpmake.search.model.SearchBeanTwo;
import com.ixrozo.administrator.helpmake.search.presenter.SearchPresenter;
import com.ixrozo.administrator.helpmake.search.view.SearchV;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.FlowLayout;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchActivity extends AppCompatActivity implements SearchV {

    FlowLayout flowLayout;
    TextView resou;
    EditText search_edt;
    ImageView search_delete;
    private XListView listView;
    private TextView quxiao;
    private LayoutInflater mInflater;
    private List<String> mVals = new ArrayList<String>();
    SearchPresenter searchPresenter;
    DbUtils dbUtils;
    Dialog dialog;
    /**
     * Sent with each result request; set from the edit box or from a tapped label just before the
     * request.
     */
    String keyword="";
    /**
     * Zero-based page index handed out as text by getPage; reset to 0 for a new keyword or a
     * refresh, and incremented by load-more.
     */
    int page=0;
    GetNewsAdapter getNewsAdapter;
    /**
     * Backing list shared with getNewsAdapter; it is changed in place and the adapter is then
     * notified, so it must not be reassigned.
     */
    List<NewsInfo.NewlistBean> newlist=new ArrayList<>();
    /**
     * Latest result page; its nums total drives both the panel visibility and the last-page
     * calculation.
     */
    SearchBeanTwo searchBean;//列表
    /**
     * 1 after a pull-to-refresh, so the next result replaces newlist; 0 after load-more and by
     * default, so results are appended.
     */
    int flag;//滑动判断
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Loading dialog handed to the presenter through getDialog.
        dialog= DialogUtils.createLoadingDialog(this,"请稍后...");
        dbUtils=new DbUtils(this);
        searchPresenter=new SearchPresenter(this);
        // Requests the hot keywords; they arrive in onSuccess.
        searchPresenter.getSearch();
        initView();
        initData();
    }

    private void initData() {
        getNewsAdapter = new GetNewsAdapter(newlist, this);
        listView.setAdapter(getNewsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of newlist, so position-1 indexes the tapped item.
                // Items with isopen 0 open NewsItemActivity.
                if (newlist.get(position-1).getIsopen()==0){
                    Intent intent=new Intent(SearchActivity.this, NewsItemActivity.class);
                    intent.putExtra("tid",newlist.get(position-1).getTid());
                    intent.putExtra("title",newlist.get(position-1).getTitle());
                    intent.putExtra("comart",newlist.get(position-1).getComart());
                    intent.putExtra("img",newlist.get(position-1).getImage());
                    startActivity(intent);
                }else if (newlist.get(position-1).getLinks()==null||
                        newlist.get(position-1).getLinks().toString().length()==0){
                    Intent intent=new Intent(SearchActivity.this, NewsItemActivity.class);
                    intent.putExtra("tid",newlist.get(position-1).getTid());
                    intent.putExtra("title",newlist.get(position-1).getTitle());
                    intent.putExtra("comart",newlist.get(position-1).getComart());
                    intent.putExtra("img",newlist.get(position-1).getImage());
                    Log.e("aaa","2");
                    startActivity(intent);
                }else if (newlist.get(position-1).getLinks() != null ||
                        newlist.get(position-1).getLinks().toString().length() != 0){
                    // Remaining items have a link and open NewsItemTwoActivity, which also
                    // receives the link text and the isopen value.
                    Intent intent=new Intent(SearchActivity.this, NewsItemTwoActivity.class);
                    intent.putExtra("isopen",newlist.get(position-1).getIsopen());
                    intent.putExtra("link",newlist.get(position-1).getLinks().toString());
                    intent.putExtra("tid",newlist.get(position-1).getTid());
                    intent.putExtra("title",newlist.get(position-1).getTitle());
                    intent.putExtra("comart",newlist.get(position-1).getComart());
                    intent.putExtra("img",newlist.get(position-1).getImage());
                    startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        resou=(TextView)findViewById(R.id.search_resou);
        flowLayout=(FlowLayout)findViewById(R.id.search_flowlayout);
        search_edt=(EditText) findViewById(R.id.search_edt);
        search_delete=(ImageView) findViewById(R.id.search_delete);
        // While the box has focus, the hot keywords show and the results hide. On losing focus the
        // last result decides: with none yet the views stay as they are, a zero total shows the
        // keywords again, and any other total shows the list.
        search_edt.setOnFocusChangeListener(new  View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus==true){
                    flowLayout.setVisibility(View.VISIBLE);
                    resou.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.INVISIBLE);
                }else {
                    if (searchBean==null){
                    }else if (Integer.parseInt(searchBean.getNums())==0){
                        listView.setVisibility(View.INVISIBLE);
                        flowLayout.setVisibility(View.VISIBLE);
                        resou.setVisibility(View.VISIBLE);
                    }else {
                        listView.setVisibility(View.VISIBLE);
                        flowLayout.setVisibility(View.GONE);
                        resou.setVisibility(View.GONE);
                    }
                }
            }
        });
        search_edt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action or a hardware search key; anything else
                // returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    //GO  search Tag
                    keyword=search_edt.getText().toString();
                    // The list is cleared before the request, so the returned first page is
                    // appended to an empty list even when flag is 0.
                    newlist.clear();
                    page=0;
                    searchPresenter.getSearchKey();
                    return true;
                }
                return false;
            }
        });
        search_delete.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
            search_edt.getText().clear();
             }
        });
        // listView is looked up after the listeners above are attached; they only read it when
        // they fire later.
        listView = (XListView) findViewById(R.id.search_listview);
        quxiao = (TextView) this.findViewById(R.id.search_quxiao);

        quxiao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              finish();
            }
        })  ;
        mInflater = LayoutInflater.from(this);
    }

    /**
     * Enables pull-to-refresh and load-more and installs listeners that capture this searchBean.
     * It is called again on every non-empty result, so the captured total stays current.
     */
    private void setUpAndDown(final SearchBeanTwo searchBean) {
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                flag = 1;
                page = 0;
                String time = simpleDateFormat.format(new Date());
                listView.setRefreshTime(time);
                // Loads after 500 ms with page already 0 and flag 1, so the response replaces
                // newlist.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadDatas();
                        listView.stopRefresh();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                page++;
                flag = 0;
                //判断当前数据是否可以加载更多
                if (page>(Integer.parseInt(searchBean.getNums()) % 15 == 0 ? Integer.parseInt(searchBean.getNums()) / 15 - 1 : Integer.parseInt(searchBean.getNums()) / 15)) {
                    ToastUtils.makeText(SearchActivity.this, "当前无更多数据");
                    listView.stopLoadMore();
                    page = (Integer.parseInt(searchBean.getNums()) % 15 == 0 ? Integer.parseInt(searchBean.getNums()) / 15 - 1 : Integer.parseInt(searchBean.getNums()) / 15);
                } else {
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadDatas();
                            listView.stopLoadMore();
                        }
                    }, 500);
                }

            }
        });
    }

    /**
     * Requests results for the current keyword and page.
     */
    private void LoadDatas() {
        searchPresenter.getSearchKey();
    }


    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getUid() {
        // The uid comes from DbUtils.
        return dbUtils.getUid();
    }

    @Override
    public String getKeyWord() {
        return keyword;
    }

    /**
     * The page as text, for example "0" for the first page.
     */
    @Override
    public String getPage() {
        return String.valueOf(page);
    }

    /**
     * Hot keyword callback: appends each keyword to mVals, then inflates one label per mVals entry
     * into flowLayout. A tapped label starts a fresh search for its text: page 0, an empty list,
     * and the text copied into the edit box.
     */
    @Override
    public void onSuccess(SearchBean searchBean) {
        if (searchBean!=null){
            List<SearchBean.SearchInfo> data = searchBean.getData();
            for (SearchBean.SearchInfo ss: data)
            {
                mVals.add(ss.getKeywords());
            }

            for (int i = 0; i < mVals.size(); i++) {
                TextView tv = (TextView) mInflater.inflate(R.layout.search_label_tv,
                        flowLayout, false);
                tv.setText(mVals.get(i));
                // Copied into a final local so each click listener keeps its own label's text.
                final String str=tv.getText().toString();
                tv.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        page=0;
                        keyword=str;
                        newlist.clear();
                        search_edt.setText(keyword);
                        searchPresenter.getSearchKey();
                    }

                });
                flowLayout.addView(tv);
            }
        }
    }

    /**
     * Results callback. A null result is ignored. Otherwise it is stored and focus is set then
     * cleared, so the focus listener switches panels by its nums total.
     */
    @Override
    public void onSuccessKey(SearchBeanTwo searchBean) {
        if (searchBean!=null){
            this.searchBean=searchBean;
            search_edt.requestFocus();
            search_edt.clearFocus();
            searchBean.getData();
            // A zero total only shows a toast: newlist keeps what it had, which is empty after a
            // new search, and load-more is not set up.
            if (Integer.parseInt(searchBean.getNums())==0){
                ToastUtils.makeText(this, "暂无数据...");
            }else {
                    // After a refresh the page replaces the list. Otherwise it is appended, which
                    // covers both a first page after a new search and each following page.
                    if (flag==1){
                        newlist.clear();
                        newlist.addAll(searchBean.getData());
                        listView.stopRefresh();
                    }else {
                        newlist.addAll(searchBean.getData());
                        listView.stopLoadMore();
                    }
                setUpAndDown(searchBean);
            }
            // Notified in every case, so a cleared list is redrawn even when no data came back.
            getNewsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the failure message as a toast.
     */
    @Override
    public void onFail(String msg) {
        ToastUtils.makeText(this,msg);
    }
}

/*
 * Shows a single article in a WebView and lets the user collect it, open its comments and share
 * it. onCreate registers a broadcast receiver, reads the article extras in initView and, when a
 * network is available, asks GetNewsItemPresenter for the item. showSuccess(NewsItemInfo) takes
 * the item, loads its URL and sets the collect icon and the comment count. Tapping collect calls
 * the presenter's collection, and the second showSuccess flips the collected state when the
 * response code is "200". A "com.actionCommentArt" broadcast fetches the item again, and the first
 * finished page load is reported once through dianjile.
 */
package com.ixrozo.administrator.helpmake.getNewsItem;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.getNewsItem.model.NewsItemInfo;
import com.ixrozo.administrator.helpmake.getNewsItem.presenter.GetNewsItemPresenter;
import com.ixrozo.administrator.helpmake.getNewsItem.view.GetNewsItem;
import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.CommentActivity;
import com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.CommentAdapter;
import com.ixrozo.administrator.helpmake.login.LoginActivity;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.NetUtils;
import com.ixrozo.administrator.helpmake.utils.SortToUp;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.UIHelper;

public class NewsItemActivity extends BaseActivity implements GetNewsItem,View.OnClickListener{

    private DbUtils dbUtils;
    private GetNewsItemPresenter getNewsItemPresenter;
    private WebView newsitemwebview;
    private Dialog dialog;
    private LinearLayout newsitemback;
    private LinearLayout shareLL;
    ImageView back_two;
    private String result;
    /**
     * Read from the "isopen" extra; Bundle.getInt gives 0 when the key is missing.
     */
    int isopen;
    String link;

    NewsItemInfo newsItemInfo;
    /**
     * Collection state as the string "0" or "1". It is set from the loaded item and flipped after
     * each successful collection response; any other value leaves the icon unchanged.
     */
    String isCoolection;
    ImageView pinglun;
    TextView num_pinglun;
    ImageView shoucang;
    ImageView web_share;
    String title;
    String img;
    String comart;
    private RelativeLayout share;
    private LinearLayout share_title;
    int pinglun_num;
    CommentAdapter pinglunAdapter;

    Button button;

    String tid;
    /**
     * Stays true for the life of the activity, so dianjile runs at most once, even when a
     * broadcast reloads the page through showSuccess and onLoad.
     */
    boolean counted;
    private LinearLayout error;
    private LinearLayout error_btn;

    private IntentFilter intentFilter;

    /**
     * Any broadcast with this action fetches the item again, which refreshes the comment count and
     * reloads the page.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if("com.actionCommentArt".equals(action)){
                getNewsItemPresenter.getNewsItem();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set and paired with unregisterReceiver in onDestroy, so
        // no broadcast reaches the activity after it is gone.
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.actionCommentArt");
        registerReceiver(broadcastReceiver,intentFilter);
        setContentView(R.layout.activity_news_item);
        // initView must run before the first fetch because it fills tid from the extras, and
        // getAid returns tid.
        getNewsItemPresenter = new GetNewsItemPresenter(this);
        dialog = DialogUtils.createLoadingDialog(this,"请稍后...");


        initView();
        // Either check passing counts as online. When offline, the retry button only calls
        // getNewsItem, and showSuccess hides the error panel again once an item arrives.
        if(NetUtils.isNetworkAvailable(this) || NetUtils.checkNetworkInfo(this)) {
            getNewsItemPresenter.getNewsItem();
            if (isopen == 0) {

            }
        }else{
            error.setVisibility(View.VISIBLE);
            error_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getNewsItemPresenter.getNewsItem();
                }
            });
        }
    }

    /**
     * Starts at "0" and is replaced by the "tid" extra in initView; it is the JID handed to
     * CommentActivity.
     */
    private String jid = "0";

    private void initView(){

        newsitemwebview = (WebView)findViewById(R.id.news_item_webview);
        newsitemwebview.getSettings().setJavaScriptEnabled(true);
        newsitemwebview.getSettings().setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21, hence the version check; it lets http
        // resources load inside https pages.
        if (Build.VERSION.SDK_INT >= 21) {
            newsitemwebview.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        newsitemback = (LinearLayout)findViewById(R.id.news_item_back);
        newsitemback.setOnClickListener(this);
        web_share = (ImageView)findViewById(R.id.news_item_fenxiang);
        web_share.setOnClickListener(this);


        share = (RelativeLayout)findViewById(R.id.webview_share);
        share_title = (LinearLayout)findViewById(R.id.webview_share_title);
        share_title.setOnClickListener(this);

        dbUtils = new DbUtils(this);
        // getExtras returns null when the intent carries no extras, so the launching intent must
        // supply a Bundle; missing string keys come back as null.
        Bundle bundle = getIntent().getExtras();
        tid = bundle.getString("tid");
        jid = tid;
        title = bundle.getString("title");
        img = bundle.getString("img");
        comart = bundle.getString("comart");
        isopen = bundle.getInt("isopen");
        link = bundle.getString("link");
        error = (LinearLayout)findViewById(R.id.webview_error);
        error_btn = (LinearLayout)findViewById(R.id.refresh_page);
        shareLL = (LinearLayout)findViewById(R.id.ll_share);
        shareLL.setOnClickListener(this);
        shoucang = (ImageView)findViewById(R.id.news_item_shoucang);
        shoucang.setOnClickListener(this);
        pinglun = (ImageView)findViewById(R.id.news_item_pinglun);
        pinglun.setOnClickListener(this);
        button = (Button)findViewById(R.id.news_item_button);
        button.setOnClickListener(this);
        back_two = (ImageView)findViewById(R.id.news_item_img_back);
        back_two.setOnClickListener(this);

        num_pinglun = (TextView)findViewById(R.id.news_item_pinglun_num);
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
    public String getAid() {
        return tid;
    }

    @Override
    public String getShowAct() {
        return "in";
    }

    @Override
    public String getSendType() {
        return "api";
    }

    @Override
    public String getToken() {
        return Md5.md5(SortToUp.newsItem());
    }

    @Override
    public String getResult() {
        return result;
    }

    @Override
    public void showSuccess(NewsItemInfo newsItemInfo) {
        if(newsItemInfo != null){
            // getConment must hold a decimal integer or parseInt throws. For example, "12" shows
            // 12 in the badge, while "0" hides the badge.
            pinglun_num = Integer.parseInt(newsItemInfo.getConment());
            this.newsItemInfo = newsItemInfo;
            newsitemwebview.getSettings().setJavaScriptEnabled(true);
            // onLoad loads the URL on every call, including each refetch triggered by the
            // broadcast.
            onLoad(newsItemInfo);
            isCoolection = newsItemInfo.getCollection();
            if(isCoolection.equals("0")){
                shoucang.setImageResource(R.mipmap.details_icon_praise_content_unchecked);
            }else if (isCoolection.equals("1")){
                shoucang.setImageResource(R.mipmap.details_icon_praise_content);
            }
            error.setVisibility(View.INVISIBLE);
            if(pinglun_num == 0){
                num_pinglun.setVisibility(View.GONE);
            }else {
                num_pinglun.setVisibility(View.VISIBLE);
                num_pinglun.setText(pinglun_num + "");
            }
        }
    }

    @Override
    public void showSuccess(ResponseResults<ActionResult> responseResults) {
        // Only an arrCode of "200" changes anything; null results and other codes are ignored.
        if(responseResults != null && responseResults.getArrCode().equals("200")){
            ActionResult arrData = responseResults.getArrData();
            // The popup with getTishi_num appears only when getTishi is non-null and non-empty.
            if(arrData.getTishi() != null && arrData.getTishi().length() != 0){
                UIHelper.showPop(this, shoucang,arrData.getTishi_num());
            }
            // isCoolection must already be set by showSuccess(NewsItemInfo). For example, "0"
            // becomes "1", the shared DataChange.isCollection becomes true and the filled icon is
            // shown.
            if(isCoolection.equals("0")){
                isCoolection = "1";
                DataChange.isCollection = true;
                shoucang.setImageResource(R.mipmap.details_icon_praise_content);
            }else if(isCoolection.equals("1")){
                isCoolection = "0";
                DataChange.isCollection = false;
                shoucang.setImageResource(R.mipmap.details_icon_praise_content_unchecked);
            }
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.makeText(this,msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.news_item_back:
                finish();
                break;
            case R.id.webview_share_title:
                share();
                break;
            case R.id.ll_share:
                share();
                break;
            case R.id.news_item_fenxiang:
                share();
                break;
            case R.id.news_item_shoucang:
                // A uid of "-1" from DbUtils opens LoginActivity instead of sending the collection
                // request.
                if(dbUtils.getUid().equals("-1")){
                    startActivity(new Intent(this, LoginActivity.class));
                }else {
                    getNewsItemPresenter.collection();
                }
                break;
            case R.id.news_item_pinglun:
                // The comment icon and the button open the same CommentActivity with the same JID
                // and FLAG "art".
                Intent intent = new Intent(NewsItemActivity.this,CommentActivity.class);
                intent.putExtra("JID",jid);
                intent.putExtra("FLAG","art");
                startActivity(intent);
                break;
            case R.id.news_item_button:
                Intent intent1 = new Intent(NewsItemActivity.this,CommentActivity.class);
                intent1.putExtra("JID",jid);
                intent1.putExtra("FLAG","art");
                startActivity(intent1);
                break;
            case R.id.news_item_img_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Title, image and text come from the launch extras, while both links come from newsItemInfo,
     * which is set only in showSuccess(NewsItemInfo).
     */
    private void share(){
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(newsItemInfo.getUrl());
        oks.setText(comart);
        oks.setImageUrl(img);
        oks.setUrl(newsItemInfo.getUrl());
        // 启动分享GUI
        oks.show(this);
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void onLoad(NewsItemInfo newsItemInfo) {

        try {
            newsitemwebview.setWebViewClient(new WebViewClient() {
                @Override
                public void onLoadResource(WebView view, String url) {

                    super.onLoadResource(view, url);
                }

                // Every link opens inside this WebView rather than an outside browser, which also
                // builds the history that onKeyDown walks back through.
                @Override
                public boolean shouldOverrideUrlLoading(WebView webview,
                                                        String url) {
                    webview.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    view.getTitle();
                    // The share controls become visible only after a page has finished loading.
                    share.setVisibility(View.VISIBLE);
                    share_title.setVisibility(View.VISIBLE);
                    // The view is counted once, not again for links followed here or reloads.
                    if (!counted) {
                        counted = true;
                        getNewsItemPresenter.dianjile();
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    Toast.makeText(getApplicationContext(), "加载错误", Toast.LENGTH_LONG).show();
                }
            });
            // Any exception thrown while setting the client or starting the load is caught and
            // dropped, so the WebView stays as it was.
            newsitemwebview.loadUrl(newsItemInfo.getUrl());
        } catch (Exception e) {
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. When there is none, the activity finishes, and the
        // event is consumed. Other keys get their usual handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && newsitemwebview.canGoBack()) {
            newsitemwebview.goBack(); // goBack()表示返回WebView的上一页面
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed here and must not be used afterwards; the receiver registered
        // in onCreate is released as well.
        newsitemwebview.removeAllViews();
        newsitemwebview.destroy();
        unregisterReceiver(broadcastReceiver);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming the WebView together with the activity keeps its page activity in
        // step with the screen.
        newsitemwebview.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        newsitemwebview.onResume();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows a page from the "link" extra in a WebView, with a loading dialog, a back control and a
 * share control. onCreate shows the dialog, reads the extras and creates the presenter, then
 * initView configures the WebView and starts the load through onLoad. When a page finishes, the
 * dialog is dismissed, the share control appears, and the first finish is reported once through
 * dianjile. The result callbacks do nothing, and the showAct, sendType, token and result getters
 * return empty strings or null.
 */
package com.ixrozo.administrator.helpmake.getNewsItem;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.getNewsItem.model.NewsItemInfo;
import com.ixrozo.administrator.helpmake.getNewsItem.presenter.GetNewsItemPresenter;
import com.ixrozo.administrator.helpmake.getNewsItem.view.GetNewsItem;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;

public class NewsItemTwoActivity extends AppCompatActivity implements GetNewsItem{

    String link;
    private WebView newsitemwebview;
    private LinearLayout newsitemtwoback;
    LinearLayout share;
    Dialog dialog;
    GetNewsItemPresenter getNewsItemPresenter;
    String aid;
    String title;
    String img;
    String comart;
    DbUtils dbUtils;
    boolean counted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_item_two);
        // The dialog is shown before any loading and is dismissed in onPageFinished or onDestroy.
        dialog = DialogUtils.createLoadingDialog(this,"请稍后...");
        dialog.show();

        dbUtils = new DbUtils(this);
        Bundle bundle = getIntent().getExtras();
        link = bundle.getString("link");
        // The article id comes from the "tid" extra, and getAid returns it.
        aid = bundle.getString("tid");
        title = bundle.getString("title");
        img = bundle.getString("img");
        comart = bundle.getString("comart");
        // Created before initView starts loading, so it already exists when onPageFinished calls
        // dianjile.
        getNewsItemPresenter = new GetNewsItemPresenter(this);

        initView();
    }


    private void initView(){
        newsitemwebview = (WebView)findViewById(R.id.news_item_two_web);
        share = (LinearLayout)findViewById(R.id.news_item_two_web_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        newsitemtwoback = (LinearLayout)findViewById(R.id.news_item_two_back);
        newsitemtwoback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Turns on DOM storage, the application cache and a default WebChromeClient for the loaded
        // pages. Wide viewport together with overview mode fits the page to the screen width.
        newsitemwebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        newsitemwebview.getSettings().setSupportMultipleWindows(true);
        newsitemwebview.getSettings().setDomStorageEnabled(true);
        newsitemwebview.getSettings().setAppCacheEnabled(true);


        newsitemwebview.setWebChromeClient(new WebChromeClient());
        newsitemwebview.getSettings().setJavaScriptEnabled(true);
        newsitemwebview.getSettings().setUseWideViewPort(true);
        newsitemwebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        newsitemwebview.getSettings().setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            newsitemwebview.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        onLoad(link);


    }

    @SuppressLint("SetJavaScriptEnabled")
    public void onLoad(String urls) {

        try {
            newsitemwebview.setWebViewClient(new WebViewClient() {
                @Override
                public void onLoadResource(WebView view, String url) {

                    Log.i("tag","onLoadResource url="+url);
                    super.onLoadResource(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webview,
                                                        String url) {
                    webview.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Runs after every finished page, including followed links; from the second
                    // time on, the dialog is already dismissed.
                    dialog.dismiss();
                    share.setVisibility(View.VISIBLE);
                    // The view is counted once, not again for redirects or links followed here.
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
            newsitemwebview.loadUrl(urls);
        } catch (Exception e) {
        }
    }


    /**
     * Both share links are the launch "link" extra, so sharing needs no fetched item.
     */
    private void share(){
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(link);
        oks.setText(comart);
        oks.setImageUrl(img);
        oks.setUrl(link);
        // 启动分享GUI
        oks.show(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onPause() {
        super.onPause();
        newsitemwebview.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        newsitemwebview.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here covers the case where the page never finished, so the dialog is not left
        // attached to a window that is going away.
        dialog.dismiss();
        newsitemwebview.removeAllViews();
        newsitemwebview.destroy();
        finish();
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getUid() {
        // Reads the user id from DbUtils on every call.
        return dbUtils.getUid();
    }

    @Override
    public String getAid() {
        return aid;
    }

    /**
     * These return empty strings and null, unlike the "in", "api" and Md5 token values in
     * NewsItemActivity.
     */
    @Override
    public String getShowAct() {
        return "";
    }

    @Override
    public String getSendType() {
        return "";
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public String getResult() {
        return null;
    }

    /**
     * Results delivered here are ignored; the only presenter call this screen makes is dianjile.
     */
    @Override
    public void showSuccess(NewsItemInfo newsItemInfo) {

    }

    @Override
    public void showSuccess(ResponseResults responseResults) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }
}

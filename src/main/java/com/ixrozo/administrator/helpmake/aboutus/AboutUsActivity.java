/*
 * Shows the about page in a web view whose address comes from the server. onCreate creates the
 * presenter and a loading dialog, wires the views, and then asks the presenter to fetch. The
 * presenter reads getDialog and getAbout, and later calls either showSuccess, which loads the
 * returned URL, or showErrorMsg, which shows a toast. The dialog and the web view must exist
 * before aboutUs() runs, so that call comes last.
 */
package com.ixrozo.administrator.helpmake.aboutus;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.aboutus.model.AboutUsInfo;
import com.ixrozo.administrator.helpmake.aboutus.presenter.AboutUsPresenter;
import com.ixrozo.administrator.helpmake.aboutus.view.AboutUs;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.ProgressWebView;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;

public class AboutUsActivity extends BaseActivity implements AboutUs, View.OnClickListener {

    private AboutUsPresenter aboutUsPresenter;
    private ProgressWebView aboutuswebview;
    private LinearLayout aboutreturn;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        aboutUsPresenter = new AboutUsPresenter(this);
        // Created before the request because the presenter reads getDialog() at the moment
        // aboutUs() is called.
        dialog = DialogUtils.createLoadingDialog(this, "请稍后...");
        initView();

        aboutUsPresenter.aboutUs();

    }

    private void initView() {
        aboutuswebview = (ProgressWebView) findViewById(R.id.aboutus_webview);
        //设置WebView属性，能够执行Javascript脚本
        aboutuswebview.getSettings().setJavaScriptEnabled(true);
        aboutuswebview.getSettings().setUseWideViewPort(true);
        aboutuswebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        aboutuswebview.getSettings().setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            aboutuswebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        aboutuswebview.setWebViewClient(new WebViewClient() {
            //当WebView跳转到新的URL时，就会执行该方法，在该方法中也处理加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each link in this same view and returns true to mark the navigation as
                // handled here.
                view.loadUrl(url);
                return true;
            }
        });
        aboutreturn = (LinearLayout) findViewById(R.id.about_return);
        aboutreturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about_return:
                finish();
                break;
        }
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getAbout() {
        // Fixed value sent as the about argument of the request.
        return "about";
    }

    @Override
    public void showSuccess(AboutUsInfo aboutUsInfo) {
        // Runs on the main thread, because the model observes results there.
        aboutuswebview.loadUrl(aboutUsInfo.getUrl());
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.makeText(this, msg);
    }
}

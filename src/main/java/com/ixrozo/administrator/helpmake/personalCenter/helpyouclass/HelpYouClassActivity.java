/*
 * Shows a help page in a web view whose address comes from the server. On creation it builds a
 * loading dialog and a presenter, then asks the presenter for the help data. The presenter reads
 * the dialog, action type, uid and token back through the HelpYouV getters, and reports the result
 * through onSuccsee or onError. A success loads the returned URL, and an error shows a toast. The
 * back button closes the screen.
 */
package com.ixrozo.administrator.helpmake.personalCenter.helpyouclass;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.personalCenter.helpyouclass.model.HelpyouClass;
import com.ixrozo.administrator.helpmake.personalCenter.helpyouclass.presenter.HelpYouPresenter;
import com.ixrozo.administrator.helpmake.personalCenter.helpyouclass.view.HelpYouV;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.ProgressWebView;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;

public class HelpYouClassActivity extends AppCompatActivity implements HelpYouV {
    private LinearLayout helpyou_back;
    private ProgressWebView helpyou_web;
    private HelpYouPresenter helpYouPresenter;
    private DbUtils dbUtils;
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_you_class);
         // The dialog and dbUtils must exist before getHelp runs, because getHelp immediately
         // calls getDialog and getUid, which read these fields.
         dialog=DialogUtils.createLoadingDialog(this,"请稍后...");
        helpYouPresenter =new HelpYouPresenter(this);
        dbUtils=new DbUtils(this);
        helpYouPresenter.getHelp();
        initView();
    }

    private void initView() {
        helpyou_web= (ProgressWebView) findViewById(R.id.helpyou_web);
        // Wide viewport together with overview mode makes the page lay out at its own width and
        // then zoom out to fit the screen.
        helpyou_web.getSettings().setUseWideViewPort(true);
        helpyou_web.getSettings().setLoadWithOverviewMode(true);
        helpyou_web.getSettings().setJavaScriptEnabled(true);
        helpyou_back= (LinearLayout) findViewById(R.id.helpyou_back);
        helpyou_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpYouClassActivity.this.finish();
            }
        });
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getActType() {
        return "request";
    }

    @Override
    public String getUid() {
        return dbUtils.getUid();
    }

    @Override
    public String getToken() {
        // The hashed input is a fixed literal that contains none of the real uid or action-type
        // values, so the token is the same for every user and request.
        return Md5.md5("actTypeuidWBSJ");
    }

    @Override
    public void onSuccsee(HelpyouClass helpyouClass) {
        helpyou_web.loadUrl(helpyouClass.getUrl());
        // Mixed content mode only exists from API 21. The NEVER_ALLOW setting blocks plain-HTTP
        // subresources inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= 21) {
            helpyou_web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.makeText(this,msg);
    }
}

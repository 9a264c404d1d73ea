/*
 * Screen that loads an invitation page into a web view and lets the user share it or save images
 * from it. onCreate builds the presenter and loading dialog, sets up the views, then asks the
 * presenter for the page; showSuccess stores the returned ExtendTeam, loads its URL and shows the
 * share buttons. Long-pressing an image, or a "qrcode" message from the page's JavaScript, offers
 * to save a picture: its address goes into picUrl, a pool thread downloads and writes it, and if
 * storage permission is missing the save resumes from onRequestPermissionsResult. Share clicks
 * open the login screen while DbUtils reports no online user.
 */
package com.ixrozo.administrator.helpmake.exbondteam;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.exbondteam.model.ExtendTeam;
import com.ixrozo.administrator.helpmake.exbondteam.presenter.ExbondPresenter;
import com.ixrozo.administrator.helpmake.exbondteam.view.ExbondTeam;
import com.ixrozo.administrator.helpmake.login.LoginActivity;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.DragFloatActionButton;
import com.ixrozo.administrator.helpmake.utils.ExecutorsHelper;
import com.ixrozo.administrator.helpmake.utils.ProgressWebView;
import com.ixrozo.administrator.helpmake.utils.ProperTies;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ExbondTeamActivity extends BaseActivity implements ExbondTeam, View.OnClickListener {


    private ExbondPresenter exbondPresenter;
    private Dialog dialog;
    private LinearLayout exbondteamreturn;
    private DragFloatActionButton invitebtn;  //添加按钮
    private DragFloatActionButton dragFloatActionButton;
    private ProgressWebView invitewebview;
    private ImageView inviteaddfriendswhite;
    private RelativeLayout inviterlv;
    /**
     * Exposed to page scripts under the name "demo"; fromJs is the only method the page can call
     * on it.
     */
    DemoInteface demoInteface;
    ExtendTeam extendTeam;
    WebView.HitTestResult hitTestResult;
    /**
     * Image address shared by the click handlers, the background download and
     * onRequestPermissionsResult; if several saves overlap, the last assignment is the one used.
     */
    String picUrl;
    private DbUtils dbUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exbond_team);
        exbondPresenter = new ExbondPresenter(this);
        dialog = DialogUtils.createLoadingDialog(this, "请稍后...");
        initView();
        // Runs after initView so that the web view and buttons used by showSuccess already exist.
        exbondPresenter.getExbond();

    }

    private void initView() {
        demoInteface = new DemoInteface();
        invitebtn = (DragFloatActionButton) findViewById(R.id.invite_btn);
        invitebtn.setOnClickListener(this);
        invitewebview = (ProgressWebView) findViewById(R.id.invite_webview);
        WebSettings settings = invitewebview.getSettings();     //web链接
        // Wide viewport plus overview mode fits the page to the screen width when it first loads.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, WebView blocks mixed content by default; compatibility mode lets
            // an HTTPS page load some HTTP resources such as images.
            invitewebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        invitewebview.getSettings().setJavaScriptEnabled(true);
        // Binds demoInteface as window.demo in the page; on API 17 and later, only methods marked
        // @JavascriptInterface are reachable from scripts.
        invitewebview.addJavascriptInterface(demoInteface, "demo");
        inviterlv = (RelativeLayout) findViewById(R.id.invite_rlv);
        inviteaddfriendswhite = (ImageView) findViewById(R.id.invite_add_friends_white);
        inviteaddfriendswhite.setOnClickListener(this);
        exbondteamreturn = (LinearLayout) findViewById(R.id.exbondteam_return);
        exbondteamreturn.setOnClickListener(this);
        // Looks up the same id as invitebtn, so both fields hold one view and this listener
        // replaces the identical one set above.
        dragFloatActionButton = (DragFloatActionButton) findViewById(R.id.invite_btn);
        dragFloatActionButton.setOnClickListener(this);
        // Created here because getUid and the click handlers read it.
        dbUtils = new DbUtils(this);
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getUid() {
        // Returns "-1" when no user is online, as computed by DbUtils.getUid.
        return dbUtils.getUid();
    }

    @Override
    public void showSuccess(ExtendTeam extendTeam) {
        this.extendTeam = extendTeam;
        // Stored before loading because invite later reads title, url, descript and img from it.
        invitewebview.loadUrl(extendTeam.getUrl());
        dragFloatActionButton.setVisibility(View.VISIBLE);
        inviteaddfriendswhite.setVisibility(View.VISIBLE);

        invitewebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit test describes what lies under the last touch; getExtra carries the
                // image URL for the two image types checked below.
                hitTestResult = invitewebview.getHitTestResult();
                //如果当前hitTestResult是一个图片
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    //新建一个AlertDialog对话框构造器
                    AlertDialog.Builder builder = new AlertDialog.Builder(ExbondTeamActivity.this);
                    //设置标题
                    builder.setTitle("提示");
                    //设置提示的内容
                    builder.setMessage("保存图片到本地");
                    //设置确认按钮
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Read on the UI thread before the task is queued. The task passes it
                            // on to name the saved file in save2Album.
                            picUrl = hitTestResult.getExtra();//获取到的图片地址
                            ExecutorsHelper.getThreadPool().execute(() -> {
                                // Without the permission it is requested, and the download waits for
                                // the grant (onRequestPermissionsResult).
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission
                                            (ExbondTeamActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        requestStoragePermission();
                                        return;
                                    }
                                }
                                // Also reached when permission was already granted; both paths
                                // save through url2bitmap using the address read above.
                                url2bitmap(picUrl);
                            });
                        }
                    });
                    //设置取消按钮
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //进行取消按钮处理
                            ToastUtils.makeText(ExbondTeamActivity.this, "已取消");
                        }
                    });
                    //建立并且设置显示
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    return true; //使用true表示我们自己处理这个事件
                }
                // Returning false for non-image targets lets the web view handle the long press
                // normally.
                return false;
            }
        });
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.makeText(ExbondTeamActivity.this, msg);
    }

    /**
     * Matched in onRequestPermissionsResult to tell this screen's storage request apart from any
     * other.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * 请求授权
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
    }

    /**
     * Once the storage permission is granted, the image that waited for it (picUrl) is saved.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from a cancelled prompt, skips the save silently; picUrl
        // still holds the image chosen before the prompt.
        if (requestCode == REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ExecutorsHelper.getThreadPool().execute(() -> url2bitmap(picUrl));
        }
    }

    //    获取网络图片
    public void url2bitmap(String url) {
        try {
            URL iconUrl = new URL(url);
            URLConnection conn = iconUrl.openConnection();
            HttpURLConnection http = (HttpURLConnection) conn;
            // The content length sizes the read buffer. Example: a 50000-byte image gets a
            // 50000-byte buffer, while a missing header yields -1.
            int length = http.getContentLength();
            conn.connect();
            // 获得图像的输入流
            InputStream is = conn.getInputStream();
            // 长度未知时使用默认缓冲区大小
            BufferedInputStream bis = new BufferedInputStream(is, length > 0 ? length : 8192);
            // decodeStream returns null for data it cannot decode; in that case nothing is saved
            // and no message appears.
            Bitmap bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();      // 关闭流
            if (bm != null) {
                // 保存图片到相册
                save2Album(bm, url);
            }
        } catch (Exception e) {
            // Any failure, such as a bad URL or a connection error, shows the failure toast, which
            // is posted to the UI thread because this method runs on a pool thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ToastUtils(ExbondTeamActivity.this, R.layout.toast_center_shibai, "保存失败").show();
                }
            });
            e.printStackTrace();
        }

    }

    /**
     * Saves to HelpMake on external storage, named after url's last path segment. Example:
     * ".../img/a.png" becomes "a.png", always written as JPEG at quality 100. A file with the same
     * name is overwritten.
     */
    private void save2Album(Bitmap bitmap, String url) {
        //创建文件夹
        File appDir = new File(Environment.getExternalStorageDirectory(), "HelpMake");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Everything after the last slash becomes the name, query included: ".../a.png?x=1" gives
        // "a.png?x=1".
        String[] str = url.split("/");
        String fileName = str[str.length - 1];
        File file = new File(appDir, fileName);

        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Every source is re-encoded as JPEG, so PNG transparency does not survive.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Reached only after the bitmap is written and flushed.
            onSaveSuccess(file);
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ToastUtils(ExbondTeamActivity.this, R.layout.toast_center_shibai, "保存失败").show();
                }
            });
            e.printStackTrace();
        }


    }

    private void onSaveSuccess(File file) {
        // Switches to the UI thread because callers run on a pool thread; the broadcast asks the
        // media scanner to index the new file so gallery apps show it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //通知图库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                new ToastUtils(ExbondTeamActivity.this, R.layout.toast_center_horizontal, "保存成功").show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exbondteam_return:
                finish();
                break;
            case R.id.invite_add_friends_white:
                // DbUtils.getUid returns "-1" when the last stored record is not online or no
                // record exists, so the user must log in before sharing.
                if (dbUtils.getUid().equals("-1")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    invite();
                }
                break;
            case R.id.invite_btn:
                if (dbUtils.getUid().equals("-1")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    invite();
                }
                break;
        }
    }

    /**
     * Reads extendTeam, so it relies on showSuccess having run; OnekeyShare receives the same URL
     * as both the title link and the share link.
     */
    private void invite() {
        OnekeyShare oks = new OnekeyShare();
        // Turns off single sign-on during authorization, so platforms authorize through the web
        // flow.
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(extendTeam.getTitle());
        // titleUrl标题链接
        oks.setTitleUrl(extendTeam.getUrl());
        // text是分享文本
        oks.setText(extendTeam.getDescript());
        // imageUrl分享图片地址
        oks.setImageUrl(extendTeam.getImg());
        // url分享链接
        oks.setUrl(extendTeam.getUrl());
        oks.show(this);
    }

    /**
     * Inner class so that fromJs can reach picUrl, the permission helper and url2bitmap of the
     * enclosing activity.
     */
    class DemoInteface {
        @JavascriptInterface
        public void fromJs(String toast) {
            // The page sends "无" when the user has no invite code; a message containing "qrcode"
            // names an image path, and anything else is treated as text to copy.
            if (toast.equals("无")) {
                ToastUtils.makeText(ExbondTeamActivity.this, "您还没有邀请码哦");
            } else if (toast.trim().contains("qrcode")) {
                // This runs on the WebView's bridge thread; the dialog is built and shown on the UI
                // thread.
                runOnUiThread(() -> {
                    //新建一个AlertDialog对话框构造器
                    AlertDialog.Builder builder = new AlertDialog.Builder(ExbondTeamActivity.this);
                    //设置标题
                    builder.setTitle("提示");
                    //设置提示的内容
                    builder.setMessage("保存图片到本地");
                    //设置确认按钮
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ExecutorsHelper.getThreadPool().execute(() -> {
                                // Prefixes the serverUrl property to the untrimmed message: a
                                // serverUrl value S and the message "qrcode/1.png" give S followed
                                // by "qrcode/1.png".
                                picUrl= ProperTies.getProperties(ExbondTeamActivity.this).getProperty("serverUrl") + toast;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission
                                            (ExbondTeamActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        requestStoragePermission();
                                        // Returns without downloading; onRequestPermissionsResult
                                        // resumes with the picUrl set just above.
                                        return;
                                    }
                                }
                                url2bitmap(picUrl);
                            });
                        }
                    });
                    //设置取消按钮
                    builder.setNegativeButton("取消", (dialog, which) -> ToastUtils.makeText(ExbondTeamActivity.this, "已取消"));
                    //建立并且设置显示
                    AlertDialog dialog = builder.create();
                    dialog.show();
                });
            } else {
                // Copies the raw message, so the page decides the invite text the user will paste.
                ClipboardManager cm = (ClipboardManager) getSystemService(ExbondTeamActivity.this.CLIPBOARD_SERVICE);
                cm.setText(toast);
                ToastUtils.makeText(ExbondTeamActivity.this, "复制成功，可以发给朋友们了");
            }
        }
    }

}

/*
 * Shows the image named by the IMG extra in a box of fixed aspect ratio, and on each click draws
 * the share_yulan_scrollview layout into a bitmap. That bitmap is then sent as an image to a
 * WeChat chat or to Moments through ShareSDK, or saved as a PNG under external storage, or the
 * screen closes. Before either WeChat share it sets path and calls the presenter's ShareSuccess.
 * The presenter is built with this activity as its ShareYuLanV view, whose getters expose jid,
 * path, a uid from DbUtils and an MD5 token. Its outcome returns through onSusseess or onFail.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.shareyulan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.jiangxuejin.shareyulan.presenter.ShareYuLanPresenter;
import com.ixrozo.administrator.helpmake.jiangxuejin.shareyulan.view.ShareYuLanV;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.UIHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ShareYuLanActivity extends BaseActivity implements View.OnClickListener,ShareYuLanV,PlatformActionListener{

    LinearLayout weixin;
    LinearLayout weixin_quan;
    LinearLayout bendi;
    LinearLayout scrollView;
    TextView quxiao;  //取消
    ImageView shareyulanimg; private ImageView shareyulanshare;
    private LinearLayout shareyulanreturn;
    /**
     * Holds the capture from the latest click; onRequestPermissionsResult saves this same bitmap,
     * so it must still be set when the permission answer arrives.
     */
    Bitmap drawingCache=null;
    DbUtils dbUtils;
    /**
     * Both come from the starting intent; a null or empty jid blocks both WeChat shares.
     */
    String jid,img;
    private Bitmap mSignBitmap;
    private String fileName;
    private long time;
    TextView pop_dismiss;
    /**
     * "2" for a WeChat chat share and "1" for Moments, set just before ShareSuccess; null until
     * the first share, and returned as is by getPath.
     */
    String path;
    ShareYuLanPresenter shareYuLanPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_yu_lan);
        // Created before the views so any click already has a presenter to call.
        shareYuLanPresenter = new ShareYuLanPresenter(this);
        // The starting intent must carry extras; a missing JID or IMG key only yields null.
        Bundle bundle = getIntent().getExtras();
        jid = bundle.getString("JID");
        img = bundle.getString("IMG");
        dbUtils = new DbUtils(this);
        initView();
    }

    private void initView() {
        scrollView = (LinearLayout) findViewById(R.id.share_yulan_scrollview);
        weixin = ( LinearLayout) findViewById(R.id.share_yulan_weixin);
        weixin.setOnClickListener(this);
        weixin_quan = (LinearLayout) findViewById(R.id.share_yulan_weixin_quan);
        weixin_quan.setOnClickListener(this);
        bendi = (LinearLayout) findViewById(R.id.share_yulan_bendi);
        bendi.setOnClickListener(this);
        quxiao = (TextView) findViewById(R.id.share_yulan_quxiao);
        quxiao.setOnClickListener(this);
        shareyulanimg = (ImageView)findViewById(R.id.share_yulan_img);
        Display display = getWindowManager().getDefaultDisplay();
        int disWidth = display.getWidth();
        int magin = getResources().getDimensionPixelOffset(R.dimen.jinju_magin);
        // The cast requires the image's parent to be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)shareyulanimg.getLayoutParams(); //取控件当前布局参数
        linearParams.width = disWidth-magin;
        // Height is width × 100 / 86 with integer division: a 1080 px display with a 40 px margin
        // gives width 1040 and height 104000 / 86 = 1209.
        linearParams.height = ((disWidth-magin)*100)/86;
        shareyulanimg.setLayoutParams(linearParams);
        // Glide loads the image asynchronously, so the box is already sized before the image
        // arrives.
        Glide.with(this).load(img).into(shareyulanimg);
        shareyulanshare = (ImageView)findViewById(R.id.share_yulan_share);
        shareyulanshare.setOnClickListener(this);
        shareyulanreturn = (LinearLayout) findViewById(R.id.share_yulan_return);
        shareyulanreturn.setOnClickListener(this);

    }
    /**
     * Toasts go through runOnUiThread, so this method can be called from any thread. An
     * IOException only produces the failure toast and a stack trace, and no error is thrown; the
     * stream is closed either way.
     */
    public void saveImage(Bitmap bitmap) {
        // Kept in a field, as is fileName; each save overwrites both.
        time = System.currentTimeMillis();
        // The file name comes from the current time, so two saves within the same second write to
        // the same file. Shared storage refuses colons in names, and the data is PNG.
        fileName = getDateTimeFromMillisecond(time).replace(':', '-') + ".png";
        // The mkdir result is not checked; if the folder still cannot be made, opening the stream
        // throws and the failure toast shows.
        File appDir = new File(Environment.getExternalStorageDirectory(), "HelpMake");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // Called only after compress, flush and close succeed, so the media scan sees a
            // complete file.
            onSaveSuccess(file);
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ToastUtils(ShareYuLanActivity.this,R.layout.toast_center_shibai,"保存失败").show();
                }
            });
            e.printStackTrace();
        }
    }
    private void onSaveSuccess(File file) {

        runOnUiThread(() -> {
            // The scan broadcast lets gallery apps list the new PNG without a device rescan.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
           new ToastUtils(ShareYuLanActivity.this,R.layout.toast_center_horizontal,"保存成功").show();
        });
    }
    /**
     * 从毫秒值转化为日期时间
     *
     * @param millisecond 要转化的毫秒值
     * @return 返回时间字符串 格式为 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateTimeFromMillisecond(Long millisecond) {
        // A new formatter per call keeps this static method usable from any thread, since
        // SimpleDateFormat holds mutable state.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        // The Long is unboxed here, so a null argument throws.
        Date date = new Date(millisecond);
        String dateStr = simpleDateFormat.format(date);
        return dateStr;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // The capture runs before the switch, so even the cancel and return clicks draw the layout
        // first.
        scrollView.setDrawingCacheEnabled(true);
        scrollView.buildDrawingCache();
        // getBitmap draws at the layout's current size; as an example, 1040 × 1209 pixels in
        // ARGB_8888 take 1040 × 1209 × 4 = 5,029,440 bytes.
        drawingCache = getBitmap(scrollView);
        if(drawingCache==null){
            ToastUtils.makeText(this,"截取失败");
        }else{
            switch (view.getId()){
                case R.id.share_yulan_weixin:
                    if(getJid()==null||"".equals(getJid())){
                        ToastUtils.makeText(this,"不能分享空的内容");
                    }else{
                        // Set before ShareSuccess so that a getPath call during that request
                        // already returns this platform's code.
                        path="2";
                        // Called when the share starts, not from onComplete, so it runs whether
                        // the user finishes, cancels or fails the share.
                        shareYuLanPresenter.ShareSuccess();
                        Platform.ShareParams WXShareParams = new Platform.ShareParams();
                        WXShareParams.setText("hello");
                        WXShareParams.setImageData(drawingCache);
                        // SHARE_IMAGE with image data makes the bitmap the shared content; the
                        // "hello" text goes along with it.
                        WXShareParams.setShareType(Platform.SHARE_IMAGE);
                        Platform WXplatform = ShareSDK.getPlatform(Wechat.NAME);
                        // Routes the platform's result to onComplete, onError or onCancel below.
                        WXplatform.setPlatformActionListener(this);
                        WXplatform.share(WXShareParams);
                    }
                    break;
                case R.id.share_yulan_weixin_quan:

                    if(getJid()==null||"".equals(getJid())){
                        ToastUtils.makeText(this,"不能分享空的内容");
                    }else{
                        path="1";
                        shareYuLanPresenter.ShareSuccess();
                        Platform.ShareParams WXCShareParams = new Platform.ShareParams();
                        WXCShareParams.setText("hello");
                        WXCShareParams.setShareType(Platform.SHARE_IMAGE);
                        WXCShareParams.setImageData(drawingCache);
                        // Same steps as the chat share, with the Moments platform and path "1".
                        Platform WXCplatform = ShareSDK.getPlatform(WechatMoments.NAME);
                        WXCplatform.setPlatformActionListener(this);
                        WXCplatform.share(WXCShareParams);
                    }
                    break;
                case R.id.share_yulan_bendi:
                    // From API 23 storage writes need a runtime grant; request code 201 is matched
                    // in onRequestPermissionsResult, which performs the save once granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ActivityCompat.checkSelfPermission(ShareYuLanActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
                        } else {
                            saveImage(drawingCache);
                        }
                    } else {
                        // Below API 23 the manifest permission is granted at install, so the save
                        // runs directly.
                        saveImage(drawingCache);
                    }
                    break;
                case R.id.share_yulan_quxiao:
                    finish();
                    break;
                case R.id.share_yulan_return:
                    finish();
                    break;

            }
        }
    }


    /**
     * 直接指定控件
     *
     * @param view 截屏的控件
     */
    public Bitmap getBitmap( View view) {
        // Throws if the view's width or height is zero, which only holds before the view has been
        // laid out.
        Bitmap resultbBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultbBitmap);
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        // Measuring and laying out at the current size and position leaves the on-screen layout
        // unchanged before drawing.
        view.layout((int) view.getX(), (int) view.getY(), (int) view.getX() + view.getMeasuredWidth(), (int) view.getY() + view.getMeasuredHeight());
        view.draw(canvas);
        return resultbBitmap;
    }

    /**
     * 截屏
     *
     * @param v 截屏的控件
     */
    public static Bitmap getViewBitmap(View v, int width, int height) {
        Bitmap screenshot = null;
        if (v != null) {
            v.clearFocus();
            v.setPressed(false);
            boolean willNotCache = v.willNotCacheDrawing();
            v.setWillNotCacheDrawing(false);
            int color = v.getDrawingCacheBackgroundColor();
            // A zero background keeps transparent areas transparent in the capture.
            v.setDrawingCacheBackgroundColor(0);
            float alpha = v.getAlpha();
            v.setAlpha(1f);
            // A cache built with a non-zero background colour is discarded so it is rebuilt with
            // the zero background.
            if (color != 0) {
                v.destroyDrawingCache();
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            v.measure(widthSpec, heightSpec);
            v.layout(0, 0, width, height);
            v.buildDrawingCache();
            Bitmap cacheBitmap = v.getDrawingCache();
            if (cacheBitmap == null) {
                return null;
            }
            // The copy is taken before the cache bitmap is recycled and destroyed, so the returned
            // bitmap stays usable.
            screenshot = Bitmap.createBitmap(cacheBitmap);
            cacheBitmap.recycle();
            v.setAlpha(alpha);
            v.destroyDrawingCache();
            v.setWillNotCacheDrawing(willNotCache);
            v.setDrawingCacheBackgroundColor(color);
        }
        return screenshot;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 201:
                // An empty grantResults, which occurs when the request is interrupted, is handled
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImage(drawingCache);
                } else {
                    ToastUtils.makeText(this, "请打开存储权限");
                }
                break;
            default:
                break;
        }
    super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
    @Override
    public String getUid() {
        // Read from the DbUtils instance created in onCreate.
        return dbUtils.getUid();
    }

    @Override
    public String getJid() {
        return jid;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getToken() {
        // Computed anew on each call from the SortToUp.jinjuShare string.
        String token = Md5.md5(SortToUp.jinjuShare());
        return token;
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.makeText(this,msg);
    }

    @Override
    public void onSusseess(ActionResult actionResult) {
        // A popup anchored to the cancel view appears only when actionCode is "yes" and tishi is
        // non-empty; any other result shows nothing.
        if(actionResult.getActionCode()!=null &&actionResult.getActionCode().equals("yes")){
            if(actionResult.getTishi() !=null && actionResult.getTishi().length()!=0){
              UIHelper.showPop(this,quxiao,actionResult.getTishi_num());
            }
        }
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtils.makeText(this,"分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtils.makeText(this,"分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.makeText(this,"分享取消");
    }
}

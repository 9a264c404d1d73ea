/*
 * Shows and edits the signed-in user's profile: avatar, nickname, invite code, phone number and QQ
 * and WeChat bindings. The screen first fills itself from a locally cached UserInfoMsg, then a
 * getUserInfoPresenter fetches fresh data and calls back showGetsussess, which rewrites the cache
 * and reruns setValue. When the presenter saves, binds or unbinds, it reads the activity's getters
 * (uid, nickname, Base64 avatar, invite code, third-party ids), and its results come back through
 * the show callbacks. A new avatar goes through PhotoPicker, then UCrop, then becomes a Base64
 * string that is held until a successful save. Static flags shared across instances decide when
 * onCreate and onResume refetch, and DataChange.way carries the chosen unbind target from the list
 * click to the unbind result.
 */
package com.ixrozo.administrator.helpmake.GetUserInfo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.InputFilter;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.GetUserInfo.model.UserInfo;
import com.ixrozo.administrator.helpmake.GetUserInfo.model.UserInfoMsg;
import com.ixrozo.administrator.helpmake.GetUserInfo.presenter.getUserInfoPresenter;
import com.ixrozo.administrator.helpmake.GetUserInfo.view.UserInfoV;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.chengePhoneNumber.PhoneNumberActivity;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.Constant;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.InputFilters;
import com.ixrozo.administrator.helpmake.utils.MyImageView;
import com.ixrozo.administrator.helpmake.utils.SPutil;
import com.ixrozo.administrator.helpmake.utils.SetUserImg;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.glide.GlideApp;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class UserInfoActivity extends BaseActivity implements UserInfoV,EasyPermissions.PermissionCallbacks {

    //-------------------------------------------------------------
    private static final int PERMISSIONS_CODE = 0xC8;               //相册请求码
    /**
     * Request code for the PhotoPicker screen; onActivityResult matches it and starts cropping the
     * chosen image.
     */
    private final static int REQUEST_CAMERA_CODE = 0x0A;            //读取相册码
    /**
     * The photo picker opens only when all three of these permissions are granted. Both avatar
     * click handlers check this same array, and onActivityResult checks it again when the user
     * returns from the settings screen.
     */
    String[] params = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
    /**
     * Despite its name, this is the invite-code box. setValue locks it once a code is on file, and
     * getTinvite decides which of its text is sent.
     */
    EditText address;              //邀请码
    /**
     * Shows the user's own invite code (getInvate), which the copy button puts on the clipboard;
     * this screen does not edit it.
     */
    TextView sex;
    private TextView save;         //保存
    private RelativeLayout imgRelv;//头像的图片
    Button fuzhi;                  //邀请码复制

    private DbUtils dbUtils;

    private Dialog dialog;

    private ListView listView;
    //昵称
    private EditText name;
    /**
     * Static and shared with UserInfoAdapter. initView replaces it with a fresh list, and setValue
     * refills it in a fixed order (phone, WeChat, QQ). The item-click positions 0, 1 and 2 depend
     * on that order.
     */
    public static List<UserInfo> list=new ArrayList<>();
    private Context mContext;
    private getUserInfoPresenter getUserInfoPresenter;

    private MyImageView mUserInfoImg;
    /**
     * Unmasked number from the latest profile. It stays null until a profile with a mobile number
     * is set, and while it is null the phone row does not open PhoneNumberActivity.
     */
    String userPhoneNumber;  //手机号
    /**
     * Latest profile: loaded from the local cache in onCreate, then replaced by each successful
     * fetch. It is null when nothing is cached, which getTinvite, the avatar click and
     * showSavesussess all check for.
     */
    UserInfoMsg userInfoMsg;

    private LinearLayout userinfo_return;

    UserInfoDbUtil userInfoDbUtil;
    /**
     * Phone number with its middle digits hidden, as shown in the list. It keeps its previous
     * value when a new profile has no number.
     */
    private String maskNumber;

    RelativeLayout rlv;

    /**
     * JPEG bytes of the cropped avatar, used only to display it right after cropping.
     */
    byte[] picdata;
    private PopupWindow pop;

    private final int MAX_IMG = 1;

    /**
     * Texts shown in the WeChat and QQ rows. The item click compares each against the unbound
     * label to choose between binding and unbinding.
     */
    String bindWX;
    String bindQQ;

    private SetUserImg setUserImg;

    /**
     * Static and public, so the value outlives this activity; this class only ever sets it to
     * true.
     */
    public static boolean isChanged=false;//判断是否有上传头像上传了头像
    /**
     * Static lifecycle flag: 0 makes onResume fetch, onPause sets it to 1 so coming back from
     * another screen skips the fetch, and onDestroy resets it to 0.
     */
    public static int isFirstGet=0;//判断是否是第一次进界面，第一次进界面就进行加载数据

    /**
     * These third-party account fields are filled by the QQ or WeChat login callback. The
     * presenter reads them back through getUnionid, getOpenid, getWname, getQname and getUrl.
     */
    private String uinoid;
    private String openid;
    private String wimg;
    private String wname;
    /**
     * After a save that sent it, this is reset to empty. An unchanged avatar is therefore sent as
     * an empty string, and showSavesussess leaves the Glide signature alone.
     */
    private String img = "";//头像的Base64字符串

    RelativeLayout relv2;

    /**
     * Unbind target, "wechat" or "qq". It is set when the confirm button is pressed and returned
     * by getUnBindWay.
     */
    String way;
    UserInfoAdapter userInfoAdapter;
    /*
    * 为true时进入界面重新获取用户信息
    * */
    public static boolean isIsChangedTwo=false;


    int pendingStatus = 0;
    int pendingCounter = 0;
    /**
     * Last cropped bitmap. seeBigImg shows it instead of the remote avatar after a crop that has
     * not been saved yet.
     */
    Bitmap photo=null;
    /*
    * 标记是否保存的信息标识
    * */
    private boolean isSave=false;
    /*
    * 判断是否第一次打开activity
    * */
    private boolean isFirstOpen=true;

    /*根据广播来获取数据*/
    private BroadcastReceiver changePhoneReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            // Runs after the phone number changes on another screen. The whole profile is
            // refetched instead of using the broadcast's number, so this notify redraws the old
            // rows and the new ones arrive with the fetch result.
            if (action.equals(Constant.CHANGE_PHONE_ACTION)){
                String phoneNumber=intent.getStringExtra("MESSAGE");
                getUserInfoPresenter.getUser();
                userInfoAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        IntentFilter filter=new IntentFilter();
        filter.addAction(Constant.CHANGE_PHONE_ACTION);
        // Registered here and unregistered in onDestroy, so each instance keeps the pair balanced.
        registerReceiver(changePhoneReceiver,filter);

        getUserInfoPresenter=new getUserInfoPresenter(this);
        mContext=this;

        userInfoDbUtil=new UserInfoDbUtil(this);

        // The cached profile is loaded first so the screen fills without waiting for the network.
        // initView reads it through setValue, so this must run before initView.
        userInfoMsg=userInfoDbUtil.searchJosn();
        // initView must run before onClick, because onClick sets listeners on views that initView
        // looks up.
        initView();
        onClick();

        /*如果需要刷新，那就去网络请求用户信息*/
        if (isIsChangedTwo==true){
            getUserInfoPresenter.getUser();
        }


    }

    private void initView() {
        fuzhi= (Button) findViewById(R.id.fuzhi);
        rlv= (RelativeLayout) findViewById(R.id.userinfo_daohang);
        mUserInfoImg= (MyImageView) findViewById(R.id.userinfo_img);
        imgRelv = (RelativeLayout) findViewById(R.id.userinfo_img_relv);

        //保存
        save= (TextView) findViewById(R.id.user_info_baocun);

        name= (EditText) findViewById(R.id.userinfo_name);
        InputFilters.setEditTextInhibitInputSpace(name);
        InputFilters.setEditTextInputBiaoqoing(name);
        // setFilters replaces any filters the view already has with this single 16-character
        // limit.
        name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        sex= (TextView) findViewById(R.id.userinfo_sex);
        address= (EditText) findViewById(R.id.userinfo_person_invite);

        userinfo_return= (LinearLayout) findViewById(R.id.userinfo_return);

        listView= (ListView) findViewById(R.id.user_info_list);
        //昵称修改
        RelativeLayout relv= (RelativeLayout) findViewById(R.id.userinfo_user_name);
        relv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row puts the cursor after the last character of the nickname and
                // opens the keyboard. showSoftInput needs the field to have focus, which is why
                // requestFocus comes first.
                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                if (imm!=null){
                    name.setFocusable(true);
                    name.requestFocus();
                    name.setSelection(name.getText().toString().length());
                    imm.showSoftInput(name,0);
                }
            }
        });
        /*邀请码输入*/
        relv2= (RelativeLayout) findViewById(R.id.userinfo_relv02);
        relv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the nickname row. setValue makes this row unclickable once an invite
                // code is on file.
                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                if (imm!=null){
                    address.setFocusable(true);
                    address.requestFocus();
                    address.setSelection(address.getText().toString().length());
                    imm.showSoftInput(address,0);
                }
            }
        });

        // A new list is assigned before the adapter is built, so the adapter gets this instance
        // and not the one a previous activity left in the static field.
        list = new ArrayList<>();
        dbUtils=new DbUtils(this);
        setUserImg=new SetUserImg(this);

        userInfoAdapter=new UserInfoAdapter(list,this);

        listView.setAdapter(userInfoAdapter);
        // Fills the views from the cached profile; when the cache is empty, only the save listener
        // is set.
        setValue(userInfoMsg);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order in which setValue adds rows: 0 is phone, 1 is WeChat,
                // 2 is QQ.
                switch (position) {
                    case 0:
                        //修改手机号
                        if(userPhoneNumber!=null){
                            Intent intent=new Intent(UserInfoActivity.this,PhoneNumberActivity.class);
                            intent.putExtra("phoneNumber",userPhoneNumber);
                            startActivity(intent);
                        }

                        break;
                    case 1:
                        // The unbound label starts a WeChat login; any other text asks to unbind.
                        // In both cases the code acts only when the list has a child view at index
                        // 2.
                        if (bindWX.equals("未绑定")) {
                            if (listView.getChildAt(2)!=null){
                                bindingWx();
                            }
                        } else {
                            if (listView.getChildAt(2)!=null){
                                unBind("解绑微信","wechat");
                                // Records the target (2 for WeChat, 1 for QQ) before the confirm
                                // dialog. showUnbondingsussess reads this value and resets it to 0
                                // when the unbind fails.
                                DataChange.way=2;
                            }
                        }

                        break;
                    case 2:
                        // Mirrors the WeChat branch, using QQ, a check on child index 1 and way
                        // value 1.
                        if (bindQQ.equals("未绑定")) {
                            if (listView.getChildAt(1)!=null){
                                bindingQq();
                            }
                        } else {
                            if (listView.getChildAt(1)!=null){
                                unBind("解绑QQ","qq");
                                DataChange.way=1;
                            }

                        }
                        break;
                }


            }
        });
        //获取头像
        mUserInfoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No head image yet (or no profile loaded yet): the picker opens. Otherwise the
                // current avatar is shown full size.
                String userIcon=userInfoMsg==null?null:userInfoMsg.getHeadimg();
                if(userIcon==null){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(imgRelv.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    //接下来的工作就是判断权限问题，只有拥有了读外部存储的权限才能获取图片
                    if (!EasyPermissions.hasPermissions(UserInfoActivity.this, params)) {
                        // This only asks for the permissions. onPermissionsGranted just shows a
                        // toast, so the user has to tap again to open the picker.
                        EasyPermissions.requestPermissions(UserInfoActivity.this, "需要读取相册权限!", PERMISSIONS_CODE, params);
                    }else {
                        // Single-photo picker with a camera option; its result arrives in
                        // onActivityResult under REQUEST_CAMERA_CODE.
                        PhotoPicker.builder()
                                .setPhotoCount(MAX_IMG)            //最多选择1张
                                .setShowCamera(true)               //显示相机
                                .setShowGif(true)                  //显示动态图
                                .setPreviewEnabled(false) //不可以大图预览
                                .start(UserInfoActivity.this, REQUEST_CAMERA_CODE);//打开图片选择页面
                    }
                }else {
                    seeBigImg();
                }

            }
        });
    }

    /**
     * Shows the avatar in a dialog as a square as wide as the screen; tapping the image closes the
     * dialog.
     */
    private void seeBigImg() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final int width =dm .widthPixels;
        int height = dm.heightPixels;
        View imgEntryView = LayoutInflater.from(this).inflate(R.layout.see_big_img, null);

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width and no decor padding let the square image span the screen.
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        ImageView img= (ImageView) imgEntryView.findViewById(R.id.img);
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) img.getLayoutParams();
        // Height equals the screen width, so a screen 1080 px wide gives a 1080 x 1080 image.
        params.height=width;
        params.width=width;
        img.setLayoutParams(params);
        // After a save, or before any crop, this loads the remote avatar keyed by head_signature.
        // After a crop that has not been saved, it shows the bitmap in photo. isSave becomes true
        // only on a successful save, and isFirstOpen becomes false after the first crop.
        if (isSave) {
            GlideApp.with(this)
                    .load(userInfoMsg.getHeadimg())
                    .dontAnimate()
                    .error(R.mipmap.personal_center_sign_head_portrait)
                    .signature(new ObjectKey(SPutil.getInstance("IMG")
                            .getString("head_signature")))
                    .into(img);
        }else {
            if (isFirstOpen) {
                GlideApp.with(this)
                        .load(userInfoMsg.getHeadimg())
                        .dontAnimate()
                        .error(R.mipmap.personal_center_sign_head_portrait)
                        .signature(new ObjectKey(SPutil.getInstance("IMG")
                                .getString("head_signature")))
                        .into(img);
            }else {
                img.setImageBitmap(photo);
            }
        }
        // The inflated view replaces the empty body of the dialog, which is already showing.
        dialog.setContentView(imgEntryView);

        //点击头像dialog消失
        imgEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Refetch used on the first resume and after each bind or unbind result; onCreate and the
     * phone-change receiver call getUser instead.
     */
    public void getData(){
        getUserInfoPresenter.getUserTwo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For every request code, including the return from the settings screen, cancelled results
        // and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                //获取图片
                case REQUEST_CAMERA_CODE:
                    try {
                        ToastUtils.makeText(this,"裁剪");
                        ArrayList<String> images = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                        // MAX_IMG is 1, so only the first path is used.
                        String imgurl = images.get(0); //最多一张图片所以获取第一张的地址
                        File picture = new File(imgurl); //获取文件

                        // Each crop writes to the same file in the cache directory, so repeated
                        // crops overwrite each other.
                        Uri destinationUri = Uri.fromFile(new File(getExternalCacheDir(), "wbang_user.jpg"));
                        UCrop.Options options = new UCrop.Options();

                        options.setToolbarTitle("裁剪"); //设置标题栏文字
                        options.setHideBottomControls(true);          //隐藏下边控制栏

                        options.setCircleDimmedLayer(true);//设置是否为圆形裁剪框
                        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));   //标题字的颜色
                        options.setToolbarColor(Color.parseColor("#ee9b78")); //标题栏颜色
                        options.setStatusBarColor(Color.parseColor("#ee9b78"));       //状态栏颜色
                        options.setShowCropGrid(false);                               //设置是否显示裁剪网格
                        options.setShowCropFrame(true);                               //设置是否显示裁剪边框(true为方形边框)
                        // Square crop capped at 250 x 250 px; UCrop returns the result under
                        // UCrop.REQUEST_CROP. mContext is this activity, so the cast holds.
                        UCrop.of(Uri.fromFile(picture), destinationUri)
                                .withOptions(options)
                                .withAspectRatio(1,1)    //固定宽高比(可自定义你想要的裁剪比例)
                                .withMaxResultSize(250, 250)  //设置结果尺寸
                                .start((Activity) mContext);
                    }catch (Exception e){

                    }
                    break;
                //截取图片
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        try {
                            photo = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), resultUri);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // JPEG at quality 75, for display only; convertIconToString builds the
                            // upload string separately as a PNG.
                            photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                            picdata = stream.toByteArray();
                            if(picdata!=null){
                                /*
                                * 设置标记为false，查看大图的时候显示本地修改后的头像
                                * */
                                isSave=false;

                                // The first crop loads through Glide with memory and disk caching
                                // both skipped, so no cached avatar shows up. Later crops set the
                                // bitmap directly.
                                if (isFirstOpen){
                                    /*使用Glide加载图片，不使用缓存*/
                                    GlideApp.with(this)
                                            .load(picdata)
                                            .dontAnimate()
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .error(R.mipmap.personal_center_sign_head_portrait)
                                            .signature(new ObjectKey(SPutil.getInstance("IMG")
                                                    .getString("head_signature")))
                                            .into(mUserInfoImg);
                                }else {
                                    mUserInfoImg.setImageBitmap(photo);
                                }

                                // From here on, seeBigImg shows photo instead of the remote avatar
                                // until a save sets isSave.
                                isFirstOpen=false;

                                isChanged=true;
                                // The Base64 PNG is held in img until the user saves; getImg hands
                                // it to the presenter.
                                img=convertIconToString(photo);
                                Log.e("tag", img + "-------------");

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Return from the app settings screen opened in onPermissionsDenied; the user is
                // told only if permissions are still missing.
                case AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE:
                    if (!EasyPermissions.hasPermissions(mContext, params)) {   //获取相机权限
                        ToastUtils.makeText(mContext, "没有权限，无法使用该功能！");
                    }
                    break;
            }
        }
    }
    /**
     * Inverse of convertIconToString: turns Base64 into a bitmap and returns null if decoding
     * throws. BitmapFactory also returns null for bytes it cannot decode.
     */
    public static Bitmap convertStringToIcon(String st){
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(st, Base64.DEFAULT);
            bitmap =
                    BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions calls onPermissionsGranted or onPermissionsDenied
        // below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        ToastUtils.makeText(mContext,"已授权");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanently denied permission can only be changed in system settings, so that screen
        // is offered. Coming back from it lands in onActivityResult with
        // DEFAULT_SETTINGS_REQ_CODE.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("没有该权限，此应用程序可能无法正常工作。打开应用设置界面以修改应用权限")
                    .setTitle("必需权限")
                    .build()
                    .show();
        }else {
            if (!EasyPermissions.hasPermissions(mContext, params)) {   //获取相机权限
                ToastUtils.makeText(mContext, "没有该权限，此功能无法使用!");
            }
        }
    }

    /**
     * The avatar frame always opens the picker, unlike the avatar image, which shows the full-size
     * view once a head image exists. The back button finishes the activity.
     */
    private void onClick() {
        imgRelv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(imgRelv.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                //接下来的工作就是判断权限问题，只有拥有了读外部存储的权限才能获取图片
                if (!EasyPermissions.hasPermissions(UserInfoActivity.this, params)) {
                    EasyPermissions.requestPermissions(UserInfoActivity.this, "需要读取相册权限!", PERMISSIONS_CODE, params);
                }else {
                    PhotoPicker.builder()
                            .setPhotoCount(MAX_IMG)            //最多选择1张
                            .setShowCamera(true)               //显示相机
                            .setShowGif(true)                  //显示动态图
                            .setPreviewEnabled(false) //不可以大图预览
                            .start(UserInfoActivity.this, REQUEST_CAMERA_CODE);//打开图片选择页面
                }


            }
        });
        userinfo_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Pushes a profile into the views and list rows. initView calls it with the cached profile and
     * showGetsussess calls it with fresh data. With null, only the save listener is set and the
     * views keep what they showed before.
     */
    private void setValue(final UserInfoMsg o) {
        if (o != null) {
            bindWX = o.getWechat();
            bindQQ = o.getQq();
            GlideApp.with(this)
                    .load(o.getHeadimg())
                    .dontAnimate()
                    .error(R.mipmap.personal_center_sign_head_portrait)
                    .signature(new ObjectKey(SPutil.getInstance("IMG")
                            .getString("head_signature")))
                    .into(mUserInfoImg);

            name.setText(o.getUname());
            sex.setText(o.getInvate());
            //点击邀请码复制


            fuzhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(o.getInvate());
                    Toast.makeText(UserInfoActivity.this,"复制成功，可以发给朋友们了。",Toast.LENGTH_LONG).show();
                }
            });

            //加载LeftText,RightText
            list.clear();
            userPhoneNumber=o.getMobile();
            if(userPhoneNumber!=null){
                // Keeps the first three characters and everything from index 9 on, so 12345678901
                // becomes 123****01. The number needs at least nine characters.
                maskNumber=userPhoneNumber.substring(0,3)+"****"+userPhoneNumber.substring(9,userPhoneNumber.length());
            }
            // When the profile has no mobile number, maskNumber keeps its previous value, which is
            // null on the first fill.
            list.add(new UserInfo("手机号",maskNumber, R.mipmap.personal_center_icon_more_green));
            list.add(new UserInfo("微信",o.getWechat(), R.mipmap.personal_center_icon_more_green));
            list.add(new UserInfo("QQ",o.getQq(), R.mipmap.personal_center_icon_more_green));
                               // The adapter holds this same list, so this notify redraws it with
                               // the three new rows.
                               userInfoAdapter.notifyDataSetChanged();
            //没有填过邀请码时允许输入，填过就不能再修改
            if (o.getInvate_code()!=null) {
                if (o.getInvate_code().equals("0")) {
                    address.setEnabled(true);
                    relv2.setClickable(true);
                    address.setText("");
                } else {
                    address.setText(o.getTinvate());
                    address.setEnabled(false);
                    relv2.setClickable(false);
                    address.setTextColor(Color.GRAY);
                }

            }


            //点击保存
        }

        // Set on every call, even with null, so saving works before any profile has loaded. An
        // empty nickname stops here. Otherwise a loading dialog is stored in dialog, which the
        // presenter can reach through getDialog, and saveUser reads the form through the getters.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(name.getText().toString().length()==0){
                    ToastUtils.makeText(UserInfoActivity.this,"昵称不能为空");
                }else {
                    //关闭软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(save.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    name.requestFocus();

                    // requestFocus followed by clearFocus removes the cursor from the nickname
                    // field once the keyboard is hidden.
                    name.clearFocus();
                    dialog = DialogUtils.createLoadingDialog(UserInfoActivity.this, "请稍后...");//显示加载等待框
                    getUserInfoPresenter.saveUser();

                }
            }
        });

    }

    private void requestAlertWindowPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_APN_SETTINGS}, 3);
    }

    //解绑
    private void unBind(String msg,final String ways){
        // Confirm stores the target in way before calling exitBind, because the presenter reads it
        // through getUnBindWay; cancel only shows a toast.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                way=ways;
                getUserInfoPresenter.exitBind();
            }
        });
        builder.setNegativeButton("取消", (dialogInterface, i) -> ToastUtils.makeText(UserInfoActivity.this,"已取消"));
        AlertDialog dialog=builder.create();
        dialog.show();
    }

    /**
     * qq绑定
     */
    private void bindingQq() {
        // QQ login through ShareSDK. On success it fills the fields the presenter reads, with an
        // empty union id, and bindQQ sends them; the error and cancel callbacks have empty bodies.
        Platform plat = ShareSDK.getPlatform(QQ.NAME);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                uinoid = "";
                // The QQ open id comes from the platform's stored user id, not from the profile
                // map.
                openid = platform.getDb().getUserId();
                wname = hashMap.get("nickname").toString();
                wimg = hashMap.get("figureurl_qq_2").toString();
                getUserInfoPresenter.bindQQ();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // Starts the login and profile fetch, which ends in onComplete.
        plat.showUser(null);
    }

    /**
     * 微信绑定
     */
    private void bindingWx() {
        // Same flow as bindingQq, except that WeChat supplies union id, open id, nickname and head
        // image all from the profile map, and bindWx sends them.
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                uinoid = hashMap.get("unionid").toString();
                openid = hashMap.get("openid").toString();
                wname = hashMap.get("nickname").toString();
                wimg = hashMap.get("headimgurl").toString();
                getUserInfoPresenter.bindWx();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        plat.showUser(null);
    }
    /*
    图片转换为Base64字符串
     */
    public static String convertIconToString(Bitmap bitmap)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value of 100, so this string is larger than the
        // JPEG bytes in picdata for the same image.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.toByteArray();// 转为byte数组

        Log.e("tag", Base64.encodeToString(appicon, Base64.DEFAULT));

        // Base64.DEFAULT inserts line breaks into the encoded text.
        return Base64.encodeToString(appicon, Base64.DEFAULT);
    }

    private String getEdit(EditText edt){
        return edt.getText().toString();
    }

    @Override
    public Dialog getDialog() {
        // Loading dialog created by the save click; it is null before the first save.
        return dialog;
    }

    @Override
    public String getUid() {
        // The uid and the login way come from the local database, not from the profile.
        return dbUtils.getUid();
    }

    @Override
    public String getWay() {
        return dbUtils.getWay();
    }

    @Override
    public String getName() {
        return (getEdit(name));
    }

    @Override
    public String getImg() {
        return img;
    }

    @Override
    public String getTinvite() {

        // Sends the edited code only when it differs from the cached own code and from the
        // inviter code shown once locked. Otherwise an empty string is sent, so an unchanged code
        // is not resubmitted. With no profile loaded yet, the box's code is sent as it is.
        if (userInfoMsg==null || (!userInfoMsg.getInvate().equals(getEdit(address))
                && !getEdit(address).equals(userInfoMsg.getTinvate()))){
            // With own code A1 and no inviter shown: a box holding B2 sends B2, while a box
            // holding A1 sends an empty string.
            return getEdit(address);
        }else {
            return "";
        }

    }

    /*
        绑定和解除绑定
         */
    @Override
    public String getUnionid() {
        // Only the WeChat callback sets a real value here; QQ binding sets it to empty.
        return uinoid;
    }

    @Override
    public String getOpenid() {
        return openid;
    }

    @Override
    public String getWname() {
        return wname;
    }

    @Override
    public String getUrl() {
        return wimg;
    }

    @Override
    public String getQname() {
        // Same field as getWname: the nickname from whichever platform logged in last.
        return wname;
    }

    @Override
    public String getUnBindWay() {
        return way;
    }

    @Override
    public void showGetsussess(UserInfoMsg userInfoMsg) {
        // Replaces the cached JSON so the next onCreate shows this profile before fetching, and
        // clears the flag that forces a refetch.
        this.userInfoMsg=userInfoMsg;
        userInfoDbUtil.deleteJosn();
        userInfoDbUtil.addJosn(userInfoMsg);
        list.clear();
        setValue(userInfoMsg);
        isIsChangedTwo=false;

    }


    //修改信息
    @Override
    public void showSavesussess(ActionResult actionResult) {
        // Only "Yes" changes state, but the server's message is shown below for every code.
        switch (actionResult.getActionCode()){
            case "No":
                break;
            case "Yes":
                isSave=true;
                /*
                如果没有选择新的头像，就认为用户没有改变头像，不必更新头像签名
                 */
                if ((getImg()!=null)&&!(getImg().length()==0)){
                    // A new head_signature changes the Glide cache key, so every load that reads
                    // this signature fetches the new avatar instead of the cached one. It is
                    // bumped before the broadcast below so listeners already see the new key.
                    SPutil.getInstance("IMG")
                            .put("head_signature", String.valueOf(System.currentTimeMillis()));
                    // Saved: the next save sends no image unless a new one is picked.
                    img = "";
                }


                //如果原来的邀请码和更改后的网络请求之后的邀请码不同
                if ((userInfoMsg==null || !(userInfoMsg.getInvate().equals(getEdit(address)))) && !(getEdit(address).isEmpty())){
                    //判断缓存的邀请码和返回的邀请码不同就设置为不能输入
                    address.setEnabled(false);
                    // Locks the box once a new, non-empty code has been saved. It also sets both
                    // static flags, and isIsChangedTwo makes the next onCreate call getUser.
                    address.setText(getEdit(address));
                    address.setTextColor(Color.GRAY);

                    isChanged=true;
                    isIsChangedTwo=true;

                }else {
                    // If the code is unchanged or empty, the box stays editable.
                    address.setEnabled(true);
                }

                /*
                发送广播，通知更新头像和昵称
                 */
                Intent intent = new Intent("com.action.edt");
                UserInfoActivity.this.sendBroadcast(intent);
                break;
            default:
                break;
        }

        ToastUtils.makeText(this,actionResult.getActionResult());

    }

    @Override
    public void showUnbondingsussess(ResponseResults responseResults) {
        ToastUtils.makeText(this,responseResults.getArrMsg());
        // On "200", if the unbound platform (way 1 for QQ, 2 for WeChat) is also the stored login
        // way, the local record is updated with "pass". Then the profile is refetched and
        // DataChange.exitBind is set. Any other code resets way to 0.
        if (responseResults.getArrCode().equals("200")){
            if((DataChange.way==1)&&(dbUtils.getWay().equals("qq"))){
                dbUtils.upDeat3("pass",dbUtils.getUid());
            } else if((DataChange.way==2)&&(dbUtils.getWay().equals("wechat"))){
                dbUtils.upDeat3("pass",dbUtils.getUid());
            }
            getData();
            DataChange.exitBind=true;
        }else {
            DataChange.way=0;
        }

    }

    @Override
    public void showbondingsussess(ResponseResults responseResults) {
        ToastUtils.makeText(this,responseResults.getArrMsg());
        // Refetches whatever the result, so the WeChat and QQ rows show the server's state.
        getData();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.makeText(this,msg);
    }

    @Override
    protected void onResume() {
        super.onResume();

        /*
        如果是第一次进界面，就从服务器获取数据，第二次打开就不获取
         */
        if (isFirstGet==0) {
            // Fetches only on the first resume after creation, because onPause sets isFirstGet to
            // 1. The flag is static, so every live instance sees the same value.
            getData();
            userInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        /*
        标记进入过activity
         */
        isFirstGet=1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. Resetting isFirstGet makes the next new
        // instance fetch on resume.
        unregisterReceiver(changePhoneReceiver);
        /*
        * 标记界面已被销毁，下次进入的时候需要再次进行数据加载
        * */
        isFirstGet=0;
    }


}

/*
 * Settings screen with three lists: an update check, account actions (security settings, logout,
 * account cancellation), and information pages (notices, feedback, join us, about us). It also
 * serves as the view for a version presenter and a cancellation presenter. It hands them the
 * loading dialog, a token and the uid, and gets their results back through the onSuccess overloads
 * and onError. Login state is read from DbUtils, where a uid of "-1" means nobody is logged in.
 * Logout and a successful cancellation clear DbUtils the same way, reset
 * UserInfoActivity.isFirstGet, set DataChange.exit, open the login screen and finish this one.
 */
package com.ixrozo.administrator.helpmake;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ixrozo.administrator.helpmake.GetUserInfo.UserInfoActivity;
import com.ixrozo.administrator.helpmake.aboutus.AboutUsActivity;
import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.advice.AdviceActivity;
import com.ixrozo.administrator.helpmake.cancellation.model.presenter.CancellationPresenter;
import com.ixrozo.administrator.helpmake.cancellation.model.view.CancellationView;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.joinus.JoinUsActivity;
import com.ixrozo.administrator.helpmake.login.LoginActivity;
import com.ixrozo.administrator.helpmake.notice.MyNoticeActivity;
import com.ixrozo.administrator.helpmake.personalCenter.UserCenterAdapter;
import com.ixrozo.administrator.helpmake.personalCenter.model.UserCenter;
import com.ixrozo.administrator.helpmake.safeSet.SafeSetActivity;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.versionupdate.GetVersionUtil;
import com.ixrozo.administrator.helpmake.versionupdate.Versions;
import com.ixrozo.administrator.helpmake.versionupdate.presenter.GetVersionPresenter;
import com.ixrozo.administrator.helpmake.versionupdate.view.VersionV;

import java.util.ArrayList;
import java.util.List;

public class SystemSetActivity extends AppCompatActivity implements VersionV, CancellationView {
    private ListView list,list2,list4;
    private LinearLayout systemsetreturn;
    Dialog dialog;
    GetVersionPresenter getVersionPresenter;
    CancellationPresenter cancellationPresenter;
    GetVersionUtil getVersionUtil;
    /**
     * Defaults that remain when the version lookup throws; onSuccess(Versions) compares the
     * server's answer against these values.
     */
    int versionCode=1;
    String versionName="";
    /**
     * Assigned in initAdapter, so getUid and both account actions work only after initAdapter has
     * run. onCreate ensures this through getData.
     */
    DbUtils dbUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_set);
        // Created once and handed to the presenters through getDialog.
        dialog = DialogUtils.createLoadingDialog(this, "请稍后...");
        getVersionPresenter = new GetVersionPresenter(this);
        cancellationPresenter = new CancellationPresenter(this);
        getVersionUtil = new GetVersionUtil(this);
        // A failure is only printed, and the defaults above stay in use for the update comparison.
        try {
            versionCode = getVersionUtil.getVersionCode();
            versionName = getVersionUtil.getVersionName();
        }catch (Exception e){
            e.printStackTrace();
        }
        // initView must run before getData, because initAdapter sets adapters and listeners on the
        // lists looked up here.
        initView();
        getData();
    }
    private void initView() {
        list=(ListView) findViewById(R.id.system_set_list);
        list2=(ListView) findViewById(R.id.system_set_list2);
        list4=(ListView) findViewById(R.id.system_set_list3);

        systemsetreturn=(LinearLayout) findViewById(R.id.system_set_return);//返回按钮
        systemsetreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    /**
     * The order of items in each list fixes the positions that the click handlers in initAdapter
     * switch on. Reordering or inserting an item means updating the matching switch.
     */
    public void getData() {
        List<UserCenter> datas = new ArrayList<UserCenter>();

        datas.add(new UserCenter(R.mipmap.personal_center_icon_new_versions,
                "检查更新", R.mipmap.personal_center_icon_more_gray));

        List<UserCenter> datas1 = new ArrayList<UserCenter>();
        List<UserCenter> datas2 = new ArrayList<UserCenter>();
        datas2.add(new UserCenter(R.mipmap.personal_center_icon_systematic_notification,
                "系统通知", R.mipmap.personal_center_icon_more_gray));
        datas2.add(new UserCenter(R.mipmap.personal_center_icon_feedback,
                "意见反馈", R.mipmap.personal_center_icon_more_gray));
        datas2.add(new UserCenter(R.mipmap.personal_center_icon_join_us,
                "加入我们", R.mipmap.personal_center_icon_more_gray));
        datas2.add(new UserCenter(R.mipmap.personal_center_icon_about_us,
                "关于我们", R.mipmap.personal_center_icon_more_gray));

        datas1.add(new UserCenter(R.mipmap.icon_security_setting,
                "安全设置", R.mipmap.personal_center_icon_more_gray));
        datas1.add(new UserCenter(R.mipmap.personal_center_icon_exit,
                "退出登录", R.mipmap.personal_center_icon_more_gray));
        datas1.add(new UserCenter(R.mipmap.icon_cancellation,
                "注销", R.mipmap.personal_center_icon_more_gray));
        initAdapter(datas, datas1, datas2);

    }

    private void initAdapter(List<UserCenter> datas, List<UserCenter> datas1, List<UserCenter> datas2) {
        dbUtils = new DbUtils(this);
        list.setAdapter(new UserCenterAdapter(datas, this));

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // This list has a single entry, so only position 0 (check update) does anything,
                // and it starts the version request.
                switch (position) {
                    case 0:
                        getVersionPresenter.setGetVersion();
                        break;
                    default:
                        break;

                }
            }

        });

        list2.setAdapter(new UserCenterAdapter(datas1, this));

        list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Security settings at position 0 opens whether or not anyone is logged in. Logout
                // (1) and cancellation (2) are blocked with a toast while the uid is "-1".
                if (position==0){
                    startActivity(new Intent(SystemSetActivity.this,SafeSetActivity.class));
                }else if(dbUtils.getUid().equals("-1")){
                    Toast.makeText(SystemSetActivity.this,"您尚未登录",Toast.LENGTH_SHORT).show();
                }else {
                    switch (position) {

                        case 1:
                            // Local login data is cleared before the login screen opens, so the
                            // new screen sees a logged-out state.
                            dbUtils.clear();
                            UserInfoActivity.isFirstGet = 0;
                            startActivity(new Intent(SystemSetActivity.this, LoginActivity.class));
                            // Static flag left for other screens to read; finish then removes this
                            // screen from the back stack.
                            DataChange.exit = true;//退出登录
                            finish();
                            break;
                        case 2:
                            showCancellationDialog();
                            break;
                        default:
                            break;

                    }
                }
            }
        });

        list4.setAdapter(new UserCenterAdapter(datas2, this));

        list4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                    case 0:
                        // While logged out, notices send the user to the login screen instead of
                        // showing a toast as the account list does.
                        if (dbUtils.getUid().equals("-1")){
                            startActivity(new Intent(SystemSetActivity.this, LoginActivity.class));
                        }else startActivity(new Intent(SystemSetActivity.this, MyNoticeActivity.class));//系统通知
                        break;
                    case 1:
                        startActivity(new Intent(SystemSetActivity.this,AdviceActivity.class));//意见反馈
                        break;
                    case 2:
                        startActivity(new Intent(SystemSetActivity.this, JoinUsActivity.class));//加入我们
                        break;
                    case 3:
                        startActivity(new Intent(SystemSetActivity.this, AboutUsActivity.class));//关于我们
                        break;
                    default:
                        break;

                }
            }
        });
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getToken() {
        // The token is the MD5 of the string that SortToUp.cancellation builds.
        return Md5.md5(SortToUp.cancellation());
    }

    @Override
    public String getUid() {
        return dbUtils.getUid();
    }

    /**
     * Runs when the cancellation request succeeds and repeats the logout teardown from the account
     * list's case 1.
     */
    @Override
    public void onSuccess(ResponseResults results) {
        dbUtils.clear();
        ToastUtils.makeText(this,"注销成功");
        UserInfoActivity.isFirstGet = 0;
        startActivity(new Intent(this, LoginActivity.class));
        DataChange.exit = true;//退出登录
        finish();
    }

    @Override
    public void onSuccess(Versions versions) {
        // A null result is ignored without a message. Code and name must both match to count as
        // current. For example, local code 3 is turned into "3" for the string comparison, and
        // server values "3" and a different name still open the update dialog.
        if (versions != null) {
                if (versions.getVersionCode().equals("" + versionCode)
                        && versions.getVersionName().equals(versionName)) {
                    ToastUtils.makeText(SystemSetActivity.this, "当前已是最新版本");
                } else {
                    getVersionUtil.showDialogUpdate();
                }
            }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.makeText(this,msg);
    }

    /**
     * Asks for confirmation before the cancellation request. The negative button has no listener,
     * so "取消" only closes the dialog.
     */
    private void showCancellationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("注销后您所有的信息都将被清除,是否注销?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        cancellationPresenter.cancellation();
                    }
                }).setNegativeButton("取消", null);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}

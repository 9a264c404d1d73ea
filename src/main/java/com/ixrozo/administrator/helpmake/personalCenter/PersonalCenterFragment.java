/*
 * Shows the user's nickname, point total and avatar, first from a one-row SQLite cache and then
 * from a network request made through GetUsercenterPresenter, which calls back into showSuccess or
 * showErrorMsg. A fresh request is made on the first resume, on pull-to-refresh, on a
 * "com.action.edt" broadcast, and on later resumes after another screen sets a DataChange flag;
 * onPause clears those flags. Each successful response replaces the cached row. Two lists of menu
 * rows open other screens, and most entries first send users whose uid is "-1" to LoginActivity.
 */
package com.ixrozo.administrator.helpmake.personalCenter;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.signature.ObjectKey;
import com.ixrozo.administrator.helpmake.GetUserInfo.UserInfoActivity;
import com.ixrozo.administrator.helpmake.MyTeamActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.SystemSetActivity;
import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.collection.CollectionActivity;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.JXJPlanTwoActivity;
import com.ixrozo.administrator.helpmake.login.LoginActivity;
import com.ixrozo.administrator.helpmake.mycomment.MyCommentActivity;
import com.ixrozo.administrator.helpmake.personalCenter.helpyouclass.HelpYouClassActivity;
import com.ixrozo.administrator.helpmake.personalCenter.model.UserCenter;
import com.ixrozo.administrator.helpmake.personalCenter.model.UserCenterMessage;
import com.ixrozo.administrator.helpmake.personalCenter.presenter.GetUsercenterPresenter;
import com.ixrozo.administrator.helpmake.personalCenter.sign.SignActivity;
import com.ixrozo.administrator.helpmake.personalCenter.view.GetUserCenter;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SPutil;
import com.ixrozo.administrator.helpmake.utils.SortToUp;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.glide.GlideApp;
import com.ixrozo.administrator.helpmake.withdrawmoney.WithDrawMoneyActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PersonalCenterFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, GetUserCenter {
    private RelativeLayout write;
    private DbUtils dbUtils;
    private GetUsercenterPresenter getUsercenterPresenter;
    private Dialog dialog;
    ListView list, list2;
    List<UserCenter> mList;
    List<UserCenter> mList2;
    TextView nic, userName;
    private IntentFilter intentFilter;
    private SwipeRefreshLayout mSwipeLayout;
    ImageView sign, userImg;
    UserCenterDbUtil userCenterDbUtil;
    UserCenterMessage userCenterMessage;
    /**
     * Reloads the user data whenever the host activity receives the "com.action.edt" broadcast; it
     * relies on the presenter that is built in onViewCreated.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.action.edt")) {
                getUsercenterPresenter.getUsercenter();
            }
        }
    };
    /**
     * Stays 0 until the first onPause, so only the first onResume fetches unconditionally; later
     * resumes fetch only when a DataChange flag is set.
     */
    int isFirst = 0;//判断是不是第一加载，网络数据

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        intentFilter = new IntentFilter();
        intentFilter.addAction("com.action.edt");
        // Registered on the activity rather than on the fragment, so the same activity is used in
        // onDestroy to unregister it.
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.usercenter_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading dialog is created here and handed to the presenter through getDialog.
        dialog= DialogUtils.createLoadingDialog(getActivity(),"请稍后");
        getUsercenterPresenter = new GetUsercenterPresenter(this);

        write = (RelativeLayout) view.findViewById(R.id.usercenter_write);
        list = (ListView) view.findViewById(R.id.usercenter_list);
        list2 = (ListView) view.findViewById(R.id.usercenter_list2);
        nic = (TextView) view.findViewById(R.id.usercenter_user_nic);
        sign = (ImageView) view.findViewById(R.id.usercenter_sign);
        userName = (TextView) view.findViewById(R.id.usercenter_user_name);
        userImg = (ImageView) view.findViewById(R.id.usercenter_user_img);


        dbUtils = new DbUtils(getActivity());
        // Shared instance, so the cache read below and the writes in showSuccess go through the
        // same helper.
        userCenterDbUtil = UserCenterDbUtil.getInstance(getActivity());
        init(view);

        // Shows the cached copy of the last successful response before any network reply arrives;
        // with an empty cache getAllObj returns null and setValue leaves the views as laid out.
        // This local shadows the field, which is only assigned in showSuccess.
        UserCenterMessage userCenterMessage = userCenterDbUtil.getAllObj();
        setValue(userCenterMessage);
        setAdapter();
        onClick();
    }

    private void init(View view) {
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        mSwipeLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
        mSwipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setSize(30);
        mSwipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // The request is issued 500 ms after the pull, and the spinner is turned off as soon as
        // getUsercenter returns, not when showSuccess or showErrorMsg is called.
        mSwipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getUsercenterPresenter.getUsercenter();
                mSwipeLayout.setRefreshing(false);
            }
        }, 500);
    }

    /**
     * The order of rows here fixes the positions handled by the switch statements in onClick, so
     * inserting or reordering a row means updating those cases too.
     */
    private void setAdapter() {
        mList = new ArrayList<>();
        mList.add(new UserCenter(R.mipmap.center_class, "帮赚课堂", R.mipmap.personal_center_icon_more_gray));
        mList.add(new UserCenter(R.mipmap.personal_center_icon_exchange, "帮点兑换中心", R.mipmap.personal_center_icon_more_gray));
        mList.add(new UserCenter(R.mipmap.personal_center_icon_collection, "我的收藏", R.mipmap.personal_center_icon_more_gray));
        mList.add(new UserCenter(R.mipmap.personal_center_icon_team, "我的团队", R.mipmap.personal_center_icon_more_gray));
        mList.add(new UserCenter(R.mipmap.personal_center_icon_task, "我的任务", R.mipmap.personal_center_icon_more_gray));
        mList.add(new UserCenter(R.mipmap.personal_center_icon_comment, "我的评论", R.mipmap.personal_center_icon_more_gray));

        mList2 = new ArrayList<>();
        mList2.add(new UserCenter(R.mipmap.personal_center_icon_set, "设置", R.mipmap.personal_center_icon_more_gray));

        list.setAdapter(new UserCenterAdapter(mList, getActivity()));
        list2.setAdapter(new UserCenterAdapter(mList2, getActivity()));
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
        return dbUtils.getWay();
    }

    /**
     * Token sent with the request: the Md5.md5 value of the string built by SortToUp.userCenter().
     */
    @Override
    public String getToken() {
        return Md5.md5(SortToUp.userCenter());
    }

    /**
     * Called by the presenter on a successful response: updates the views, keeps the message, and
     * replaces the cache by deleting every stored row before inserting this one, so a later
     * getAllObj reads back exactly this message.
     */
    @Override
    public void showSuccess(UserCenterMessage userCenterMessage) {

        setValue(userCenterMessage);
        this.userCenterMessage = userCenterMessage;
        userCenterDbUtil.deleteJosn();
        userCenterDbUtil.saveObj(userCenterMessage);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.makeText(getActivity(), msg);
    }

    /**
     * Downloads and decodes an image synchronously on the calling thread; returns null when the
     * URL is malformed, the stream fails or BitmapFactory cannot decode the data. Because it does
     * network I/O, Android throws if it is called on the main thread.
     */
    public static Bitmap getHttpBitmap(String url) {
        URL pictureUrl = null;
        Bitmap bitmap = null;
        try {
            pictureUrl = new URL(url);
            InputStream in = pictureUrl.openStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * A null message leaves every view untouched.
     */
    private void setValue(UserCenterMessage userCenterMessage) {
        if (userCenterMessage != null) {
            nic.setText(userCenterMessage.getNickName() + "");
            userName.setText("总帮点:" + userCenterMessage.getUserMoney());

            SpannableStringBuilder spannable = new SpannableStringBuilder(userName.getText());
            // 4 is the length of the prefix "总帮点:", so the span colours only the amount: for a
            // user money of 120 the text is "总帮点:120", length 7, and characters 4 to 7 ("120") get
            // the colour.
            int startIndex = 4;//需要颜色的开始位置，冒号之后
            int endIndex = userName.length();//结束位置
            int color = userName.getResources().getColor(R.color.qianjuse);//自定义的颜色
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            spannable.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            userName.setText(spannable);

            // Skipped when the fragment is detached, since Glide is given the activity.
            if (getActivity() != null) {
                // The value stored under "head_signature" becomes part of Glide's cache key, so
                // changing it makes Glide fetch the avatar again instead of reusing the cached
                // image; while loading and on error the default portrait is shown.
                GlideApp.with(getActivity()).load(userCenterMessage.getHeadImg())
                        .error(R.mipmap.personal_center_sign_head_portrait)
                        .placeholder(R.mipmap.personal_center_sign_head_portrait).dontAnimate()
                        .signature(new ObjectKey(SPutil.getInstance("IMG").getString("head_signature")))
                        .into(userImg);
            }
        }
    }


    private void onClick() {
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A uid of "-1" is treated as not logged in, and the user is sent to LoginActivity
                // instead.
                if (dbUtils.getUid().equals("-1")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), SignActivity.class);
                    startActivity(intent);
                }

            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the row order built in setAdapter.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getActivity(), HelpYouClassActivity.class);
                       isLogin(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), WithDrawMoneyActivity.class);
                      isLogin(intent);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), CollectionActivity.class);
                      isLogin(intent);
                        break;
                    case 3:
                        intent = new Intent(getActivity(), MyTeamActivity.class);
                        startActivity(intent);
                        // Unlike the other rows, this one starts MyTeamActivity directly, then
                        // sets DataChange.frompresenalcenter.
                        DataChange.frompresenalcenter=true;
                        break;
                    case 4:
                        // The flag is set before the login check, so it is set even when the user
                        // is sent to LoginActivity.
                        DataChange.fromMyplan=true;
                        intent = new Intent(getActivity(), JXJPlanTwoActivity.class);
                        isLogin(intent);
                        break;
                    case 5:
                        intent = new Intent(getActivity(), MyCommentActivity.class);
                        isLogin(intent);
                        break;
                }
            }
        });
        write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dbUtils.getUid().equals("-1")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    isLogin(intent);
                }

            }
        });
        list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list2 holds the single "设置" row, so only position 0 occurs.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getActivity(), SystemSetActivity.class);
                        intent.putExtra("ISFLAG", "user");
                        startActivity(intent);
                        break;

                }
            }
        });
    }
    /**
     * Shared gate for menu rows: starts LoginActivity when the stored uid is "-1", otherwise
     * starts the given intent.
     */
    private void isLogin(Intent intent){
        if (dbUtils.getUid().equals("-1")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on the first resume or when another screen has set one of these DataChange
        // flags; onPause clears them, so each set flag causes one fetch.
        if (isFirst == 0 || DataChange.isLogin || DataChange.exit||DataChange.exitBind||DataChange.tixian) {
            getUsercenterPresenter.getUsercenter();
        }
        onCreate(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting after the resume that read them means later resumes skip the network call
        // until a flag is set again; UserInfoActivity.isChanged is cleared alongside.
        isFirst = 1;
        DataChange.isLogin = false;
        DataChange.exit = false;
        DataChange.exitBind=false;
        UserInfoActivity.isChanged=false;
        DataChange.tixian=false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onAttach on the same activity.
        getActivity().unregisterReceiver(broadcastReceiver);
    }


}

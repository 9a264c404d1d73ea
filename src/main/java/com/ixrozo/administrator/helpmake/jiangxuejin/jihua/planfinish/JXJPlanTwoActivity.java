/*
 * Shows the day's task progress screen. It has a task list with completion icons, a percent bar
 * whose label and marker follow the fill, and a countdown to local midnight. onCreate registers a
 * receiver for the sign action, builds the loading dialog and presenter, and requests the data.
 * The PlanFinishV callbacks onSuccess and onFail rebuild the list and progress views. The
 * countdown is seeded once in initView; a background thread then posts a message each second to
 * timeHandler, which ticks the counters on the main thread. Pull-to-refresh and the sign broadcast
 * both repeat the presenter request, and onDestroy stops the thread and unregisters the receiver.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.Main2Activity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.exbondteam.ExbondTeamActivity;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.model.PlanFinishInfo;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.presenter.PlanFinishPresenter;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.view.PlanFinishV;
import com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.RiqianActivity;
import com.ixrozo.administrator.helpmake.personalCenter.sign.SignActivity;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.MyListView;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the PlanFinishV view for its presenter and as its own SwipeRefreshLayout listener,
 * attached in init.
 */
public class JXJPlanTwoActivity extends AppCompatActivity implements PlanFinishV,SwipeRefreshLayout.OnRefreshListener {
    private LinearLayout jxj_two_back,jxj_two_proimg_lin,jxj_two_write,plan_two_jishi_lin;
    private Button jxj_two_wancheng;
    private RelativeLayout jxj_two_jishi;
    private ImageView jxj_two_proimg;
    DbUtils dbUtils;
    Dialog dialog;
    private MyListView jxj_two_listview;
    PlanFinishPresenter planFinishPresenter;
    private TextView jxj_two_pronum,hoursTv,minutesTv,secondsTv;
    private ProgressBar jxj_two_progressbar;
    private SwipeRefreshLayout mSwipeLayout;
    private boolean isRefresh = false;
    private IntentFilter intentFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jxjplan_two);
        intentFilter=new IntentFilter();
        intentFilter.addAction("com.action.sign");
        // Registered here and unregistered in onDestroy; the two calls must stay paired across
        // these lifecycle methods.
        registerReceiver(broadcastReceiver,intentFilter);
        dbUtils=new DbUtils(this);
        // Built before the request is made, so getDialog already has a dialog to return when the
        // presenter asks for one.
        dialog= DialogUtils.createLoadingDialog(this,"请稍后...");
        planFinishPresenter=new PlanFinishPresenter(this);
        planFinishPresenter.getPlanFinish();
        initView();
    }

    /**
     * onSuccess replaces this field wholesale; the click listener reads it at tap time, so a
     * position indexes the latest list.
     */
    List<PlanFinishInfo.PlanFinishBean> list=new ArrayList<>();
    private void initData() {
        JXJTwoAdapter jxjTwoAdapter=new JXJTwoAdapter(list,this);
        jxj_two_listview.setAdapter(jxjTwoAdapter);
        jxj_two_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Task codes not named here do nothing on tap; "read" and "share" open the same
                // screen.
                switch (list.get(position).getTask()){
                    case "read":
                        startActivity(new Intent(JXJPlanTwoActivity.this, Main2Activity.class));
                        break;
                    case "share":
                        startActivity(new Intent(JXJPlanTwoActivity.this, Main2Activity.class));
                        break;
                    case "invate":
                        startActivity(new Intent(JXJPlanTwoActivity.this, ExbondTeamActivity.class));
                        break;
                    case "interact":
                        Intent intent=new Intent(JXJPlanTwoActivity.this, RiqianActivity.class);
                        // Both static flags are set before startActivity, so they are already true
                        // when the next screen starts.
                        DataChange.wangqiriqian=true;
                        DataChange.fromRiqianActivity=true;
                        startActivity(intent);
                        break;
                    case "sign":
                        startActivity(new Intent(JXJPlanTwoActivity.this, SignActivity.class));
                        break;
                }
            }
        });
    }

    private void initView() {
        mSwipeLayout = findViewById(R.id.plan_two_swipe);
        plan_two_jishi_lin = findViewById(R.id.plan_two_jishi_lin);
        jxj_two_wancheng=findViewById(R.id.jxj_two_wancheng);
        jxj_two_listview=findViewById(R.id.jxj_two_listview);
        jxj_two_pronum=findViewById(R.id.jxj_two_pronum);
        jxj_two_progressbar=findViewById(R.id.jxj_two_progressbar);
        jxj_two_proimg=findViewById(R.id.jxj_two_proimg);
        jxj_two_proimg_lin=findViewById(R.id.jxj_two_proimg_lin);
        jxj_two_write=findViewById(R.id.jxj_two_write);
        jxj_two_back=findViewById(R.id.jxj_two_back);
        jxj_two_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        jxj_two_jishi=findViewById(R.id.jxj_two_jishi);
        hoursTv = (TextView) jxj_two_jishi.findViewById(R.id.hours_tv);
        minutesTv = (TextView) jxj_two_jishi.findViewById(R.id.minutes_tv);
        secondsTv = (TextView) jxj_two_jishi.findViewById(R.id.seconds_tv);

        long now = System.currentTimeMillis();// 使用系统时间作为开始时间
        SimpleDateFormat sdfOne = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Formatting with a date-only pattern and parsing the result back drops the time of
            // day, leaving today's local midnight in milliseconds.
            long startMis = sdfOne.parse(sdfOne.format(now)).getTime();   //当天零点的时间戳
            long endMis = startMis + 24 * 60 * 60 * 1000;     // 次日零点的时间戳
            // Seconds left until the next midnight, split below into hours, minutes and seconds.
            // At 21:15:30, JISHI = 9870, so mHour = 2; 9870 % 3600 = 2670 gives mMin = 44 and
            // mSecond = 30.
            long JISHI = (endMis - now) / 1000;

            mHour = JISHI / 3600;
            mMin = JISHI % 3600 / 60;
            mSecond = JISHI % 3600 % 60;
        } catch (ParseException e) {
            // If parsing fails, the counters keep their initial 10:30:00 and the countdown starts
            // from there.
            e.printStackTrace();
        }
        // Ticking starts at once. The first message arrives a second later, so the first value
        // displayed is one second below the computed one.
        startRun();
        init();

    }

    /**
     * Countdown state, seeded in initView and then changed only by computeTime on the main thread.
     * mDay only decreases, once for each wrap past 0:00:00.
     */
    private long mDay = 10 ;
    private long mHour = 10;
    private long mMin = 30;
    private long mSecond = 0;//天，小时，分钟，秒

    /**
     * Cleared in onDestroy to end the ticking thread's loop.
     */
    private boolean isRun = true;

    //开启计时，显示
    private void startRun() {
        // The thread only sleeps and posts messages; all counter changes happen in timeHandler on
        // the main thread. After isRun turns false, the loop exits once its current sleep ends, so
        // one last message may still arrive.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRun) {
                    try {
                        Thread.sleep(1000);
                        Message message = Message.obtain();
                        message.what = 1;
                        timeHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Created during field initialization on the main thread, so this no-argument Handler is bound
     * to the main Looper and may set TextView text.
     */
    @SuppressLint("HandlerLeak") private Handler timeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                computeTime();
                hoursTv.setText(""+mHour);
                minutesTv.setText(""+mMin);
                secondsTv.setText(""+mSecond);
            }
        }
    };

    //秒计时
    private void computeTime() {
        // Decrements with borrow: 2:00:00 becomes 1:59:59. At 0:00:00 the hour wraps to 23 and
        // mDay drops by one, so the display shows 23:59:59.
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 23;
                    mDay--;
                }
            }
        }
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
    public void onSuccess(PlanFinishInfo planFinishInfo) {
        list=planFinishInfo.getTaskList();
        // An empty task list hides the countdown row; either way the adapter is rebuilt from the
        // new list, so the rows shown are the ones a tap indexes.
        if (planFinishInfo.getTaskList() != null && planFinishInfo.getTaskList().size() == 0) {
            plan_two_jishi_lin.setVisibility(View.GONE);
            initData();
        } else {
            plan_two_jishi_lin.setVisibility(View.VISIBLE);
            initData();
            // getPercent must be a numeric string, or Double.parseDouble throws. The int casts
            // truncate, so 37.9 shows as 37%.
            double percent = Double.parseDouble(planFinishInfo.getPercent());
            jxj_two_progressbar.setProgress((int)percent);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) jxj_two_pronum.getLayoutParams();
            jxj_two_pronum.setText((int) percent + "%");
            // Widens the label so its end sits at the fill edge. With 37.5 and a 600 px bar, 0.375
            // * 600 = 225, plus half the length of "37%" (3 / 2 = 1), gives 226. A product of 0,
            // from 0% or a bar not yet laid out, keeps the label's current width.
            if ((int)(percent / 100.0 * jxj_two_progressbar.getWidth()) != 0) {
                layoutParams.width = (int)((percent / 100 * jxj_two_progressbar.getWidth()) + jxj_two_pronum.getText().toString().length() / 2);
            }else{
                layoutParams.width = jxj_two_pronum.getWidth();
            }
            jxj_two_pronum.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) jxj_two_proimg_lin.getLayoutParams();
            int width = jxj_two_proimg.getWidth();
            // Same rule for the marker, offset by half the image width: a 40 px image at a 225 px
            // fill gives 245.
            if ((int)(percent / 100 * jxj_two_progressbar.getWidth()) != 0) {
                layoutParams1.width = (int)((percent / 100 * jxj_two_progressbar.getWidth()) + width / 2);
            }else{
                layoutParams1.width = jxj_two_proimg.getWidth();
            }
            jxj_two_proimg_lin.setLayoutParams(layoutParams1);
        }
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.makeText(this,msg);
    }


    @Override
    public void onRefresh() {
        // Waits 500 ms, re-requests, and hides the spinner at once without waiting for the
        // response.
        mSwipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                planFinishPresenter.getPlanFinish();
                mSwipeLayout.setRefreshing(false);
            }
        }, 500);
    }
    /**
     * Styles the pull indicator and attaches this activity as the refresh listener; the trigger
     * distance of 300 is in pixels.
     */
    private void init() {
        //  设置刷新时动画的颜色
        mSwipeLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
        mSwipeLayout.setDistanceToTriggerSync(300); // 设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeLayout.setOnRefreshListener(this);
    }

    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the sign action re-runs the same request as a pull-to-refresh.
            if (intent.getAction().equals("com.action.sign")){
                planFinishPresenter.getPlanFinish();
            }
        }
    };

    /**
     * Stops the countdown loop and releases the receiver registered in onCreate; Android reports a
     * leaked receiver if a destroyed activity leaves one registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRun = false;
        unregisterReceiver(broadcastReceiver);
    }
}

/*
 * Shows the user's scholarship plan screen: a points balance, the tasks already in the plan, and
 * tasks from the previous plan that can be added again. PlanPresenter drives every request and
 * reads its inputs back through the PlanV getters, so the task and taskNum fields must be set
 * before removePlan or addPlan is called. Each plan load arrives in onSuccess(PlanInfo), which
 * swaps in the two task lists and builds new adapters for both list views. A successful add or
 * remove starts a fresh getPlan, and pull-to-refresh is wired only after the first plan has
 * loaded.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jihua;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.model.PlanInfo;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.JXJPlanTwoActivity;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.prsenter.PlanPresenter;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.view.PlanV;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class JXJPlanActivity extends AppCompatActivity implements PlanV, SwipeRefreshLayout.OnRefreshListener {

    TextView jxjplan_txt;
    private ListView jxj_listview;
    private ListView jxj_listview_two;
    private TextView bangdian_txt;
    private ImageView jxj_img;
    SwipeRefreshLayout mSwipeLayout;
    RelativeLayout.LayoutParams layoutParamsss;
    DbUtils dbUtils;
    PlanPresenter planPresenter;
    private LinearLayout jxj_back;
    private boolean isRefresh = false;
    private TextView right_title;

    /**
     * Tasks currently in the plan (mytask), backing the first list view.
     */
    List<PlanInfo.TaskBean> list = new ArrayList<>();
    /**
     * Tasks from the previous plan (lastTask), backing the second list view.
     */
    List<PlanInfo.TaskBean> list1 = new ArrayList<>();
    int position_remove;
    int position_add;

    Dialog dialog;

    /**
     * Inputs for the next add or remove request; the presenter reads them through getTask and
     * getTaskNum, so each adapter callback assigns them right before calling the presenter.
     */
    String task = "";
    String taskNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jxjplan);
        dbUtils = new DbUtils(this);
        planPresenter = new PlanPresenter(this);
        dialog = DialogUtils.createLoadingDialog(JXJPlanActivity.this, "请稍后...");
        // Starts the first plan load; its result reaches onSuccess(PlanInfo), which fills the
        // views that initView looks up.
        planPresenter.getPlan();
        initView();

    }

    private void initData(final PlanInfo results) {
        bangdian_txt.setText(results.getMoney() + "帮点");
        SpannableStringBuilder spannable = new SpannableStringBuilder(bangdian_txt.getText());
        // The span covers only the two-character unit suffix: money "120" gives "120帮点", length 5,
        // so characters 3 to 5 are drawn at 30 px.
        int postionfirst = bangdian_txt.getText().length() - 2;
        int postionlast = bangdian_txt.getText().length();
        spannable.setSpan(new AbsoluteSizeSpan(30), postionfirst, postionlast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bangdian_txt.setText(spannable);

        double df = Double.parseDouble(results.getPercent()) * 100;
        JXJAdapter jxjAdapter = new JXJAdapter(list, this, new JXJAdapter.OnRemoveClickListener() {

            @Override
            public void remove(int position) {
                // Looks the name up in results.getMytask(), the same list the adapter shows, so
                // the position maps to the tapped row.
                task = results.getMytask().get(position).getTask_name();
                planPresenter.removePlan();

            }

            @Override
            public void edit(String taskname, int num_totall) {
                task = taskname;
                // The total is sent as text, so 5 becomes "5".
                taskNum = num_totall + "";
                planPresenter.addPlan();
            }
        });
        jxj_listview.setAdapter(jxjAdapter);


        JXJThreeoAdapter jxjThreeoAdapter = new JXJThreeoAdapter(list1, this, new JXJThreeoAdapter.OnAddClickListener() {

            @Override
            public void add(int position) {
                // Takes both the name and its previous total from lastTask, so a re-added task
                // keeps its old total.
                task = results.getLastTask().get(position).getTask_name();
                taskNum = results.getLastTask().get(position).getTotall();
                planPresenter.addPlan();
            }
        });
        jxj_listview_two.setAdapter(jxjThreeoAdapter);
        // Runs on every plan load and re-applies the refresh styling and listener; until the first
        // load succeeds, a pull gesture has no listener.
        init();
    }

    private void initView() {
        jxjplan_txt = (TextView) findViewById(R.id.jxjplan_txt_wancheng);
        jxjplan_txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.plan_swipe);
        jxj_listview = (ListView) findViewById(R.id.jxj_listview);
        jxj_listview_two = (ListView) findViewById(R.id.jxj_listviewtwo);

        bangdian_txt = (TextView) findViewById(R.id.jxj_txt);
        bangdian_txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        jxj_img = (ImageView) findViewById(R.id.jxj_img);
        jxj_back = (LinearLayout) findViewById(R.id.jxj_back);

        jxj_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJPlanActivity.this.finish();

            }
        });


        right_title = (TextView) findViewById(R.id.jxj_write);
        right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JXJPlanActivity.this, JXJPlanTwoActivity.class));
                // Clears both shared DataChange flags as the next screen is started.
                DataChange.fromMyCollection = false;
                DataChange.fromMyplan = false;
            }
        });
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
    public String getTask() {
        return task;
    }

    @Override
    public String getTaskNum() {
        return taskNum
                ;
    }

    @Override
    public String getToken() {
        // The token is the MD5 of the string SortToUp.addPlan builds; the getter takes no
        // arguments, so every request gets the same value.
        return Md5.md5(SortToUp.addPlan());
    }

    @Override
    public void onSuccess(ActionResult actionResult) {
        // Only a "yes" code reloads the plan; any other code just shows the server message.
        if (actionResult.getActionCode().equals("yes")) {
            ToastUtils.makeText(JXJPlanActivity.this, actionResult.getActionResult());
            planPresenter.getPlan();
        } else {
            ToastUtils.makeText(JXJPlanActivity.this, actionResult.getActionResult());
        }
    }

    @Override
    public void onSuccess(PlanInfo results) {

        // Clearing empties the lists the old adapters still hold before the fields are pointed at
        // the new lists from results.
        list.clear();
        list1.clear();
        list = results.getMytask();
        list1 = results.getLastTask();
        initData(results);

    }

    @Override
    public void onSuccessR(ActionResult results) {
        // Handled like the other ActionResult callback: "yes" reloads the plan, anything else only
        // shows the message.
        if (results.getActionCode().equals("yes")) {
            ToastUtils.makeText(JXJPlanActivity.this, results.getActionResult());
            planPresenter.getPlan();
        } else {
            ToastUtils.makeText(JXJPlanActivity.this, results.getActionResult());
        }
    }

    @Override
    public void onFail(String msg) {

        ToastUtils.makeText(JXJPlanActivity.this, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onRefresh() {
        // Waits 500 ms, asks for the plan, and hides the spinner at once instead of waiting for
        // the response.
        mSwipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                planPresenter.getPlan();
                mSwipeLayout.setRefreshing(false);
                //结束刷新
            }
        }, 500); // 计划在500毫秒后执行run代码
    }

    private void init() {
        //SwipeRefreshLayout控件初始化
        // 设置下拉进度的主题颜色
        mSwipeLayout.setColorSchemeColors(android.graphics.Color.BLUE, android.graphics.Color.GREEN, android.graphics.Color.YELLOW, android.graphics.Color.RED);
        // The finger must drag 300 pixels before a refresh fires.
        mSwipeLayout.setDistanceToTriggerSync(300);
        // 设置下拉进度的背景颜色
        mSwipeLayout.setProgressBackgroundColorSchemeColor(android.graphics.Color.WHITE);
        // 设置圆圈的大小
        mSwipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeLayout.setOnRefreshListener(this);
    }
}

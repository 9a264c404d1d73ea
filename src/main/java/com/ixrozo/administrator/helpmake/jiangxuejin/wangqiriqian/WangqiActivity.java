/*
 * Lists past sign records in a two-column pull-to-refresh grid, loaded page by page through
 * LastSignPresenter. This activity acts as the presenter's view, supplying uid, token, page and
 * the loading dialog, and it receives onSuccess or onFail. The page and flag fields carry the
 * request mode from the loading listener to those callbacks. Tapping a record, or picking a day in
 * the date picker, sets static DataChange flags and opens RiqianActivity with a KEYWORD extra.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.presenter.LastSignPresenter;
import com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.view.LastSignV;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WangqiActivity extends AppCompatActivity implements LastSignV{
    private XRecyclerView wangqi_riqian_grideview;

    private LinearLayout wangqi_riqian_return;
    FragmentManager fragmentManager;
    RecycleAdapter gridVeiwAdapter;
    /**
     * The adapter shares this list by reference, so onSuccess edits it in place and then calls
     * notifyDataSetChanged.
     */
    List<SignJiLu.SignJiLuBean> signJiLus = new ArrayList<>();
    /**
     * Value sent as KEYWORD to RiqianActivity: the tapped record's addtime, or the picked day in
     * epoch seconds.
     */
    String keyword = "";
    //时间选择器
    ImageView time_xuanze;
    String format;
    /**
     * Zero-based page index returned by getPage; onLoadMore advances it and onRefresh resets it to
     * 0.
     */
    int page = 0;
    /**
     * Mode of the pending request: 1 means refresh, so onSuccess replaces the list; 0 means load
     * more, so it appends. It starts at 0, so the first load appends to the empty list.
     */
    int flag = 0;
    LastSignPresenter lastSignPresenter;
    DbUtils dbUtils;
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wangqi);
        lastSignPresenter = new LastSignPresenter(this);
        dbUtils = new DbUtils(this);
        dialog = DialogUtils.createLoadingDialog(this,"请稍后...");
        lastSignPresenter.getLastSignCode();
        initView();
        initData();
    }

    private void initData() {
        //设置适配器
        gridVeiwAdapter = new RecycleAdapter(signJiLus,this);
        wangqi_riqian_grideview.setAdapter(gridVeiwAdapter);
        gridVeiwAdapter.setOnItemClickListener(new RecycleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The DataChange flags are set before startActivity so they already hold when
                // RiqianActivity starts; its onPause clears wangqiriqian and myCollectionCom
                // again.
                keyword = signJiLus.get(position).getAddtime();
                Intent intent = new Intent(WangqiActivity.this,RiqianActivity.class);
                intent.putExtra("KEYWORD",keyword);
                DataChange.wangqiriqian = true;
                DataChange.fromRiqianActivity = true;
                DataChange.fromMyCollection = false;
                DataChange.fromMyplan = false;
                startActivity(intent);
            }
        });

    }
    private void initView() {
        wangqi_riqian_grideview =(XRecyclerView) findViewById(R.id.wangqi_riqian_grideview);
        fragmentManager =getSupportFragmentManager();
        // GridLayoutManager extends LinearLayoutManager, so this gives a vertical grid of two
        // columns.
        LinearLayoutManager linearLayoutManager = new  GridLayoutManager(this,2);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wangqi_riqian_grideview.setLayoutManager(linearLayoutManager);
        wangqi_riqian_return= (LinearLayout)findViewById(R.id.wangqi_riqian_return);
        wangqi_riqian_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        time_xuanze = (ImageView) findViewById(R.id.wangqi_shijian_xianze);
        time_xuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time();
            }
        });

    }

    /**
     * Opens a year-month-day wheel picker bounded by startDate and endDate and starting on the
     * current date; confirming a day opens RiqianActivity for it.
     */
    private void time(){
        //获取系统当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy,MM,dd");
        format = sdf.format(System.currentTimeMillis());
        Log.i("format",format);
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so 0 here means January.
        startDate.set(2018, 0,1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 0, 1);

        //时间选择器
        TimePickerView pvCustomLunar = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // Integer division drops the milliseconds, giving whole seconds since the epoch;
                // for example, 86,400,999 ms becomes "86400".
                long time = date.getTime();
                keyword = String.valueOf(time/1000);
                Intent intent = new Intent(WangqiActivity.this,RiqianActivity.class);
                intent.putExtra("KEYWORD",keyword);
                DataChange.wangqiriqian = true;
                DataChange.fromRiqianActivity = true;
                DataChange.fromMyCollection = false;
                DataChange.fromMyplan = false;
                startActivity(intent);
                Log.e("TAG",keyword+"****************");
            }
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.black))//取消按钮文字颜色
                .setTitleBgColor(0xFFF1F2F2)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setTextColorOut(Color.GRAY)//设置没有被选中项的颜色
                .setDate(selectedDate)//初始选中时间
                .setRangDate(startDate, endDate)//起始终止年月日设定

                .setLineSpacingMultiplier(2.0f)//设置间距倍数
                .setLabel("年", "月", "日", "时", "分", "秒")//单位文字
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式

                .build();

        pvCustomLunar.show();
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
    public String getToken() {
        // The token is the MD5 of a fixed string, so it does not change with the page or the uid.
        return Md5.md5("pageuid"+"WBSJ");
    }

    @Override
    public String getPage() {
        return String.valueOf(page);
    }


    @Override
    public void onSuccess(SignJiLu signJiLu) {
        // Either branch ends with refreshComplete, which stops the grid's pull or load-more
        // indicator.
        if(flag==1){
            signJiLus.clear();
            signJiLus.addAll(signJiLu.getData());
            wangqi_riqian_grideview.refreshComplete();
        }else{
            signJiLus.addAll(signJiLu.getData());
            wangqi_riqian_grideview.refreshComplete();
        }
        gridVeiwAdapter.notifyDataSetChanged();
        // Registers a new loading listener on every success, so load more always reads the total
        // count from the latest response.
        setUpAndDown(signJiLu);
    }

    @Override
    public void onFail(String msg) {
        keyword = "";
        // A failed load-more takes its page back, so the next one asks for it again.
        if(flag==0&&page>0){
            page--;
        }
        wangqi_riqian_grideview.refreshComplete();
        ToastUtils.makeText(this,msg);
    }
    private void setUpAndDown(final SignJiLu signJiLu){
        wangqi_riqian_grideview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 0 in replace mode.
                flag = 1;
                page=0;
                lastSignPresenter.getLastSignCode();

            }
            @Override
            public void onLoadMore() {

                flag = 0;
                // Page is advanced before the check, so it already names the page about to be
                // requested.
                page++;
                // 每页15条，计算最后一页的页码
                int count;
                // Count becomes the last zero-based page index for pages of 15. A total of 30
                // gives 30/15-1 = 1 (pages 0 and 1), and a total of 31 gives 31/15 = 2 (pages 0 to
                // 2). If getCount is not numeric, parseInt throws NumberFormatException.
                if(Integer.parseInt(signJiLu.getCount())%15==0){
                    count = (Integer.parseInt(signJiLu.getCount())/15)-1;
                }else{
                    count = Integer.parseInt(signJiLu.getCount())/15;
                }
                // Past the last page no request is sent. Page is set back to count, so the next
                // load more tries count+1 and is refused again. With a total of 0, count is -1, so
                // every load more is refused.
                if(page>count){
                    ToastUtils.makeText(WangqiActivity.this,"当前无更多数据");
                    wangqi_riqian_grideview.refreshComplete();
                    page = count;
                }else{
                    lastSignPresenter.getLastSignCode();
                }

            }
        });
    }
}

/*
 * Shows the current month's sign-in calendar and lets the user sign in for today. onCreate starts
 * a signInfo request, then initView binds the widgets and initData fills list with one unsigned
 * IsSign per day and attaches SignAdapter. Presenter results come back through the SignV methods:
 * showSuccess(SignInfomation) marks the signed days in the shared list and refreshes the grid,
 * while showSuccess(ResponseResults) re-requests the info, may show a pop-up, broadcasts
 * "com.action.sign" and toasts the message.
 */
package com.ixrozo.administrator.helpmake.personalCenter.sign;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.personalCenter.sign.model.SignInfo;
import com.ixrozo.administrator.helpmake.personalCenter.sign.model.SignInfomation;
import com.ixrozo.administrator.helpmake.personalCenter.sign.presenter.SignPresenter;
import com.ixrozo.administrator.helpmake.personalCenter.sign.view.SignV;
import com.ixrozo.administrator.helpmake.utils.DateUtils;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.UIHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignActivity extends AppCompatActivity implements SignV,View.OnClickListener {
//  获取签到信息
    SignInfomation signInfomation;

    /**
     * One entry per day of the current month, where index equals day minus one; filled by initData
     * and updated by showSuccess(SignInfomation).
     */
    List<IsSign> list=new ArrayList<>();
    //数组
    List<String> sign;
    DbUtils dbUtils;
    SignAdapter signAdapter;
    Dialog dialog;
    //日期
    TextView dates;
    private LinearLayout signback;
    //签到图片
    private ImageView sign_img;
    //已签到
    private TextView signyiqiandao;
    //提示信息
    private TextView tishi;
    //签到获得帮点
    private TextView signbangdian;
    //表格
    GridView signgridview;


    SignPresenter signPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        signPresenter=new SignPresenter(this);
        dbUtils=new DbUtils(this);
        // Loading dialog handed to the model through getDialog for the signInfo request.
        dialog= DialogUtils.createLoadingDialog(this,"请稍后...");
        // The request is started before initView and initData, which relies on the result being
        // delivered later through the main-thread scheduler, after the views and list exist.
        signPresenter.signInfo();
        initView();
        initData();
    }



    private void initView()
    {
        //签到
        signyiqiandao=(TextView)findViewById(R.id.sign_yiqiandao);
        //获取多少金点
        signbangdian=(TextView)findViewById(R.id.sign_bangdian);
        //提示信息
        tishi=(TextView)findViewById(R.id.sign_tishi);
        //签到按钮
        sign_img=(ImageView)findViewById(R.id.sign_sign_img);
        sign_img.setOnClickListener(this);
        // 表格变量
        signgridview=(GridView)findViewById(R.id.sign_gridview);
        //返回
        signback=(LinearLayout)findViewById(R.id.sign_back);
        signback.setOnClickListener(this);
        //日期
        dates=(TextView)findViewById(R.id.sign_date);
    }
    private void initData()
    {
        // The spaces in the pattern are kept literally, so year, month and day appear separated by
        // " - ".
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy - MM - dd"); // 可以方便地修改日期格式
        Date date=new Date(System.currentTimeMillis());
        String  dateser= sdf.format(date);
        //日期
        dates.setText(dateser);
        // For a 30-day month this adds 30 entries labelled "1" to "30" at positions 0 to 29.
        int days= DateUtils.getDaysOfMonth(DateUtils.getYear(),DateUtils.getMonth());
        for (int i=1;i<=days;i++) {
            list.add(new IsSign(i+"",false));
        }
        signAdapter=new SignAdapter(list,this);
        signgridview.setAdapter(signAdapter);

        signgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are zero-based, so on day 15 only position 14 calls sign(); every
                // other cell shows the toast instead.
                int days= DateUtils.getCurrentDayOfMonth();
                if(position==days-1){
                    signPresenter.sign();
                }else{
                    ToastUtils.makeText(SignActivity.this, "当天不能签到..");
                }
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
    public String getType() {
        // Fixed type value sent with the sign request.
        return "sign";
    }

    @Override
    public String getToken() {
        // Token is the MD5 of the string SortToUp.exbond() builds, recomputed on each call.
        return Md5.md5(SortToUp.exbond());
    }

    @Override
    public void showSuccess(ResponseResults<SignInfo> responseResults) {

        // Info is re-requested whatever the code, so the count and grid can reflect a new sign-in.
        signPresenter.signInfo();
        // The pop-up appears only for code "200" with a non-empty tishi, and it shows tishi_num
        // next to the sign image.
        if(responseResults.getArrCode().equals("200")){
            if(responseResults.getArrData().getTishi()!=null&&responseResults.getArrData().getTishi().length()!=0){
                UIHelper.showPop(this,sign_img,responseResults.getArrData().getTishi_num());
            }
        }
        // This broadcast and the toast are sent for every response that reaches here, including
        // non-200 codes.
        Intent intent=new Intent("com.action.sign");
        sendBroadcast(intent);
        ToastUtils.makeText(this, responseResults.getArrMsg());
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.makeText(this, msg);


    }

    @Override
    public void showSuccess(SignInfomation signInfomation) {
        this.signInfomation=signInfomation;
        // The count comes from the sign list size only when getmore is non-null; otherwise zero is
        // shown.
        if(signInfomation.getGetmore()!=null){
            signyiqiandao.setText("已累计签到"+signInfomation.getSign().size()+"天");
        }else{
            signyiqiandao.setText("已累计签到0天");
        }
        tishi.setText("连续签到7天帮点+"+ signInfomation.getMore_sign());
        signbangdian.setText(signInfomation.getMoney());
        sign = signInfomation.getSign();

        // Each day string marks index day minus one, e.g. "3" marks list position 2; non-numeric
        // text makes parseInt throw and a day outside 1..days makes list.get throw. Entries are
        // never reset to false, so repeated calls only add marks.
        for (String day : sign) {
            list.get(Integer.parseInt(day)-1).setIsSign(true);
        }
        signAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sign_back:
                finish();
                break;
            case R.id.sign_sign_img:
                // The sign image calls sign() directly, without the today-only position check the
                // grid applies.
                signPresenter.sign();
                break;
        }
    }



}

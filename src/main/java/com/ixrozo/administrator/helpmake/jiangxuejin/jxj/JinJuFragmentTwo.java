/*
 * Shows one daily sentence card: its image, its praise and comment counts, and whether the user
 * has praised or saved it, all filled from what JxjPresenter hands back through the JxjV
 * callbacks. The presenter reads its request inputs through the getters (uid, jid, keyword, token,
 * sliding). It answers with onSuccessj for the card, onSuccessd for a praise toggle and onSuccessc
 * for a favourite toggle. jid, isPrise, isCollection, prise_num_pre and isToday are set by
 * onSuccessj and then read by the toggle callbacks and click handlers, so the card has to load
 * before those actions work from real values. Pull-to-refresh and a "com.actionCommentJinju"
 * broadcast both reload the card, and praise or favourite changes on today's card go out as a
 * "com.action" broadcast.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jxj;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.JXJPlanActivity;
import com.ixrozo.administrator.helpmake.jiangxuejin.jxj.model.JinJuBean;
import com.ixrozo.administrator.helpmake.jiangxuejin.jxj.model.JinJuInfo;
import com.ixrozo.administrator.helpmake.jiangxuejin.jxj.presenter.JxjPresenter;
import com.ixrozo.administrator.helpmake.jiangxuejin.jxj.view.JxjV;
import com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.CommentActivity;
import com.ixrozo.administrator.helpmake.jiangxuejin.shareyulan.ShareYuLanActivity;
import com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.WangqiActivity;
import com.ixrozo.administrator.helpmake.login.LoginActivity;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.UIHelper;
import com.ixrozo.administrator.helpmake.utils.glide.GlideApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * ValidFragment is suppressed because the class has a constructor that takes the keyword.
 */
@SuppressLint("ValidFragment")
public class JinJuFragmentTwo extends Fragment implements JxjV, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
    private boolean isRefresh=false;
    private SwipeRefreshLayout mSwipeLayout;
    private ImageView jinju_img;
    private TextView prise_num,comment_num;
    private ImageView prise,collection,comment,share,riqian;
    private LinearLayout jinju_lin_two,back,plan;
    JxjPresenter jxjPresenter;
    Dialog dialog;
    DbUtils dbUtils;
    /**
     * jid starts empty and is replaced by the loaded card's id. The presenter reads jid, keyWord
     * and sliding back through their getters.
     */
    private String jid="";
    private String keyWord="";
    private String sliding="";
    /**
     * isPrise and isCollection hold the server's "yes"/"no" strings and stay null until the first
     * onSuccessj.
     */
    private String isPrise;
    private String isCollection;
    private String img;
    /**
     * True when the loaded card's day equals today's local midnight. Only then do praise and
     * favourite changes get broadcast.
     */
    private boolean isToday;



    private IntentFilter intentFilter;
    /**
     * Reloads the card when a comment broadcast arrives, so the comment count shown here catches
     * up.
     */
    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.actionCommentJinju")){
                jxjPresenter.getJinJu();
            }

        }
    };
    /**
     * A local praise count, adjusted by one after each successful toggle so the label updates
     * without a reload.
     */
    private int prise_num_pre;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered against the activity here and unregistered in onDestroy. The two calls must
        // stay paired.
        intentFilter=new IntentFilter();
        intentFilter.addAction("com.actionCommentJinju");
        getActivity().registerReceiver(broadcastReceiver,intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    public JinJuFragmentTwo(){

    }

    /**
     * The only way keyWord gets a value. The no-argument constructor leaves it empty.
     */
    public JinJuFragmentTwo(String keyWord){
        this.keyWord=keyWord;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The presenter and DbUtils must exist before getJinJu runs, because the presenter reads
        // the uid through getUid, which uses dbUtils.
        jxjPresenter=new JxjPresenter(this);
        dbUtils=new DbUtils(getActivity());
        //dialog创建
        dialog=DialogUtils.createLoadingDialog(getActivity(),"请稍后...");
        jxjPresenter.getJinJu();
        return inflater.inflate(R.layout.jinju_fragment, container, false);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        jinju_lin_two=(LinearLayout) view.findViewById(R.id.jinju_lin_two);
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.jinju_refresh);
        back=(LinearLayout) view.findViewById(R.id.jinju_fragment_return);
        riqian=(ImageView) view.findViewById(R.id.jinju_qian);
        plan=(LinearLayout) view.findViewById(R.id.jinju_plan);
        // With the shared wangqiriqian flag set, the back button is shown and the history icon
        // hidden, and the reverse otherwise. INVISIBLE keeps each view's space in the layout.
        if(DataChange.wangqiriqian){
            back.setVisibility(View.VISIBLE);
            riqian.setVisibility(View.INVISIBLE);
        }else{
            back.setVisibility(View.INVISIBLE);
            riqian.setVisibility(View.VISIBLE);
        }
        share=(ImageView) view.findViewById(R.id.jinju_share);
        collection=(ImageView) view.findViewById(R.id.jinju_collection_img);
        prise=(ImageView) view.findViewById(R.id.jinju_praise_img);
        prise_num=(TextView) view.findViewById(R.id.jinju_ptise_num);
        comment=(ImageView) view.findViewById(R.id.jinju_comment);
        comment_num=(TextView) view.findViewById(R.id.jinju_coment_num);
        jinju_img=(ImageView) view.findViewById(R.id.jinju_img);
        TextView txt=(TextView) view.findViewById(R.id.jinju_fragment_txt);
        Display display=getActivity().getWindowManager().getDefaultDisplay();
        int width=display.getWidth();
        int hight=display.getHeight();
        // The image takes the screen width minus this margin, and its height is that width times
        // 100/86 with integer division. For example, width 1080 and margin 40 give 1040 by
        // 104000/86 = 1209 pixels.
        int maigin=getActivity().getResources().getDimensionPixelOffset(R.dimen.jinju_magin);
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) jinju_img.getLayoutParams();
        linearParams.width=(width-maigin);
        linearParams.height=(width-maigin)*100/86;
        jinju_img.setLayoutParams(linearParams);
        // A ratio below 0.5625 (9:16) counts as a tall, narrow screen. 1080x2160 gives 0.5 and
        // takes this branch, while 1080x1920 gives exactly 0.5625 and does not.
        float ss=(float) width/(float)hight;
        if(ss<0.5625){
            //小屏
            LinearLayout.LayoutParams linearParams_txt =(LinearLayout.LayoutParams) txt.getLayoutParams();
            LinearLayout.LayoutParams linearParams_plan =(LinearLayout.LayoutParams) plan.getLayoutParams();
            // On these screens the text gets extra top and bottom margins, and the plan row gets
            // its own margins.
            int margin_txt=getActivity().getResources().getDimensionPixelOffset(R.dimen.plan_prigress);
            int mid=getActivity().getResources().getDimensionPixelOffset(R.dimen.popupwindow_width_dingyue);
            linearParams_txt.topMargin=margin_txt;
            linearParams_txt.bottomMargin=margin_txt;
            txt.setLayoutParams(linearParams_txt);
            linearParams_plan.topMargin=mid;
            linearParams_plan.bottomMargin=mid;
            plan.setLayoutParams(linearParams_plan);
            LinearLayout.LayoutParams linearParams_img =(LinearLayout.LayoutParams) jinju_img.getLayoutParams();
            linearParams.width=(width-maigin);
            // The image height grows by margin_txt as well. For example, a base of 1209 with a
            // 20-pixel margin gives 1229.
            linearParams.height=(width-maigin)*100/86+margin_txt;

            jinju_img.setLayoutParams(linearParams_img);
        }
        // Both calls use the views bound above, so they must run after the findViewById calls.
        init();
        onclick();
    }

    private void onclick() {
        back.setOnClickListener(this);
        riqian.setOnClickListener(this);
        share.setOnClickListener(this);
        plan.setOnClickListener(this);
        collection.setOnClickListener(this);
        prise.setOnClickListener(this);
        comment.setOnClickListener(this);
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
    public String getJid() {
        return jid;
    }

    @Override
    public String getKeyword() {
        return keyWord;
    }

    @Override
    public String getToken() {
        // The token is the MD5 of a fixed key string, so it is the same on every call.
        String key="TOKEN_KEY_PLACEHOLDER";
        return Md5.md5(key);
    }

    @Override
    public String getSliding() {
        return sliding;
    }

    @Override
    public void onSuccessj(JinJuBean actionResult) {
        // A day without a sentence may come with no list (JinJuFragment checks it too).
        if(actionResult!=null && actionResult.getList()!=null){
            JinJuInfo list=actionResult.getList();
            /**********时间为当天*******/
            long currentTime = System.currentTimeMillis();
            // Formatting the current time as yyyy-MM-dd and parsing it back drops the time of day,
            // which gives local midnight. Dividing by 1000 turns that into seconds.
            SimpleDateFormat dateFormatOne=new SimpleDateFormat("yyyy-MM-dd");
            try {
                long time=dateFormatOne.parse(dateFormatOne.format(currentTime)).getTime()/1000l;
                // getDaytime is compared as a string against those seconds. On a ParseException,
                // isToday keeps its previous value.
                if(list.getDaytime().equals(String.valueOf(time))){
                    isToday=true;
                }else {
                    isToday=false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The fragment may be detached by the time the answer arrives; Glide needs a live
            // activity.
            if (getActivity() != null) {
                GlideApp.with(getActivity()).load(list.getSignimg()).error(R.mipmap.jinju_error).placeholder(R.mipmap.jinju_error).into(jinju_img);
            }
            jinju_lin_two.setVisibility(View.VISIBLE);
            jid=list.getId();
            // The server's count is parsed once here and then kept in step locally by onSuccessd.
            prise_num_pre=Integer.parseInt(list.getPoint_stics());
            img=list.getSignimg();
            // A count of "0" hides its label rather than showing zero.
            if(list.getRev_stics().equals("0")){
                comment_num.setVisibility(View.GONE);
            }else{
                comment_num.setVisibility(View.VISIBLE);
                comment_num.setText(list.getRev_stics());
            }
            if(list.getPoint_stics().equals("0")){
                prise_num.setVisibility(View.GONE);
            }else{
                prise_num.setVisibility(View.VISIBLE);
                prise_num.setText(list.getPoint_stics());
            }

            isPrise=list.getIn_praise();
            isCollection=list.getIn_collect();
            // Only "yes" and "no" change an icon. Any other value leaves the icon as it was.
            if(isPrise.equals("yes")){
                prise.setImageResource(R.mipmap.daily_icon_praise_selected);
            }else if(isPrise.equals("no")){
                prise.setImageResource(R.mipmap.daily_icon_praise);
            }
            if(isCollection.equals("yes")){
                collection.setImageResource(R.mipmap.daily_icon_collection);
            }else if(isCollection.equals("no")){
                collection.setImageResource(R.mipmap.daily_icon_collection_default);
            }
        }

    }

    @Override
    public void onSuccessd(ActionResult actionResult) {

        // On "yes" the server accepted the toggle, so the local state flips. On "no" nothing
        // changes, but the icon and count below are still redrawn.
        if(actionResult.getActionCode().equals("yes")){
            if(actionResult.getTishi()!=null && actionResult.getTishi().length()!=0){
                UIHelper.showPop(getActivity(),prise,actionResult.getTishi_num());
            }
            // For example, with isPrise "yes" and a count of 5, a successful call sets "no" and 4,
            // which broadcasts "0". The reverse sets "yes" and 6, which broadcasts "1".
            if(isPrise.equals("yes")){
                isPrise="no";
                prise_num_pre=prise_num_pre-1;
                if(isToday){
                    Intent intent=new Intent("com.action");
                    intent.putExtra("data","0");
                    getActivity().sendBroadcast(intent);
                }

            }else{
                prise_num_pre=prise_num_pre+1;
                isPrise="yes";
                if(isToday){
                    Intent intent=new Intent("com.action");
                    intent.putExtra("data","1");
                    getActivity().sendBroadcast(intent);
                }
            }
        }else if(actionResult.getActionCode().equals("no")){
        }
        // This runs on every response, so the icon always matches isPrise afterwards.
        if(isPrise.equals("yes")){
            prise.setImageResource(R.mipmap.daily_icon_praise_selected);
        }else if(isPrise.equals("no")){
            prise.setImageResource(R.mipmap.daily_icon_praise);
        }

        // Reaching zero after an unpraise hides the label, the same way onSuccessj treats "0".
        if(prise_num_pre==0){
            prise_num.setVisibility(View.GONE);
        }else{
            prise_num.setVisibility(View.VISIBLE);
            prise_num.setText(prise_num_pre+"");
        }

    }

    @Override
    public void onSuccessc(ActionResult actionResult) {
        // The same toggle pattern as onSuccessd, for favourites. It also mirrors the state into
        // DataChange.isCollectionJinju and broadcasts "2" for removed and "3" for added on today's
        // card.
        if(actionResult.getActionCode().equals("yes")){
            if(actionResult.getTishi()!=null && actionResult.getTishi().length()!=0){
                UIHelper.showPop(getActivity(),jinju_img,actionResult.getTishi_num());
            }

            // Only "yes" and "no" flip the state. Any other value leaves it unchanged.
            if(isCollection.equals("yes")){
                isCollection="no";
                DataChange.isCollectionJinju=false;
                if(isToday){
                    Intent intent=new Intent("com.action");
                    intent.putExtra("data","2");
                    getActivity().sendBroadcast(intent);
                }

            }else if(isCollection.equals("no")){
                isCollection="yes";
                DataChange.isCollectionJinju=true;
                if(isToday) {
                    Intent intent = new Intent("com.action");
                    intent.putExtra("data", "3");
                    getActivity().sendBroadcast(intent);
                }
            }
        }else if(actionResult.getActionCode().equals("no")){
        }
        // Redrawn whatever the action code, so the icon follows isCollection.
        if(isCollection.equals("yes")){
            collection.setImageResource(R.mipmap.daily_icon_collection);
        }else if(isCollection.equals("no")){
            collection.setImageResource(R.mipmap.daily_icon_collection_default);
       }
    }

    @Override
    public void onFail(String msg) {
        // Presenter errors are shown as a toast with the message it supplies.
        ToastUtils.makeText(getActivity(),msg);
    }


    @Override
    public void onClick(View v) {

        // Praise, share, favourite, comment and plan all require a login first and open
        // LoginActivity instead. Back and history do not.
        switch (v.getId()){
            case R.id.jinju_fragment_return:
                getActivity().finish();
                break;
            case R.id.jinju_praise_img:
                if(!isLogin()){
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // The shared actionNow flag is set before asking the presenter to toggle praise,
                // and the favourite case does the same.
                DataChange.actionNow=true;
                jxjPresenter.Praise();
                break;
            case R.id.jinju_share://分享
                if(!isLogin()){
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // The share preview receives the current card's id and image. Both stay empty or
                // null until onSuccessj has run.
                Intent intent13=new Intent(getActivity(),ShareYuLanActivity.class);
                intent13.putExtra("JID",jid);
                intent13.putExtra("IMG",img);
                startActivity(intent13);
                break;
            case R.id.jinju_qian:
                // The history screen opens without any login check.
                Intent intent12=new Intent(getActivity(), WangqiActivity.class);
                startActivity(intent12);
                break;
            case R.id.jinju_collection_img:
                if(!isLogin()){
                    Intent intent14=new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent14);
                    return;
                }
                DataChange.actionNow=true;
                jxjPresenter.Collection();
               break;
            case R.id.jinju_comment://评论
                if(!isLogin()){
                    Intent intent14=new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent14);
                    return;
                }
                Intent intent1=new Intent(getActivity(),CommentActivity.class);
                // FLAG "jinju" goes with the card id to CommentActivity.
                intent1.putExtra("JID",jid);
                intent1.putExtra("FLAG","jinju");
                startActivity(intent1);
                break;
            case R.id.jinju_plan://计划
                if(!isLogin()){
                    Intent intent15=new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent15);
                    return;
                }
                Intent intent11=new Intent(getActivity(), JXJPlanActivity.class);
                startActivity(intent11);
                break;
        }
    }





    /**
     * Sets up the pull-to-refresh colours, trigger distance and size, and routes pulls to
     * onRefresh.
     */
    private void init() {
        //下拉刷新设置
        mSwipeLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
        mSwipeLayout.setDistanceToTriggerSync(300);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeLayout.setOnRefreshListener(this);
    }

    private boolean isLogin(){
        String uid=dbUtils.getUid();
        // A stored uid of "-1" means no user is logged in.
        if(uid.equals("-1")){
            return false;
        }else{
            return true;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is kept for 500 ms, then hidden just before the reload is requested.
        mSwipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(false);

                jxjPresenter.getJinJu();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onAttach.
        getActivity().unregisterReceiver(broadcastReceiver);
    }
}

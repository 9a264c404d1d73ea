/*
 * Shows one daily image card fetched through JxjPresenter and lets the user praise it, collect it,
 * comment on it, share it, or open the plan and past-days screens. onAttach registers a broadcast
 * receiver, onCreateView builds the presenter and starts the first load, and onViewCreated binds
 * and sizes the views and wires the click listeners. The presenter reads request parameters
 * through the getters and reports back through onSuccessj, onSuccessd, onSuccessc and onFail. The
 * praise and collect state (isPrise, prise_num_pre, isCollection) is shared by those callbacks,
 * the click handler and the receiver, and each of them redraws the icons from it.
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
import java.util.Locale;

/**
 * The lint check is silenced because of the one-argument constructor. A fragment recreated by the
 * system goes through the empty constructor, so keyWord is then back to its initial value.
 */
@SuppressLint("ValidFragment")
public class JinJuFragment extends Fragment implements JxjV, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Built in onAttach and used only to register broadcastReceiver with the hosting activity.
     */
    private IntentFilter intentFilter;
    private LinearLayout back;
    private ImageView riqian;
    private ImageView share;
    private ImageView collection;
    private ImageView prise;
    private TextView prise_num;
    private ImageView comment;
    private TextView comment_num;

    private ImageView jinju_img;
    private LinearLayout plan;

    /**
     * Holds the server's "yes"/"no" praise flag. It picks the praise icon and decides whether a
     * successful praise call adds or removes one from prise_num_pre.
     */
    private String isPrise;
    /**
     * Local copy of the praise count, seeded from the server in onSuccessj and then changed by
     * onSuccessd and the broadcast receiver, so the counter can update without a reload.
     */
    private int prise_num_pre;
    /**
     * Holds the server's "yes"/"no" collect flag, toggled by onSuccessc and set directly by the
     * receiver.
     */
    private String isCollection;

    /**
     * Image URL of the loaded card, passed to the share screen.
     */
    private String img;
    //下拉刷新
    private SwipeRefreshLayout mSwipeLayout;
    private boolean isRefresh = false;
    /**
     * Id of the loaded card, filled in onSuccessj; the presenter reads it through getJid, and the
     * comment and share screens receive it as the "JID" extra.
     */
    private String jid = "";
    private String keyWord = "";
    private String sliding = "";
    DbUtils dbUtils;
    Dialog dialog;
    JxjPresenter jxjPresenter;
    private boolean isToday;
    private LinearLayout jinju_lin_two;

    public JinJuFragment() {
    }

    public JinJuFragment(String keyword) {
        keyWord = keyword;
    }

    /**
     * Registration happens here and unregistration in onDestroy, so the receiver stays live across
     * view recreation for as long as the fragment exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.action");
        intentFilter.addAction("com.actionCommentJinju");
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The presenter takes this fragment as its view and pulls the uid, jid, keyword, token and
        // dialog back through the getters below.
        jxjPresenter = new JxjPresenter(this);
        dbUtils = new DbUtils(getActivity());
        dialog = DialogUtils.createLoadingDialog(getActivity(), "请稍后...");
        // The first load is requested before the layout is inflated; the result arrives later in
        // onSuccessj, which writes into the views bound in onViewCreated.
        jxjPresenter.getJinJu();
        View view = inflater.inflate(R.layout.jinju_fragment, container, false);
        return view;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        jinju_lin_two = (LinearLayout) view.findViewById(R.id.jinju_lin_two);
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.jinju_refresh);
        back = (LinearLayout) view.findViewById(R.id.jinju_fragment_return);
        riqian = (ImageView) view.findViewById(R.id.jinju_qian);
        plan = (LinearLayout) view.findViewById(R.id.jinju_plan);

        // DataChange.wangqiriqian is a shared static flag. When set, the back button replaces the
        // past-days icon and the plan entry is disabled.
        if (DataChange.wangqiriqian) {
            back.setVisibility(View.VISIBLE);
            riqian.setVisibility(View.INVISIBLE);
            plan.setEnabled(false);
        } else {
            back.setVisibility(View.INVISIBLE);
            riqian.setVisibility(View.VISIBLE);
            plan.setEnabled(true);
        }

        share = (ImageView) view.findViewById(R.id.jinju_share);
        collection = (ImageView) view.findViewById(R.id.jinju_collection_img);
        prise = (ImageView) view.findViewById(R.id.jinju_praise_img);
        prise_num = (TextView) view.findViewById(R.id.jinju_ptise_num);
        comment = (ImageView) view.findViewById(R.id.jinju_comment);
        comment_num = (TextView) view.findViewById(R.id.jinju_coment_num);


        jinju_img = (ImageView) view.findViewById(R.id.jinju_img);

        TextView txt = (TextView) view.findViewById(R.id.jinju_fragment_txt);

        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth(); //屏幕宽度
        int hight = defaultDisplay.getHeight();

        // The image is as wide as the screen minus the margin, and its height keeps a 86:100
        // ratio. Example: width 1080 and margin 80 give 1000 × 1162, because 100000 / 86 is
        // truncated.
        int dimensionPixelOffset = getActivity().getResources().getDimensionPixelOffset(R.dimen.jinju_magin);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) jinju_img.getLayoutParams();
        layoutParams.width = width - dimensionPixelOffset;
        layoutParams.height = (width - dimensionPixelOffset) * 100 / 86;
        jinju_img.setLayoutParams(layoutParams);

        // Screens narrower than 9:16 get extra vertical margins. Example: 1080 × 2340 gives 0.46,
        // which is below 0.5625, so this branch runs.
        float num = (float) width / hight;
        float num1 = (float) 9 / 16;
        if (num < num1) {
            LinearLayout.LayoutParams layoutParams_txt = (LinearLayout.LayoutParams) txt.getLayoutParams();
            LinearLayout.LayoutParams layoutParams_plan = (LinearLayout.LayoutParams) plan.getLayoutParams();

            int dimensionPixelOffset_txt = getActivity().getResources().getDimensionPixelOffset(R.dimen.plan_prigress);
            int dimensionPixelOffset_plan = getActivity().getResources().getDimensionPixelOffset(R.dimen.popupwindow_width_dingyue);

            layoutParams_txt.topMargin = dimensionPixelOffset_txt;
            layoutParams_txt.bottomMargin = dimensionPixelOffset_txt;
            txt.setLayoutParams(layoutParams_txt);

            layoutParams_plan.topMargin = dimensionPixelOffset_plan;
            layoutParams_plan.bottomMargin = dimensionPixelOffset_plan;
            plan.setLayoutParams(layoutParams_plan);

            // layoutParams and layoutParams_img are the same object taken from jinju_img, so the
            // new height (base height plus the text margin) is what gets applied here.
            LinearLayout.LayoutParams layoutParams_img = (LinearLayout.LayoutParams) jinju_img.getLayoutParams();
            layoutParams.width = width - dimensionPixelOffset;
            layoutParams.height = (width - dimensionPixelOffset) * 100 / 86 + dimensionPixelOffset_txt;
            jinju_img.setLayoutParams(layoutParams_img);

        }

        // Both calls need the views bound above; init configures pull-to-refresh and onclick
        // attaches this fragment as the listener.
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

    /**
     * The token is the MD5 of a fixed string, so it is the same value on every request.
     */
    @Override
    public String getToken() {
        return Md5.md5("jiduidYOUR_APP_FLAG");
    }

    @Override
    public String getSliding() {
        return sliding;
    }


    /**
     * A null bean is ignored without feedback. A bean with no list only shows a toast, and the
     * previous card stays on screen.
     */
    @Override
    public void onSuccessj(JinJuBean actionResult) {
        if (actionResult != null) {
            JinJuInfo list = actionResult.getList();
            if (list == null) {
                ToastUtils.makeText(getContext(), "没有获取到金句信息");
            } else {
                long now = System.currentTimeMillis();

                SimpleDateFormat sdfOne = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
                try {
                    // Formatting now to a date-only string and parsing it back gives local
                    // midnight. Dividing by 1000 turns it into seconds, the unit compared against
                    // getDaytime.
                    long l = sdfOne.parse(sdfOne.format(now)).getTime() / 1000;
                    isToday = list.getDaytime().equals(String.valueOf(l));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Glide needs an attached activity, so the image load is skipped if the fragment
                // has already been detached.
                if (getActivity() != null) {
                    GlideApp
                            .with(getActivity())
                            .load(list.getSignimg())
                            .error(R.mipmap.jinju_error)
                            .placeholder(R.mipmap.jinju_error)
                            .into(jinju_img);
                }
                // The second row becomes visible only once a card has loaded.
                jinju_lin_two.setVisibility(View.VISIBLE);
                jid = list.getId();
                // The count must be numeric; a non-numeric value makes parseInt throw.
                prise_num_pre = Integer.parseInt(list.getPoint_stics());
                img = list.getSignimg();

                // A count of exactly "0" hides the counter instead of showing a zero.
                if (list.getRev_stics().equals("0")) {
                    comment_num.setVisibility(View.GONE);
                } else {
                    comment_num.setVisibility(View.VISIBLE);
                    comment_num.setText(list.getRev_stics());
                }

                if (list.getPoint_stics().equals("0")) {
                    prise_num.setVisibility(View.GONE);
                } else {
                    prise_num.setVisibility(View.VISIBLE);
                    prise_num.setText(list.getPoint_stics());
                }

                isPrise = list.getIn_praise();
                isCollection = list.getIn_collect();
                // Flags other than "yes" or "no" leave the icon as it was.
                if (isPrise.equals("yes")) {
                    prise.setImageResource(R.mipmap.daily_icon_praise_selected);
                } else if (isPrise.equals("no")) {
                    prise.setImageResource(R.mipmap.daily_icon_praise);
                }
                if (isCollection.equals("yes")) {
                    collection.setImageResource(R.mipmap.daily_icon_collection);
                } else if (isCollection.equals("no")) {
                    collection.setImageResource(R.mipmap.daily_icon_collection_default);
                }
            }
        }
    }

    /**
     * Handles the result of a praise toggle. Only "yes" flips isPrise and moves the count (for
     * example "yes" with 5 becomes "no" with 4); any other code keeps the state, but the icon and
     * counter are redrawn either way.
     */
    @Override
    public void onSuccessd(ActionResult actionResult) {
        if (actionResult.getActionCode().equals("yes")) {
            // A non-empty tishi shows a popup anchored on the praise icon, carrying tishi_num.
            if (actionResult.getTishi() != null && actionResult.getTishi().length() != 0) {
                UIHelper.showPop(getActivity(), prise, actionResult.getTishi_num());
            }
            if (isPrise.equals("yes")) {
                isPrise = "no";
                prise_num_pre -= 1;
            } else {
                prise_num_pre += 1;
                isPrise = "yes";
            }
        } else if (actionResult.getActionCode().equals("no")) {
        }
        if (isPrise.equals("yes")) {
            prise.setImageResource(R.mipmap.daily_icon_praise_selected);
        } else if (isPrise.equals("no")) {
            prise.setImageResource(R.mipmap.daily_icon_praise);
        }
        // A count of zero hides the counter, matching the rule used when the card loads.
        if (prise_num_pre == 0) {
            prise_num.setVisibility(View.GONE);
        } else {
            prise_num.setVisibility(View.VISIBLE);
            prise_num.setText(prise_num_pre + "");
        }
    }

    /**
     * Handles the result of a collect toggle, in the same way as onSuccessd but with no counter.
     * Only "yes" flips isCollection, and the icon is redrawn from whatever state remains.
     */
    @Override
    public void onSuccessc(ActionResult actionResult) {
        if (actionResult.getActionCode().equals("yes")) {
            if (actionResult.getTishi() != null && actionResult.getTishi().length() != 0) {
                // The popup for collecting is anchored on the card image rather than on the icon.
                UIHelper.showPop(getActivity(), jinju_img, actionResult.getTishi_num());
            }
            if (isCollection.equals("yes")) {
                isCollection = "no";
            } else if (isCollection.equals("no")) {
                isCollection = "yes";
            }
        } else if (actionResult.getActionCode().equals("no")) {

        }
        if (isCollection.equals("yes")) {
            collection.setImageResource(R.mipmap.daily_icon_collection);
        } else if (isCollection.equals("no")) {
            collection.setImageResource(R.mipmap.daily_icon_collection_default);
        }
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.makeText(getActivity(), msg);
    }

    @Override
    public void onClick(View v) {
        // Collect, comment, plan and praise require a login and otherwise open LoginActivity.
        // Back, past-days and share do not check the login.
        switch (v.getId()) {
            case R.id.jinju_collection_img:
                if (isLogin()) {
                    // The shared DataChange.actionNow flag is raised before each praise or collect
                    // request is sent.
                    DataChange.actionNow=true;
                    jxjPresenter.Collection();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.jinju_comment:
                if (isLogin()) {
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    // "FLAG" set to "jinju" tells CommentActivity which kind of item the comment
                    // belongs to.
                    intent.putExtra("JID", jid);
                    intent.putExtra("FLAG", "jinju");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.jinju_fragment_return:
                getActivity().finish();
                break;
            case R.id.jinju_plan:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), JXJPlanActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.jinju_praise_img:
                if (isLogin()) {
                    DataChange.actionNow=true;
                    jxjPresenter.Praise();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.jinju_qian:
                startActivity(new Intent(getActivity(), WangqiActivity.class));
                break;
            case R.id.jinju_share:
                Intent shareIntent = new Intent(getActivity(), ShareYuLanActivity.class);
                shareIntent.putExtra("JID", jid);
                shareIntent.putExtra("IMG", img);
                startActivity(shareIntent);
                break;
            default:
                break;
        }
    }

    //广播
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Lets other screens update this card. On "com.action", the "data" codes 0 and 1 set the
        // praise off or on and move the count by one, and 2 and 3 set the collect flag off or on.
        // "com.actionCommentJinju" reloads the whole card.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.action")) {
                String data = intent.getExtras().getString("data");
                switch (data) {
                    case "0":
                        isPrise = "no";
                        prise_num_pre -= 1;
                        prise_num.setText("" + prise_num_pre);
                        // The counter is hidden when the count reaches zero, the same rule used in
                        // onSuccessj and onSuccessd.
                        prise_num.setVisibility(prise_num_pre == 0 ? View.GONE : View.VISIBLE);
                        if (isPrise.equals("yes")) {
                            prise.setImageResource(R.mipmap.daily_icon_praise_selected);
                        } else if (isPrise.equals("no")) {
                            prise.setImageResource(R.mipmap.daily_icon_praise);
                        }
                        break;
                    case "1":
                        isPrise = "yes";
                        prise_num_pre += 1;
                        prise_num.setText("" + prise_num_pre);
                        prise_num.setVisibility(prise_num_pre == 0 ? View.GONE : View.VISIBLE);
                        prise.setImageResource(R.mipmap.daily_icon_praise_selected);
                        break;
                    case "2":
                        isCollection = "no";
                        collection.setImageResource(R.mipmap.daily_icon_collection_default);
                        break;
                    case "3":
                        isCollection = "yes";
                        collection.setImageResource(R.mipmap.daily_icon_collection);
                        break;
                    default:
                        break;
                }
            } else if (action.equals("com.actionCommentJinju")) {
                // A full reload refreshes the comment count and every other field from the server.
                jxjPresenter.getJinJu();
            }
        }
    };

    private void init() {
        // Sets the spinner colours, the pull distance needed to trigger a refresh, the background
        // and the size, and routes refreshes to onRefresh.
        mSwipeLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
        mSwipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeLayout.setOnRefreshListener(this);
    }

    /**
     * A stored uid of "-1" means no user is logged in.
     */
    private boolean isLogin() {
        return !dbUtils.getUid().equals("-1");
    }

    @Override
    public void onRefresh() {
        // After 500 ms the spinner is stopped and a reload is requested, so the spinner disappears
        // before the new data arrives.
        mSwipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(false);
                jxjPresenter.getJinJu();
            }
        }, 500);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unregisters the receiver that onAttach registered; getActivity must still return the host
     * activity at this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);
    }
}

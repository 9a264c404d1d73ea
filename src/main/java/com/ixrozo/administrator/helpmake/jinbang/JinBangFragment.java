/*
 * Shows a ranking fetched through JinBangPresenter: the first three entries fill a header of
 * pictures, names and amounts, and the rest appear as rows of a pull-to-refresh XListView through
 * PaiHangAdapter. The fragment and the adapter share one list, which onSuccess refills and then
 * trims of its first three entries before notifying the adapter. A fetch starts when the view is
 * created, on pull-to-refresh, on a tap on jinbang_error, and when a "com.action.edt" broadcast
 * arrives. For the signed-in user, pictures and names follow the way value in DbUtils; other users
 * get a WeChat value over a QQ value over the plain one.
 */
package com.ixrozo.administrator.helpmake.jinbang;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.signature.ObjectKey;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.jinbang.model.JinBangInfo;
import com.ixrozo.administrator.helpmake.jinbang.presenter.JinBangPresenter;
import com.ixrozo.administrator.helpmake.jinbang.view.JinBangV;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.SPutil;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.glide.GlideApp;
import com.ixrozo.administrator.helpmake.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class JinBangFragment extends Fragment implements JinBangV {

    XListView mListView;
    LinearLayout lin;
    ImageView num_one;
    ImageView num_two;
    ImageView num_three;
    TextView num_one_money;
    TextView num_two_money;
    TextView num_three_money;
    TextView num_one_name;
    TextView num_two_name;
    TextView num_three_name;
    RelativeLayout jinbang_error;

    /**
     * The same List object is handed to PaiHangAdapter; after onSuccess it holds only the entries
     * ranked fourth and below.
     */
    List<JinBangInfo.JinBangBean> list = new ArrayList<>();
    JinBangPresenter jinBangPresenter;
    PaiHangAdapter paiHangAdapter;
    DbUtils dbUtils;
    Dialog dialog;
    private IntentFilter intentFilter;

    public JinBangFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the "com.action.edt" action is matched; the receiver is registered on the host
        // activity here and unregistered there in onDestroy.
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.action.edt");
        // 注册广播接收器
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // getUid and getDialog depend on dbUtils and dialog, so these are created before the
        // presenter starts the first fetch.
        dbUtils = new DbUtils(getActivity());
        dialog = DialogUtils.createLoadingDialog(getActivity(), "请稍后...");
        jinBangPresenter = new JinBangPresenter(this);
        // The fetch starts before initView runs, while onSuccess uses jinbang_error, the header
        // views and paiHangAdapter, which initView assigns.
        jinBangPresenter.getJinBang();

        return inflater.inflate(R.layout.jinbang_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        initData();

    }

    private void initView(View view) {
        // Tapping this view retries the fetch; onSuccess hides it again.
        jinbang_error = (RelativeLayout) view.findViewById(R.id.jinbang_rlv_error);
        jinbang_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jinBangPresenter.getJinBang();
            }
        });
        mListView = (XListView) view.findViewById(R.id.jinbang_listview);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        // Inflated without a parent, so the root's layout attributes from XML are not applied; as
        // a list header it scrolls with the rows.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.jinbang_fragement_list_head, null);
        num_one = (ImageView) headerView.findViewById(R.id.jinbang_numone_img);
        num_two = (ImageView) headerView.findViewById(R.id.jinbang_numtwo_img);
        num_three = (ImageView) headerView.findViewById(R.id.jinbang_numthree_img);
        num_one_money = (TextView) headerView.findViewById(R.id.jinbang_numone_txtnum);
        num_two_money = (TextView) headerView.findViewById(R.id.jinbang_numtwo_txtnum);
        num_three_money = (TextView) headerView.findViewById(R.id.jinbang_numthree_txtnum);
        num_one_name = (TextView) headerView.findViewById(R.id.jinbang_numone_txt);
        num_two_name = (TextView) headerView.findViewById(R.id.jinbang_numtwo_txt);
        num_three_name = (TextView) headerView.findViewById(R.id.jinbang_numthree_txt);
        lin = (LinearLayout) headerView.findViewById(R.id.jinbang_fragement_list_head_lin);
        mListView.addHeaderView(headerView);
        // The adapter gets the same list object, so later edits to list in onSuccess reach it once
        // notifyDataSetChanged is called.
        paiHangAdapter = new PaiHangAdapter(list, getActivity());
        mListView.setAdapter(paiHangAdapter);
        // Refresh times are shown to the millisecond; the format is built once and reused by every
        // refresh.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                String time = simpleDateFormat.format(new Date());
                mListView.setRefreshTime(time);
                jinBangPresenter.getJinBang();
                // stopRefresh runs a fixed 500 ms after the pull whether or not the response has
                // arrived, so the indicator does not follow the request.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.stopRefresh();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void initData() {


    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getUid() {
        // Read from DbUtils on each call, so it follows whichever user is stored there now.
        return dbUtils.getUid();
    }

    @Override
    public void onSuccess(JinBangInfo jinBangInfo) {
        Log.e("tag", jinBangInfo + "-------");
        jinbang_error.setVisibility(View.GONE);
        // clear followed by addAll replaces rather than appends, so repeated refreshes do not
        // duplicate entries.
        list.clear();
        list.addAll(jinBangInfo.getOrderby());
        // The first three ranked entries fill the header. Example: 15 entries give 3 header slots
        // and 12 list rows; 2 entries give 2 slots, an empty third one and no rows.
        final JinBangInfo.JinBangBean numOne = list.size() > 0 ? list.get(0) : null;
        final JinBangInfo.JinBangBean numTwo = list.size() > 1 ? list.get(1) : null;
        final JinBangInfo.JinBangBean numThree = list.size() > 2 ? list.get(2) : null;
        Log.e("tag", numOne + "-------");
        Log.e("tag", numTwo + "-------");
        Log.e("tag", numThree + "-------");
        // The header is filled while list still holds the full ranking, so indices 0 to 2 are the
        // top three; this must happen before the cut below.
        loadImg(0, num_one);
        loadImg(1, num_two);
        loadImg(2, num_three);
        setName(0, num_one_name);
        setName(1, num_two_name);
        setName(2, num_three_name);
        setMoney(0, num_one_money);
        setMoney(1, num_two_money);
        setMoney(2, num_three_money);
        // Dropping the (up to) three header entries makes the fourth entry row 0.
        list.subList(0, Math.min(3, list.size())).clear();
        paiHangAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String msg) {
        // Only a toast is shown; the list and header keep what the last success put there.
        ToastUtils.makeText(getActivity(), msg);
    }

    private void loadImg(int newPosion, ImageView img) {
        // A header slot without an entry is emptied; setName and setMoney do the same.
        if (newPosion >= list.size()) {
            GlideApp.with(getActivity()).clear(img);
            return;
        }
        // For the signed-in user the URL matches the way value ("pass", "wechat" or "qq"). The
        // head_signature value from the "IMG" preferences is used as the Glide signature, so a
        // changed value makes Glide load the picture again instead of using the cache. Any other
        // way leaves img as it was.
        if (list.get(newPosion).getUser_id().equals(dbUtils.getUid())) {
            if (dbUtils.getWay().equals("pass")) {
                GlideApp.with(getActivity()).load(list.get(newPosion).getHeadurl()).signature(new ObjectKey(SPutil.getInstance("IMG").getString("head_signature"))).error(R.mipmap.loding_error).into(img);
            } else if (dbUtils.getWay().equals("wechat")) {
                GlideApp.with(getActivity()).load(list.get(newPosion).getWx_headurl()).error(R.mipmap.loding_error).signature(new ObjectKey(SPutil.getInstance("IMG").getString("head_signature"))).into(img);
            } else if (dbUtils.getWay().equals("qq")) {
                GlideApp.with(getActivity()).load(list.get(newPosion).getQq_headurl()).error(R.mipmap.loding_error).signature(new ObjectKey(SPutil.getInstance("IMG").getString("head_signature"))).into(img);
            }
        } else {
            // Other users get the WeChat URL if it is non-empty, else the QQ URL, else the plain
            // one. With all three null or empty, the local paihang01 image is shown with no
            // network load; for example, an empty WeChat URL and a set QQ URL loads the QQ URL.
            if (list.get(newPosion).getWx_headurl() == null || list.get(newPosion).getWx_headurl().length() == 0) {
                if (list.get(newPosion).getQq_headurl() == null || list.get(newPosion).getQq_headurl().length() == 0) {
                    if (list.get(newPosion).getHeadurl() == null || list.get(newPosion).getHeadurl().length() == 0) {
                        img.setImageResource(R.mipmap.paihang01);
                    } else {
                        GlideApp.with(getActivity()).load(list.get(newPosion).getHeadurl()).error(R.mipmap.loding_error).into(img);
                    }
                } else {
                    GlideApp.with(getActivity()).load(list.get(newPosion).getQq_headurl()).error(R.mipmap.loding_error).into(img);
                }
            } else {
                GlideApp.with(getActivity()).load(list.get(newPosion).getWx_headurl()).error(R.mipmap.loding_error).into(img);
            }
        }
    }

    private void setName(int position, TextView txt) {
        if (position >= list.size()) {
            txt.setText("");
            return;
        }
        // Same choice as loadImg: the signed-in user's name follows the way value, and any other
        // way leaves the text unchanged.
        if (list.get(position).getUser_id().equals(dbUtils.getUid())) {
            if (dbUtils.getWay().equals("pass")) {
                txt.setText(list.get(position).getName());
            } else if (dbUtils.getWay().equals("qq")) {
                txt.setText(list.get(position).getQq_name());
            } else if (dbUtils.getWay().equals("wechat")) {
                txt.setText(list.get(position).getWx_name());
            }
        } else {
            // Other users fall back from the WeChat name to the QQ name to the plain name, and the
            // plain name is used even if it is empty.
            if (list.get(position).getWx_name() == null || list.get(position).getWx_name().length() == 0) {
                if (list.get(position).getQq_name() == null || list.get(position).getQq_name().length() == 0) {
                    txt.setText(list.get(position).getName());
                } else {
                    txt.setText(list.get(position).getQq_name());
                }
            } else {
                txt.setText(list.get(position).getWx_name());
            }
        }
    }

    private void setMoney(int position, TextView txt) {
        if (position >= list.size()) {
            txt.setText("");
            return;
        }
        // The spans below cover only the last two characters, the suffix. For example, amount 120
        // gives "120帮点" of length 5, so numstart is 3 and numend 5, and the number keeps the
        // default style.
        txt.setText(list.get(position).getUser_money() + "帮点");
        SpannableStringBuilder builder = new SpannableStringBuilder(txt.getText());
        int numstart = txt.getText().length() - 2;
        int numend = txt.getText().length();
        // The suffix takes the qianjuse color from resources.
        int daogoucolor = getResources().getColor(R.color.qianjuse);
        ForegroundColorSpan daogouNumSpan = new ForegroundColorSpan(daogoucolor);
        builder.setSpan(daogouNumSpan, numstart, numend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The one-argument AbsoluteSizeSpan is in pixels, so the suffix size does not scale with
        // screen density.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(30);
        builder.setSpan(sizeSpan, numstart, numend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Replaces the plain text set above with the styled copy.
        txt.setText(builder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销广播接收器
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    /**
     * Kept as a field so the same instance is registered in onAttach and unregistered in
     * onDestroy; unregistering an instance that was never registered throws.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast re-fetches the whole ranking; its extras are not read.
            if (intent.getAction().equals("com.action.edt")) {
                jinBangPresenter.getJinBang();
            }
        }

    };
}

/*
 * Shows one archived entry: a date built from a Unix-seconds timestamp, a row for each keyword
 * entry with its pinyin beside it, the quote text split into one-em-wide vertical columns, and the
 * author. getInstance packs the JinJuInfo into the arguments Bundle, and onCreate reads it back.
 * onViewCreated binds the views and then calls setData, which fills them and so needs both
 * jinJuInfo and the bound views.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.jiangxuejin.jxj.model.JinJuInfo;
import com.ixrozo.administrator.helpmake.utils.Cn2Spell;
import com.ixrozo.administrator.helpmake.utils.NumberFormatUtil;
import com.ixrozo.administrator.helpmake.utils.StringUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WangqiFragment extends Fragment {
    AutoLinearLayout autoLinearLayout;
    private TextView jinju_one, jinju_two, moren_one, moren_one_pin, moren_two, moren_two_pin, autho_one, autho_two;
    public static WangqiFragment wangqiFragment;
    LinearLayout wangqi_guanjian_lin;
    LinearLayout wangqi_jinju_lin;
    List<String> strings = new ArrayList<>();
    JinJuInfo jinJuInfo;
    private TextView time;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments set by getInstance; a fragment built with the plain constructor has no
        // arguments, so this line fails before any view exists.
        jinJuInfo = (JinJuInfo) getArguments().getSerializable("JinJuInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wangqi_fragment, container, false);
        autoLinearLayout = view.findViewById(R.id.wangqi_alv);
        return view;
    }

    /**
     * The model is stored as a Serializable argument rather than a field, so it is restored along
     * with the fragment's arguments when the system recreates the fragment.
     */
    public static WangqiFragment getInstance(JinJuInfo jinJuInfo) {
        WangqiFragment wangqiFragment = new WangqiFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("JinJuInfo", jinJuInfo);
        wangqiFragment.setArguments(bundle);
        return wangqiFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        time = (TextView) view.findViewById(R.id.wangqi_txt);
        jinju_one = (TextView) view.findViewById(R.id.wangqi_txt01);
        jinju_two = (TextView) view.findViewById(R.id.wangqi_txt02);
        moren_one = (TextView) view.findViewById(R.id.wangqi_txt_autho_one);
        moren_one_pin = (TextView) view.findViewById(R.id.wangqi_txt_autho_one_pin);
        moren_two = (TextView) view.findViewById(R.id.wangqi_txt_autho_two);
        moren_two_pin = (TextView) view.findViewById(R.id.wangqi_txt_autho_two_pin);
        autho_one = (TextView) view.findViewById(R.id.wangqi_txt_autho_three);
        autho_two = (TextView) view.findViewById(R.id.wangqi_txt_autho_three02);
        wangqi_jinju_lin = view.findViewById(R.id.wangqi_jinju_lin);
        wangqi_guanjian_lin = view.findViewById(R.id.wangqi_guanjian_lin);
        // Runs after every view lookup above, because setData writes straight into these fields.
        setData();
    }

    private void setData() {
        // The kaiti.ttf asset is loaded again on each setData call and is shared by every TextView
        // created below.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "kaiti.ttf");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so each quote column gets a 5 px gap on every side whatever the
        // screen density.
        params.setMargins(5, 5, 5, 5);

        // getDaytime holds seconds, so it is scaled to milliseconds; for example "86400" becomes
        // 86400000 ms, which formats as 19700102 when the default time zone is UTC.
        long mSpan = Long.parseLong(jinJuInfo.getDaytime()) * 1000;
        Date dateOld = new Date(mSpan); // 根据long类型的毫秒数生命一个date类型的时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String sDateTime = simpleDateFormat.format(dateOld);  // 把date类型的时间转换为string
        // Indexes 0 to 7 below assume one list entry per character of the eight-character yyyyMMdd
        // string: four year digits, two month digits and two day digits, each passed through
        // getFomart.
        List<String> listFromContent1 = StringUtils.getListFromContent(sDateTime, 1);
        String fomart1 = NumberFormatUtil.getFomart(listFromContent1.get(0));
        String fomart2 = NumberFormatUtil.getFomart(listFromContent1.get(1));
        String fomart3 = NumberFormatUtil.getFomart(listFromContent1.get(2));
        String fomart4 = NumberFormatUtil.getFomart(listFromContent1.get(3));
        String fomart5 = NumberFormatUtil.getFomart(listFromContent1.get(4));
        String fomart6 = NumberFormatUtil.getFomart(listFromContent1.get(5));
        String fomart7 = NumberFormatUtil.getFomart(listFromContent1.get(6));
        String fomart8 = NumberFormatUtil.getFomart(listFromContent1.get(7));

        time.setText(fomart1 + fomart2 + fomart3 + fomart4 + "年" + fomart5 + fomart6 + "月" + fomart7 + fomart8 + "日");
        // Each entry becomes a horizontal row holding the entry at 30sp (setTextSize(float) uses
        // sp) and, after it, the text returned by Cn2Spell.getPinYin for that entry.
        List<String> listFromContent = StringUtils.getListFromContent(jinJuInfo.getKeywords().trim(), 1);

        for (int i = 0; i < listFromContent.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView hanzi = new TextView(getActivity());
            hanzi.setTextSize((float) 30);
            hanzi.setTypeface(typeface);
            hanzi.setTextColor(Color.BLACK);
            hanzi.setText(listFromContent.get(i));
            TextView pingyin = new TextView(getActivity());
            pingyin.setTypeface(typeface);
            pingyin.setText(Cn2Spell.getPinYin(listFromContent.get(i)));
            linearLayout.addView(hanzi);
            linearLayout.addView(pingyin);
            wangqi_guanjian_lin.addView(linearLayout);
        }

        String golden = jinJuInfo.getGolden();
        // This local list hides the strings field, which stays empty.
        List<String> strings = StringUtils.getListFromContentTwo(golden, 10);
        // Chunks are added last-first, so the first chunk of the quote ends up as the last child
        // of wangqi_jinju_lin.
        for (int i = strings.size() - 1; i >= 0; i--) {
            TextView textView = new TextView(getActivity());
            textView.setLayoutParams(params);
            // A width of one em allows about one character per line, so each chunk wraps into a
            // vertical column.
            textView.setEms(1);
            textView.setTextSize((float) 20);
            textView.setTypeface(typeface);
            textView.setText(strings.get(i));
            wangqi_jinju_lin.addView(textView);
        }
        autho_one.setText(jinJuInfo.getAuthor());
    }
}

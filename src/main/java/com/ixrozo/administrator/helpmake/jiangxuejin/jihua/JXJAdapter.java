/*
 * Lists plan tasks and lets the user change a task's total or remove the task through two
 * full-screen popups. Both popups are built once in the constructor and shared by every row.
 * Opening a row's edit popup copies that row's total into num_totall, and each +/- tap changes
 * num_totall within the row's minnum..maxnum range and rewrites the popup text through setvalue.
 * Confirming sends the result to OnRemoveClickListener. The listeners on the popup buttons are
 * replaced each time a row is opened, so the popups always act on the last row opened. The adapter
 * never changes the list itself; edits and removals are left to the listener.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jihua;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.MyBaseAdapter;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.model.PlanInfo;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.glide.GlideApp;

import java.util.List;

public class JXJAdapter extends MyBaseAdapter {
    /**
     * This is the same list object handed to the superclass, so changes the listener makes to it
     * show after notifyDataSetChanged.
     */
    List<PlanInfo.TaskBean> list;
    TextView dissmiss, title, renwu, jxj_plan_pop_describe, wancheng, num;
    TextView sure, quxiao, dismiss1;
    /**
     * The count being edited, shared by all rows; it is reset from the row's totall each time an
     * edit popup opens.
     */
    int num_totall = 0;
    int reserveCount = 0;
    View contentview1, contentview;
    PopupWindow pop, pop1;
    ImageView jia, jian;
    OnRemoveClickListener OnRemoveClickListener;

    public JXJAdapter(List data, Context context, OnRemoveClickListener OnRemoveClickListener) {
        super(data, context);
        this.list = data;
        this.OnRemoveClickListener = OnRemoveClickListener;
        contentview = LayoutInflater.from(context).inflate(R.layout.jiang_xue_jin_plan_pop, null);
        // A focusable, full-screen popup that ignores outside touches, so it can be closed only
        // through its own buttons.
        pop = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setContentView(contentview);
        pop.setOutsideTouchable(false);
        pop.setAnimationStyle(R.style.popuwindow_anim);
        dissmiss = contentview.findViewById(R.id.jxj_plan_pop_txt);
        dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        title = contentview.findViewById(R.id.jxj_plan_pop_title);
        renwu = contentview.findViewById(R.id.jxj_plan_pop_renwu);
        jia = contentview.findViewById(R.id.jxj_plan_pop_jia);
        num = contentview.findViewById(R.id.jxj_plan_pop_num);
        jxj_plan_pop_describe = contentview.findViewById(R.id.jxj_plan_pop_describe);
        jian = contentview.findViewById(R.id.jxj_plan_pop_jian);
        wancheng = contentview.findViewById(R.id.jxj_plan_pop_wancheng);
        // Until a row is opened, the done button only closes the popup; opening a row's edit popup
        // replaces this listener with one that reports the edit.
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();

            }
        });
        contentview1 = LayoutInflater.from(context).inflate(R.layout.jiang_xue_jin_plan_pop_remove, null);
        pop1 = new PopupWindow(contentview1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop1.setContentView(contentview1);
        pop1.setOutsideTouchable(false);
        pop1.setAnimationStyle(R.style.popuwindow_anim);
        sure = contentview1.findViewById(R.id.jxj_plan_pop_remove_sure);
        quxiao = contentview1.findViewById(R.id.jxj_plan_pop_remove_false);
        dismiss1 = contentview1.findViewById(R.id.jxj_plan_pop_remove_txt);
        // Closes the removal popup without calling the listener. The sure and cancel buttons get
        // their listeners only when a row's remove button is tapped.
        dismiss1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop1.dismiss();
            }
        });
    }

    @Override
    public View getMyView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.jxj_list, parent, false);
            holder.bianji = (LinearLayout) convertView.findViewById(R.id.jxj_bianji);
            holder.img = (ImageView) convertView.findViewById(R.id.jxj_list_img);
            holder.title = (TextView) convertView.findViewById(R.id.jxj_list_title);
            holder.renwu = (TextView) convertView.findViewById(R.id.jxj__list_renwu);
            holder.remove = (TextView) convertView.findViewById(R.id.jxj_remove);
            // Kept from the inflated XML while it is still unchanged, because a sign row replaces
            // the remove button's params and a later non-sign row needs the originals back.
            holder.removeParams = holder.remove.getLayoutParams();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Sign tasks cannot be edited: the edit section is hidden, and the remove button is
        // centred with a right margin taken from a dimension resource.
        if (list.get(position).getTask_name().equals("sign")) {
            holder.bianji.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            layoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.popupwindow_width_dingyue_01);
            holder.remove.setLayoutParams(layoutParams);

        } else {
            // A recycled sign row gets its edit section and remove button back.
            holder.bianji.setVisibility(View.VISIBLE);
            holder.remove.setLayoutParams(holder.removeParams);
        }
        // If the logo fails to load, the loding_error mipmap is shown instead.
        GlideApp.with(context).load(list.get(position).getTask_logo()).error(R.mipmap.loding_error).into(holder.img);
        holder.title.setText(list.get(position).getName());
        holder.renwu.setText("总任务量 " + list.get(position).getTotall() + " 已完成 " + list.get(position).getFinish());
        holder.bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is shown first and filled in right after, in the same click.
                pop.showAtLocation(holder.bianji, Gravity.BOTTOM, 0, 0);
                final String task_name = list.get(position).getTask_name();
                final String totall = list.get(position).getTotall();
                final String point = list.get(position).getPoint();
                // A non-numeric totall throws NumberFormatException here, before any popup field
                // is filled.
                num_totall = Integer.parseInt(totall);
                num.setText(num_totall + "");
                title.setText(list.get(position).getName());
                setvalue(task_name, point);
                notifyDataSetChanged();
                // These listeners capture this row's position, task_name and point, and they
                // replace whatever an earlier row registered on the same shared buttons.
                jia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // maxnum is parsed on every tap. With a maxnum of "10", a count of 9 goes
                        // up to 10, and a count of 10 only shows a toast.
                        if (num_totall >= Integer.parseInt(list.get(position).getMaxnum()))
                            ToastUtils.makeText(context, "总任务已不能增加");
                        else {
                            num_totall += 1;
                            num.setText(num_totall + "");
                            setvalue(task_name, point);

                        }
                    }
                });
                jian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lower bound mirrors the upper one: when the count is at or below
                        // minnum, the tap only shows a toast.
                        if (num_totall <= Integer.parseInt(list.get(position).getMinnum()))
                            ToastUtils.makeText(context, "总任务已不能减少");
                        else {
                            num_totall -= 1;
                            num.setText(num_totall + "");
                            setvalue(task_name, point);

                        }
                    }
                });
                wancheng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the task name and the final count are passed on; this row's data is
                        // not updated here.
                        OnRemoveClickListener.edit(task_name, num_totall);
                        pop.dismiss();

                    }
                });


            }
        });
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop1.showAtLocation(holder.remove, Gravity.BOTTOM, 0, 0);
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured when the popup opened is passed on. Removing the
                        // item is the listener's job, and the refresh below then shows the result.
                        OnRemoveClickListener.remove(position);
                        pop1.dismiss();
                        notifyDataSetChanged();
                    }
                });
                quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.makeText(context, "已取消");
                        pop1.dismiss();
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Multiplies the count by the integer in point and returns the product as a string; for
     * example, total 3 with point "5" gives "15". A non-numeric point throws
     * NumberFormatException.
     */
    private String tianjia(int total, String point) {
        int i = Integer.parseInt(point);
        return total * i + "";

    }

    /**
     * Fills in both the description and the task line for the five recognised task names. For any
     * other name both views keep the text from the previous popup.
     */
    private void setvalue(String task_name, String point) {
        if (task_name.equals("read")) {
            jxj_plan_pop_describe.setText("每日阅读" + num_totall + "篇文章,可获得" + tianjia(num_totall, point) + "奖励");
            renwu.setText("每日阅读" + num_totall + "篇文章");
        } else if (task_name.equals("share")) {
            jxj_plan_pop_describe.setText("每日分享" + num_totall + "篇文章,可获得" + tianjia(num_totall, point) + "奖励");
            renwu.setText("每日分享" + num_totall + "篇文章");
        } else if (task_name.equals("invate")) {
            jxj_plan_pop_describe.setText("每日邀请" + num_totall + "位好友,可获得" + tianjia(num_totall, point) + "奖励");
            renwu.setText("每日邀请" + num_totall + "位好友");
        } else if (task_name.equals("interact")) {
            jxj_plan_pop_describe.setText("每日互动(收藏评论或者点赞)" + num_totall + "次,可获得" + tianjia(num_totall, point) + "奖励");
            renwu.setText("每日互动(收藏评论或者点赞)" + num_totall + "次");
        } else if (task_name.equals("sign")) {
            jxj_plan_pop_describe.setText("连续" + num_totall + "天,可获得" + tianjia(num_totall, point) + "奖励");
            renwu.setText("连续" + num_totall + "天");
        }
    }

    class ViewHolder {
        ImageView img;
        TextView title;
        TextView renwu;
        TextView remove;
        LinearLayout bianji;
        ViewGroup.LayoutParams removeParams;
    }

    /**
     * Callbacks from the host: remove gets the list position, and edit gets the task name and the
     * chosen total.
     */
    interface OnRemoveClickListener {
        void remove(int position);

        void edit(String task_name, int num_finalTotall);

    }
}

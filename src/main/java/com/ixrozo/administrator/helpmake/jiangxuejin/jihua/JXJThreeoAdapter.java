/*
 * Lists tasks that can be added to the plan, one row each with a logo, a name and total/finished
 * counts. One full-screen popup is built in the constructor and shared by all rows. Tapping a row
 * or its add button shows the popup and rebinds the confirm button to that row's position.
 * Confirming passes the position to OnAddClickListener, which performs the add; the cancel and
 * close buttons only dismiss the popup.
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
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.MyBaseAdapter;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.model.PlanInfo;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.glide.GlideApp;

import java.util.List;

public class JXJThreeoAdapter extends MyBaseAdapter {

    /**
     * The same list object passed to the superclass; getMyView reads rows from it by position.
     */
    List<PlanInfo.TaskBean> list;
    PopupWindow pop;
    int counter = 0;
    View contentview;
    /**
     * Named like its interface type; in expressions Java resolves that simple name to this field,
     * so OnAddClickListener.add calls the supplied callback.
     */
    OnAddClickListener OnAddClickListener;
    TextView dissmiss;
    TextView sure;
    TextView quxiao;

    public JXJThreeoAdapter(List data, Context context, OnAddClickListener callback) {

        super(data, context);

        this.list = data;
        this.OnAddClickListener = callback;
        contentview = LayoutInflater.from(context).inflate(R.layout.jiang_xue_jin_plan_pop_add, null);
        // A focusable popup that fills the screen; with outside touches turned off, it is closed
        // through its own buttons.
        pop = new PopupWindow(contentview,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setContentView(contentview);
        pop.setOutsideTouchable(false);
        pop.setAnimationStyle(R.style.popuwindow_anim);//给窗口设置样式
        dissmiss = (TextView) contentview.findViewById(R.id.jxj_plan_pop_add_txt);
        sure = (TextView) contentview.findViewById(R.id.jxj_plan_pop_add_sure);
        quxiao = (TextView) contentview.findViewById(R.id.jxj_plan_pop_add_false);

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel shows a short notice before closing; the other text view closes the popup
                // silently.
                ToastUtils.makeText(context, "已取消");
                pop.dismiss();
            }
        });

        dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pop.dismiss();
            }
        });
    }

    @Override
    public View getMyView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder1;
        // Inflates and caches child views only for new rows; recycled rows reuse the ViewHolder
        // stored in the tag.
        if (convertView == null) {
            holder1 = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.jxj_list_two, parent, false);
            holder1.img = (ImageView) convertView.findViewById(R.id.jxj_list_two_img);
            holder1.title = (TextView) convertView.findViewById(R.id.jxj_list_two_title);
            holder1.renwu = (TextView) convertView.findViewById(R.id.jxj_list_two_renqu);
            holder1.add = (TextView) convertView.findViewById(R.id.jxj_list_two_tianjia);
            holder1.lin = (LinearLayout) convertView.findViewById(R.id.jxj_list_two_lin);
            convertView.setTag(holder1);
        } else {
            holder1 = (ViewHolder) convertView.getTag();
        }

        //数据与视图绑定
        GlideApp.with(context)
                .load(list.get(position).getTask_logo())
                .error(R.mipmap.loding_error)
                .into(holder1.img);
        holder1.title.setText(list.get(position).getName());
        // For example, totall "10" and finish "3" display "总任务量 10 已完成 3".
        holder1.renwu.setText("总任务量 " + list.get(position).getTotall() + " 已完成 " + list.get(position).getFinish());
        holder1.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.showAtLocation(holder1.add, Gravity.BOTTOM, 0, 0);
                // The confirm listener is reset on every open because the popup is shared, so the
                // last row opened decides which position is added.
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity's handler for this callback adds the task at position to
                        // the plan.
                        OnAddClickListener.add(position);
                        // Redraws the rows at once; changed data arrives only when the activity
                        // reloads the plan and builds a new adapter.
                        notifyDataSetChanged();
                        pop.dismiss();
                    }
                });

            }
        });

        //绑定事件，触发界面处理操作
        holder1.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same flow as tapping the row itself.
                pop.showAtLocation(holder1.add, Gravity.BOTTOM, 0, 0);
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnAddClickListener.add(position);
                        notifyDataSetChanged();
                        pop.dismiss();
                    }
                });

            }
        });

        return convertView;
    }


    /**
     * Holds one row's child views so getMyView skips findViewById when rows are recycled.
     */
    class ViewHolder {
        ImageView img;
        TextView title;
        TextView renwu;
        TextView add;

        LinearLayout lin;
    }

    /**
     * Package-private callback; the activity supplies one that stores the task name and total and
     * then calls the presenter.
     */
    interface OnAddClickListener {
        void add(int position);
    }
}

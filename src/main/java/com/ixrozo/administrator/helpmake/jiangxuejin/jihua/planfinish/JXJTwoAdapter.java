/*
 * Adapts the plan-finish task list to rows holding a status icon and a title. getMyView reuses
 * rows through a ViewHolder kept as the view tag and sets the title from the task name. setvalue
 * then appends the target count and unit for known task codes. The icon is complete or in progress
 * depending on how the finished count compares with the required count.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.MyBaseAdapter;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.model.PlanFinishInfo;

import java.util.List;

public class JXJTwoAdapter extends MyBaseAdapter {
    List<PlanFinishInfo.PlanFinishBean> list;
    /**
     * Keeps its own typed reference to the data for getMyView and setvalue.
     */
    public JXJTwoAdapter(List data, Context context) {
        super(data, context);
        this.list=data;

    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A null convertView means a new row: inflate it and cache its views in a holder.
        // Otherwise the tagged holder is reused, so the title and icon are set again below for
        // every position.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.jxj_two_list,parent,false);
            holder.img=(ImageView)convertView.findViewById(R.id.jxj_two_list_img);
            holder.title=(TextView)convertView.findViewById(R.id.jxj_two_list_title);
            holder.zhuangtai=(TextView)convertView.findViewById(R.id.jxj_two_list_zhuangtai);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        holder.title.setText(list.get(position).getTask_name());
        // Overwrites the plain name for known task codes; task must not be null, since setvalue
        // calls equals on it.
        setvalue(list.get(position).getTask(),position,holder.title);
        // Finished >= required shows the complete icon, parsed as ints; a row missing either
        // count shows the in-progress icon.
        if (list.get(position).getTask_num() != null && list.get(position).getTask_finish() != null) {
            // Both counts must be decimal integer strings, or Integer.parseInt throws.
            if (Integer.parseInt(list.get(position).getTask_finish()) >= Integer.parseInt(list.get(position).getTask_num())) {
                holder.img.setImageResource(R.mipmap.task_icon_complete);
            } else {
                holder.img.setImageResource(R.mipmap.task_icon_intherough);
            }
        } else {
            holder.img.setImageResource(R.mipmap.task_icon_intherough);
        }
        return convertView;
    }
    class ViewHolder{
        ImageView img;
        TextView title;
        TextView zhuangtai;
    }

    /**
     * Builds name + count + unit: for "invate" with name N and count 3 the text is N3人. "sign"
     * keeps the name alone, and unknown codes leave the text set in getMyView.
     */
    private void setvalue(String task_name, int position, TextView txt) {
        if (task_name.equals("read")) {
            txt.setText(list.get(position).getTask_name() + list.get(position).getTask_num() + "篇");
        } else if (task_name.equals("share")) {
            txt.setText(list.get(position).getTask_name() + list.get(position).getTask_num() + "篇");
        } else if (task_name.equals("invate")) {
            txt.setText(list.get(position).getTask_name() + list.get(position).getTask_num() + "人");
        } else if (task_name.equals("interact")) {
            txt.setText(list.get(position).getTask_name() + list.get(position).getTask_num() + "次");
        }  else if (task_name.equals("sign")) {
            txt.setText(list.get(position).getTask_name());
        }
    }
}

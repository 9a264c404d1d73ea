/*
 * Adapts a list of notice messages to rows of the systematic_list layout. Each row is filled with
 * the message's type, its two time fields and its content, plus a contact line built from the
 * weixin string given to the constructor.
 */
package com.ixrozo.administrator.helpmake.systemnotice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.systemnotice.model.SystematicInfoMsg;

import java.util.List;

public class SystematicAdapter extends BaseAdapter {

    List<SystematicInfoMsg> list;
    Context context;
    String weixin;

    public SystematicAdapter(List<SystematicInfoMsg> list, Context context,String vxin) {
        this.list = list;
        this.context = context;
        this.weixin = vxin;
    }

    public SystematicAdapter(List<SystematicInfoMsg> list, Context context) {
        this.list = list;
        this.context = context;
    }



    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView, which index the list directly,
        // are only reached for positions below list.size().
        return list == null ? 0: list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once, with the holder stored in the
        // view's tag. A recycled row reuses that holder, so every field must be set again on each
        // call.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.systematic_list,parent,false);
            holder.type = (TextView) convertView.findViewById(R.id.systematic_list_type);
            holder.time = (TextView) convertView.findViewById(R.id.systematic_list_txttime);
            holder.times = (TextView) convertView.findViewById(R.id.systematic_list_txttimes);
            holder.weixin = (TextView) convertView.findViewById(R.id.systematic_list_wx);
            holder.msg = (TextView) convertView.findViewById(R.id.systematic_list_msg);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.type.setText(list.get(position).getType());
        holder.time.setText(list.get(position).getTtime());
        holder.times.setText(list.get(position).getTime());
        holder.msg.setText(list.get(position).getContent());
        holder.weixin.setText("如有疑问，请联系微信："+weixin);
        return convertView;
    }

    class ViewHolder{
        TextView type,time,times,weixin,msg;
    }
}

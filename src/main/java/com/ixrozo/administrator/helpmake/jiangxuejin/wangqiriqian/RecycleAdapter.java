/*
 * Binds sign records to grid cells. Each cell shows year, month and week joined by commas as the
 * date, and the days value as the time. A tap on a cell's LinearLayout reports that cell's bound
 * position to the listener registered with setOnItemClickListener.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;

import java.util.ArrayList;
import java.util.List;

public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<SignJiLu.SignJiLuBean> signJiLus = new ArrayList<>();
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called, and each cell's click calls it directly,
     * so it must be set before cells can be tapped.
     */
    public ItemClickListener mListener;
    public RecycleAdapter(List<SignJiLu.SignJiLuBean> signJiLus, Context context){
        // Keeps the caller's list itself, so the caller's later edits show up here after
        // notifyDataSetChanged.
        this.signJiLus = signJiLus;
        this.context = context;
    }
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sign_gridview_item,parent,false);
        HoldView holdView = new HoldView(view);
        return holdView;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((HoldView)holder).date.setText(signJiLus.get(position).getYear()+","+signJiLus.get(position).getMonth()+","+signJiLus.get(position).getWeek());
        ((HoldView)holder).time.setText(signJiLus.get(position).getDays());
        ((HoldView)holder).sign_gridview_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position);
            }
        });
    }

    public int getItemCount() {
        return signJiLus.size();
    }
    /**
     * Looks up the two text views and the clickable container once per inflated cell, so binding
     * only sets text and the listener.
     */
    private class HoldView extends RecyclerView.ViewHolder{
        TextView date;
        TextView time;
        LinearLayout sign_gridview_lin;
        public HoldView(View itemView){
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.sign_gridview_date);
            time = (TextView) itemView.findViewById(R.id.sign_gridview_time);
            sign_gridview_lin = (LinearLayout) itemView.findViewById(R.id.sign_gridview_lin);
        }
    }
    public interface ItemClickListener {
        public void onItemClick(int position);
    }
    public void setOnItemClickListener(ItemClickListener listener){
        mListener = listener;
    }
}

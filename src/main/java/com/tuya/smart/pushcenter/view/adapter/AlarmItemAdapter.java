/*
 * Binds two parallel string arrays to a list with one row per index, putting the label from titles
 * and the value from contents into each item_alarm_item view.
 */
package com.tuya.smart.pushcenter.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.pushcenter.R;

public class AlarmItemAdapter extends RecyclerView.Adapter {
    //数据源
    String[] titles;
    /**
     * Kept by reference, so a caller that changes its array only needs a notify call.
     */
    String[] contents;
    public AlarmItemAdapter(String[] tiltes,  String[] contents) {
        this.titles = tiltes;
        this.contents = contents;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // contents is read at the same position, so it must be at least as long as titles or
        // binding throws.
        myViewHolder.tvTitle.setText(titles[position]);
        myViewHolder.tvContent.setText(contents[position]);
    }

    @Override
    public int getItemCount() {
        // Row count follows titles alone; a null titles array gives an empty list.
        if (titles != null) {
            return titles.length;
        } else {
            return 0;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle =  itemView.findViewById(R.id.tv_title);
            tvContent =  itemView.findViewById(R.id.tv_content);
        }

    }
}

/*
 * Shows Schedule entries with start time and name, revealing the live label only on entries whose
 * isLive is true. updateData replaces the backing list reference and redraws all rows.
 */
package com.dravibex.itv.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravibex.itv.R;
import com.dravibex.itv.model.body.Schedule;

import java.util.ArrayList;

/**
 * Lists today's programmes; the one on air shows the live label.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder> {

    private final Activity mActivity;
    private ArrayList<Schedule> mDataset;

    public ScheduleAdapter(Activity activity, ArrayList<Schedule> myDataset) {
        mActivity = activity;
        mDataset = myDataset;
    }

    /**
     * Takes the new list by reference; getItemCount and every later bind read only this list.
     */
    public void updateData(ArrayList<Schedule> mList) {
        mDataset = mList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_schedule, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Schedule data = mDataset.get(position);
        holder.txtStartTime.setText(data.getStartTime());
        holder.txtName.setText(data.getName());
        // Both branches set visibility, which matters because holders are recycled: a row once
        // bound to a live entry would otherwise keep its label when reused for one that is not.
        // GONE also removes the label's space from the row.
        holder.txtLive.setVisibility(data.isLive() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtStartTime;
        TextView txtName;
        TextView txtLive;

        public ViewHolder(View v) {
            super(v);
            txtStartTime = v.findViewById(R.id.txt_start_time);
            txtName = v.findViewById(R.id.txt_name);
            txtLive = v.findViewById(R.id.txt_live);
        }
    }
}

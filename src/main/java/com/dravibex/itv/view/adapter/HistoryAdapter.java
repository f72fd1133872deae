/*
 * Displays History records in a RecyclerView, one item_history row each with time, service name,
 * Vcoin amount and description. The list given to the constructor is the one read on every bind
 * and every count; no method here replaces or refreshes it.
 */
package com.dravibex.itv.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravibex.itv.R;
import com.dravibex.itv.model.body.History;

import java.util.ArrayList;

/**
 * Lists the account's history entries.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private final Activity mActivity;
    private ArrayList<History> mDataset;

    public HistoryAdapter(Activity activity, ArrayList<History> myDataset) {
        mActivity = activity;
        mDataset = myDataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_history, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The record is fetched once and its four values copied into the recycled row, so every
        // field is overwritten and nothing from a previous record stays visible.
        History data = mDataset.get(position);
        holder.txtTime.setText(data.getTime());
        holder.txtService.setText(data.getServiceName());
        // The amount is joined to a fixed " Vcoin" suffix by string concatenation, so an amount of
        // 50 shows as "50 Vcoin".
        holder.txtVcoin.setText(data.getVcoin() + " Vcoin");
        holder.txtDesc.setText(data.getDescription());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTime;
        TextView txtService;
        TextView txtVcoin;
        TextView txtDesc;

        /**
         * The four text views are looked up once per inflated row, so binding only has to set
         * text.
         */
        public ViewHolder(View v) {
            super(v);
            txtTime = v.findViewById(R.id.txt_time);
            txtService = v.findViewById(R.id.txt_service);
            txtVcoin = v.findViewById(R.id.txt_vcoin);
            txtDesc = v.findViewById(R.id.txt_desc);
        }
    }
}

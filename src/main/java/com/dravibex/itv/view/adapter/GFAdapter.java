/*
 * Shows a list of Icon objects in a RecyclerView, each cell's text set to the icon's code, and
 * reports taps on a whole cell to the listener given to setMyItemClickListener. The adapter keeps
 * the caller's list by reference, so resetData empties that same list for its owner too before
 * redrawing.
 */
package com.dravibex.itv.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravibex.itv.R;
import com.dravibex.itv.config.i.MyItemClickListener;
import com.dravibex.itv.model.body.Icon;

import java.util.ArrayList;

/**
 * Grid of emotion icons, one cell per icon showing its code.
 */
public class GFAdapter extends RecyclerView.Adapter<GFAdapter.ViewHolder> {

    private final Activity mActivity;
    private ArrayList<Icon> mDataset;
    /**
     * Read when a cell is tapped, not when it is bound, so a listener set after cells exist still
     * receives their taps.
     */
    private MyItemClickListener myItemClickListener;

    public GFAdapter(Activity activity, ArrayList<Icon> myDataset) {
        mActivity = activity;
        mDataset = myDataset;
    }

    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    /**
     * Clears the shared list in place; notifyDataSetChanged then makes the RecyclerView ask
     * getItemCount again, get 0 and remove every cell.
     */
    public void resetData() {
        mDataset.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_gf, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtCode.setText(mDataset.get(position).getIconCode());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtCode;

        public ViewHolder(View v) {
            super(v);
            txtCode = v.findViewById(R.id.txt_code);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition gives the cell's index in the current layout at tap time,
                    // which the listener can use to index the same list.
                    myItemClickListener.onItemClick(view, getLayoutPosition());
                }
            });
        }
    }
}

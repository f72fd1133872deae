/*
 * Lists Vas items by title in a RecyclerView and passes taps on each row's image, not on the rest
 * of the row, to the listener given to setMyItemClickListener. updateData swaps in a new list
 * reference and redraws every row.
 */
package com.dravibex.itv.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravibex.itv.R;
import com.dravibex.itv.config.i.MyItemClickListener;
import com.dravibex.itv.model.body.Vas;

import java.util.ArrayList;

/**
 * Popular VAS items. Only a tap on the image is passed to the listener.
 */
public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.ViewHolder> {

    private final Activity mActivity;
    private ArrayList<Vas> mDataset;
    private MyItemClickListener myItemClickListener;

    public PopularAdapter(Activity activity, ArrayList<Vas> myDataset) {
        mActivity = activity;
        mDataset = myDataset;
    }

    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes the caller makes to mList
     * appear after the next notify; the previous list is no longer read.
     */
    public void updateData(ArrayList<Vas> mList) {
        mDataset = mList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_popular, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the title is bound; img is looked up but no picture is set on it here, so it shows
        // whatever the item_popular layout gives it.
        holder.txtTitle.setText(mDataset.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView txtTitle;

        public ViewHolder(View v) {
            super(v);
            img = v.findViewById(R.id.img);
            txtTitle = v.findViewById(R.id.txt_title);
            // The listener sits on the image alone, so a tap on the title text does not reach
            // myItemClickListener.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read at tap time, so the index matches the list as
                    // currently laid out, including after updateData.
                    myItemClickListener.onItemClick(view, getLayoutPosition());
                }
            });
        }
    }
}

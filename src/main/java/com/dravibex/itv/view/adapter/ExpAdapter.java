/*
 * Adapter over a list the caller owns. Each row is inflated from item_exp, filled with the tile's
 * drawable and title, and reports taps with its position through MyItemClickListener. The list is
 * held by reference, so changes to it show only after the caller notifies the adapter.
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
import com.dravibex.itv.model.body.Exp;

import java.util.ArrayList;

/**
 * Home screen feature tiles: an image and a title each.
 */
public class ExpAdapter extends RecyclerView.Adapter<ExpAdapter.ViewHolder> {

    private final Activity mActivity;
    private ArrayList<Exp> mDataset;
    private MyItemClickListener myItemClickListener;

    public ExpAdapter(Activity activity, ArrayList<Exp> myDataset) {
        mActivity = activity;
        mDataset = myDataset;
    }

    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_exp, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Exp exp = mDataset.get(position);
        // getRes must be a valid drawable resource id.
        holder.img.setImageResource(exp.getRes());
        holder.txtTitle.setText(exp.getTitle());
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
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read when the tap happens, so it can be set after rows
                    // exist, but a tap before any listener is set throws NullPointerException.
                    // getLayoutPosition gives the position as last laid out, which can lag behind
                    // adapter changes that have not yet been laid out.
                    myItemClickListener.onItemClick(view, getLayoutPosition());
                }
            });
        }
    }
}

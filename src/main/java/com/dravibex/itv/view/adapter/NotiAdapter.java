/*
 * Shows Notification rows (title, message, creation date) in a RecyclerView from an ArrayList the
 * adapter shares with its caller. Null entries are drawn as loading rows with a spinning progress
 * bar, and real entries use the item_noti layout. Tapping anywhere on a row's item layout reports
 * the view and row position to the registered listener. Each list mutator notifies RecyclerView
 * after changing the list.
 */
package com.dravibex.itv.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravibex.itv.R;
import com.dravibex.itv.config.MyTextViewOpenSans;
import com.dravibex.itv.config.i.MyItemClickListener;
import com.dravibex.itv.model.body.Notification;

import java.util.ArrayList;

public class NotiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity mActivity;
    /**
     * Shared with whoever passed it in, so resetData and updateData change the caller's list too.
     */
    private ArrayList<Notification> mDataset;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public NotiAdapter(Activity activity, ArrayList<Notification> myDataset) {
        mDataset = myDataset;
        mActivity = activity;
    }

    private MyItemClickListener myItemClickListener;
    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    public void resetData() {
        mDataset.clear();
        notifyDataSetChanged();
    }

    public void addAllItem(ArrayList<Notification> mListTmp) {
        mDataset.addAll(mListTmp);
        notifyDataSetChanged();
    }

    public Notification getItemPosition(int position) {
        return mDataset.get(position);
    }

    public ArrayList<Notification> getList() {
        return mDataset;
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry stands for the loading row
        return mDataset.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == VIEW_TYPE_ITEM) {

            v = LayoutInflater.from(mActivity).inflate(R.layout.item_noti, parent, false);
            viewHolder = new UserViewHolder(v);
        } else if (viewType == VIEW_TYPE_LOADING) {

            v = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof UserViewHolder) {

            // Never null here: only non-null entries get the item view type, so every row bound as
            // a UserViewHolder has a Notification to read.
            final Notification data = mDataset.get(position);
            ((UserViewHolder) holder).txtNoti.setText(data.getMessage());
            ((UserViewHolder) holder).txtTime.setText(data.getCreateDate());
            ((UserViewHolder) holder).txtTitle.setText(data.getTitle());

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Indeterminate mode makes the bar spin with no progress value, since the loading row
            // has no amount to show.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    // Remove an item by given position
    public void deleteItem(int index) {
        // Only the removed row is animated out; rows below it shift up one position.
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public void updateData(ArrayList<Notification> mList) {

        if (mList == null)
            return;
        // init
        if (mDataset == null) {
            // Adopts the given list itself on first load, and later calls append to it.
            mDataset = mList;
            notifyDataSetChanged();
            return;
        }

        // loadmore
        int size = mList.size();
        // Start of the inserted range, read before addAll. With 15 rows held plus 5 new ones, rows
        // 15 to 19 are announced.
        int currentSize = mDataset.size();
        mDataset.addAll(mList);
        notifyItemRangeInserted(currentSize, size);

    }


    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            // Uses findViewById instead of ButterKnife. The id must exist in layout_loading_item,
            // or progressBar stays null.
            progressBar = view.findViewById(R.id.loadding);
        }
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_noti)
        MyTextViewOpenSans txtNoti;
        @BindView(R.id.txt_time)
        MyTextViewOpenSans txtTime;
        @BindView(R.id.txt_title)
        MyTextViewOpenSans txtTitle;
        @BindView(R.id.item)
        LinearLayout item;

        public UserViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the row's layout position. myItemClickListener must be set before
                    // rows are tapped, because it is called without a check.
                    myItemClickListener.onItemClick(view, getLayoutPosition());
                }
            });
        }
    }

}

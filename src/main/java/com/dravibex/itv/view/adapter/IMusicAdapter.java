/*
 * Feeds a RecyclerView with IMusic rows from one ArrayList that the adapter shares with its
 * caller. A null entry marks a loading row, so getItemViewType picks the type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder either fills code, name and singer
 * or starts the spinner. Each mutator changes the list and then sends the matching RecyclerView
 * notification. A tap on a row's vote image goes to the listener with that row's position.
 */
package com.dravibex.itv.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravibex.itv.R;
import com.dravibex.itv.config.i.MyItemClickListener;
import com.dravibex.itv.model.body.IMusic;

import java.util.ArrayList;

public class IMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity mActivity;
    /**
     * This is the object the constructor received, not a copy, so clearing or appending here also
     * changes the caller's list; updateDataNoLoadMore can replace it.
     */
    private ArrayList<IMusic> mDataset;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public IMusicAdapter(Activity activity, ArrayList<IMusic> myDataset) {
        mDataset = myDataset;
        mActivity = activity;
    }

    public void resetData() {
        mDataset.clear();
        notifyDataSetChanged();
    }

    public void addAllItem(ArrayList<IMusic> mListTmp) {
        mDataset.addAll(mListTmp);
        notifyDataSetChanged();
    }

    private MyItemClickListener myItemClickListener;
    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    public IMusic getItemPosition(int position) {
        return mDataset.get(position);
    }

    public ArrayList<IMusic> getList() {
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

            v = LayoutInflater.from(mActivity).inflate(R.layout.item_imusic, parent, false);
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

            // Never null here, because getItemViewType gives the item type only to non-null
            // entries. The + "" below turns the music code into a String, so setText shows it as
            // text.
            final IMusic data = mDataset.get(position);
            ((UserViewHolder) holder).txtMusicCode.setText(data.getMusicCode()+"");
            ((UserViewHolder) holder).txtMusicName.setText(data.getName());
            ((UserViewHolder) holder).txtMusicSinger.setText(data.getSinger());

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    // Insert a new item to data set
    public void addItem(IMusic dataObj, int index) {
        // index may run from 0 to the current size. notifyItemInserted animates just that row
        // instead of rebinding all rows.
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    // Remove an item by given position
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * pos must already hold an entry, and only that row is rebound. Passing null turns the row
     * into a loading row.
     */
    public void updateDataPosition(IMusic list, int pos) {
        mDataset.set(pos, list);
        notifyItemChanged(pos);
    }

    public void updateData(ArrayList<IMusic> mList) {

        if (mList == null)
            return;
        // init
        if (mDataset == null) {
            // When no list is held yet, the given list is adopted as it is, not copied.
            mDataset = mList;
            notifyDataSetChanged();
            return;
        }

        // loadmore
        int size = mList.size();
        // The old size must be read before addAll. With 20 rows held and 10 arriving, rows 20 to
        // 29 are announced as inserted; reading it afterwards would give 30.
        int currentSize = mDataset.size();
        mDataset.addAll(mList);
        notifyItemRangeInserted(currentSize, size);

    }

    /**
     * Swaps in the caller's list as the new backing list and redraws every row, with no append
     * path.
     */
    public void updateDataNoLoadMore(ArrayList<IMusic> mList) {
        mDataset = mList;
        notifyDataSetChanged();
    }


    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.loadding);
        }
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_music_code)
        TextView txtMusicCode;
        @BindView(R.id.txt_music_name)
        TextView txtMusicName;
        @BindView(R.id.img_vote)
        ImageView imgVote;
        @BindView(R.id.txt_music_singer)
        TextView txtMusicSinger;

        public UserViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            // A TextView runs marquee scrolling only while selected, so this lets a long name
            // scroll when marquee ellipsizing is set.
            txtMusicName.setSelected(true);
            imgVote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the row's layout position. The listener is called without a null
                    // check, so setMyItemClickListener must be called before any row can be
                    // tapped.
                    myItemClickListener.onItemClick(view, getLayoutPosition());
                }
            });
        }
    }

}

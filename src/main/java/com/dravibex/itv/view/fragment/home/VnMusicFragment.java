/*
 * Shows a paged, pull-to-refresh list of music items for one of two categories and lets the user
 * vote on an item. onActivityCreated sets up a vertical RecyclerView, a scroll listener and the
 * refresh gesture, and then requestMusic fetches page 1. Later pages come from onLoadMore, which
 * appends a null progress entry and raises page. Each reply removes that entry, builds a new
 * adapter on page 1 or appends on later pages, and decides from the page length whether more pages
 * exist. Tapping an item's vote icon opens a dialog that sends a 15, 10 or 5 point vote.
 */
package com.dravibex.itv.view.fragment.home;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.R;
import com.dravibex.itv.config.Constants;
import com.dravibex.itv.config.Utils;
import com.dravibex.itv.config.i.HidingScrollListener;
import com.dravibex.itv.config.i.MyItemClickListener;
import com.dravibex.itv.model.body.IMusic;
import com.dravibex.itv.model.request.PageRequest;
import com.dravibex.itv.model.request.VoteMusicRequest;
import com.dravibex.itv.model.response.BaseRespose;
import com.dravibex.itv.model.response.IMusicResponse;
import com.dravibex.itv.sever.ITVNowService;
import com.dravibex.itv.view.adapter.IMusicAdapter;
import com.dravibex.itv.view.fragment.BaseFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VnMusicFragment extends BaseFragment {
    @BindView(R.id.rv_music)
    RecyclerView rvMusic;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * A page-1 reply builds a new adapter, so this reference and mList are reassigned rather than
     * kept.
     */
    private IMusicAdapter adapter;
    private HidingScrollListener mSrolling;

    /**
     * Holds the most recent list request so that onDestroy and a refresh can cancel it.
     */
    private Call<IMusicResponse> call;
    private ArrayList<IMusic> mList;

    private int page = 1;
    /**
     * True while another page may exist; it is cleared while a page loads and after a short page,
     * so onLoadMore sends at most one page request at a time.
     */
    private boolean loadMore = true;
    /**
     * Controls the full-screen loading overlay: only requests made while it is true show it.
     */
    private boolean isFirst = true;
    private int pageSize = 10;

    private int position;
    private Call<BaseRespose> call_Vote;

    /**
     * The category index travels in the arguments bundle so it survives fragment recreation;
     * requestMusic matches it against Constants.VN_MUSIC and Constants.INTERNATIONAL_MUSIC.
     */
    public static VnMusicFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putSerializable("position", position);
        VnMusicFragment fragment = new VnMusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_imusic;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isExecuted turns true once enqueue has run, so a fragment destroyed before its first
        // request skips the cancel.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green));
        // The int was stored as a Serializable, so it comes back as an Integer and is unboxed
        // here.
        position = (int) getArguments().getSerializable("position");
        //init list
        mList = new ArrayList<>();
        //set layout for recycleview
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvMusic.setLayoutManager(llm);

        //create new adapter
        createNewAdapter(mList);
        mSrolling = new HidingScrollListener() {
            @Override
            public void onHide() {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onLoadMore() {
                if (loadMore) {
                    page = page + 1;
                    // A null entry at the end stands for the progress row; the reply removes it
                    // before adding the new page.
                    mList.add(null);
                    adapter.notifyItemInserted(mList.size() - 1);
                    // Blocks further page requests until a reply sets loadMore again.
                    loadMore = false;
                    requestMusic();
                    Log.e("PAGE", "" + page);
                }

            }
        };

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshItem();
            }
        });
        mSrolling.setLoading(false);
        rvMusic.addOnScrollListener(mSrolling);
        //request Data
        requestMusic();
    }

    private void onRefreshItem() {
        // A page still loading belongs to the list that the refresh replaces.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
        // reset empties the list and sets page to 1, so the request that follows takes the page-1
        // branch and builds a fresh adapter.
        reset();
        requestMusic();
        // The gesture's spinner stops at once; because reset set isFirst again, requestMusic shows
        // the loading overlay for the reload instead.
        swipeRefreshLayout.setRefreshing(false);
    }

    public void reset() {
        mSrolling.setLoading(false);
        // loadMore stays false until the page-1 reply tells whether a second page exists, so a
        // scroll during the reload cannot request page 2.
        loadMore = false;
        isFirst = true;
        page = 1;
        mList.clear();
        adapter.resetData();
    }

    public void requestMusic() {
        if (isFirst) {
            Utils.showLoading(view, true);
        }
        PageRequest pageRequest = new PageRequest(page, pageSize);
        ITVNowService service = ITVNowApplication.get(getActivity()).getItvNowService("https://media-api.example/app/api/");
        // position chooses the endpoint; both calls take the same page and size.
        switch (position) {
            case Constants.VN_MUSIC:
                call = service.requestVNMusic(pageRequest);
                break;
            case Constants.INTERNATIONAL_MUSIC:
                call = service.requestInternationMusic(pageRequest);
                break;
        }
        call.enqueue(new Callback<IMusicResponse>() {
            @Override
            public void onResponse(Call<IMusicResponse> call, Response<IMusicResponse> response) {
                Utils.showLoading(view, false);
                // The first load is over: later pages and votes show no loading overlay.
                isFirst = false;
                IMusicResponse data = response.body();
                if (data == null) {
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.sever_busy));
                } else {
                    if (data.getResponseCode() >= 0) {
                        if (data.getListData() != null) {
                            ArrayList<IMusic> mNewList = data.getListData();
                            //size < pageSize = end load more
                            if (mNewList.size() < pageSize) {
                                loadMore = false;
                            } else {
                                loadMore = true;
                                mSrolling.setLoading(false);
                            }
                            //remove progress item
                            if (mList.size() > 0 && mList.get(mList.size() - 1) == null) {
                                mList.remove(mList.size() - 1);
                                adapter.notifyItemRemoved(mList.size());
                            }
                            // add new list
                            if (page == 1) {
                                createNewAdapter(mNewList);
                            } else {
                                adapter.updateData(mNewList);
                            }
                            // mList is taken back from the adapter, so later progress-entry checks
                            // and the click handler read the adapter's list.
                            mList = adapter.getList();
                        } else {
                            // remove progress item, no more data to load
                            if (mList.size() > 0 && mList.get(mList.size() - 1) == null) {
                                mList.remove(mList.size() - 1);
                                adapter.notifyItemRemoved(mList.size());
                            }
                        }
                    } else {
                        // A negative response code is shown as a dialog with the reply's
                        // description.
                        Utils.showDialogNoti(getActivity(), data.getDescription());
                    }
                }
            }

            @Override
            public void onFailure(Call<IMusicResponse> call, Throwable t) {
                // Skips the UI when the fragment is no longer attached to an activity, or when a
                // refresh cancelled the call.
                if (getActivity() != null && !call.isCanceled()) {
                    Utils.showLoading(view, false);
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.failure));
                }
            }
        });
    }

    /**
     * Replaces the adapter and its click listener; each page-1 reply calls this, so the listener
     * is set again each time.
     */
    public void createNewAdapter(ArrayList<IMusic> list) {
        adapter = new IMusicAdapter(getActivity(), list);
        rvMusic.setAdapter(adapter);
        adapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int id = view.getId();
                // Ignores clicks whose position lies outside mList, including any click on an
                // empty list.
                if (mList == null || mList.size() <= 0 || mList.size() <= position)
                    return;
                IMusic iMusic = mList.get(position);
                switch (id) {
                    // Only the vote icon has an action; clicks on other views of the row do
                    // nothing.
                    case R.id.img_vote:
                        showDialogVote(iMusic.getMusicCode());
                        break;
                }
            }
        });
    }

    /**
     * votename is the item's music code from the click handler and is passed unchanged to
     * voteMusic.
     */
    public void showDialogVote(int votename) {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_vote);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            // The dialog takes three quarters of the screen width, so a 1080 px wide display gives
            // 810 px; its height follows its content.
            dialog.getWindow().setLayout(width * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView img15Vote = (ImageView) dialog.findViewById(R.id.img_15);
            ImageView img10Vote = (ImageView) dialog.findViewById(R.id.img_10);
            ImageView img5Vote = (ImageView) dialog.findViewById(R.id.img_5);
            img15Vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each of the three icons sends a fixed point count and then closes the
                    // dialog; the request goes on after the dialog is gone.
                    voteMusic(votename, 15);
                    dialog.dismiss();
                }
            });

            img10Vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    voteMusic(votename, 10);
                    dialog.dismiss();
                }
            });
            img5Vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    voteMusic(votename, 5);
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * Sends one vote of votenumber points for the item code votename and reports the server's
     * description in a toast, or a dialog when there is no body.
     */
    public void voteMusic(int votename, int votenumber) {
        if (isFirst) {
            Utils.showLoading(view, true);
        }
        VoteMusicRequest voteMusicRequest = new VoteMusicRequest(votename, votenumber);
        ITVNowService service = ITVNowApplication.get(getActivity()).getItvNowService("https://media-api.example/app/api/");
        // call_Vote keeps only the latest vote, and earlier votes still in flight run to their own
        // callbacks.
        call_Vote = service.requestVoteMusic(voteMusicRequest);
        call_Vote.enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                // A reply that comes after the screen has gone finds no activity or views.
                if (getActivity() == null)
                    return;
                Utils.showLoading(view, false);
                BaseRespose data = response.body();
                if (data == null) {
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.sever_busy));
                } else {
                    Toast.makeText(getActivity(), data.getDescription(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                if (getActivity() != null) {
                    Utils.showLoading(view, false);
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.failure));
                }
            }
        });
    }

}

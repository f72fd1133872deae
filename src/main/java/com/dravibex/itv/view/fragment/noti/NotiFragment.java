/*
 * Shows a paged, pull-to-refresh list of notifications and opens a dialog with the message of a
 * tapped item. getListNotification requests one page, and the reply appends it both to the adapter
 * and to mListFull, which the click handler reads by position. Paging continues while total, the
 * running count of received items, stays below the total the server reports, and onLoadMore then
 * asks for the next cuPage. A refresh resets the counters and both lists and requests page 1
 * again.
 */
package com.dravibex.itv.view.fragment.noti;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.R;
import com.dravibex.itv.config.Utils;
import com.dravibex.itv.config.i.HidingScrollListener;
import com.dravibex.itv.config.i.MyItemClickListener;
import com.dravibex.itv.model.body.Notification;
import com.dravibex.itv.model.request.PageRequest;
import com.dravibex.itv.model.response.NotificationResponse;
import com.dravibex.itv.sever.ITVNowService;
import com.dravibex.itv.view.adapter.NotiAdapter;
import com.dravibex.itv.view.fragment.BaseFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotiFragment extends BaseFragment {

    @BindView(R.id.rv_noti)
    RecyclerView rvNoti;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Keeps every received notification in arrival order, filled from the same lists that the
     * adapter receives.
     */
    private ArrayList<Notification> mListFull = new ArrayList<>();
    private NotiAdapter adapter;
    private Call<NotificationResponse> call;
    private boolean isFirst = true;

    private HidingScrollListener mSrolling;
    /**
     * Counts items received since the last reset and is compared with the server's total to decide
     * whether another page exists.
     */
    private int total = 0;
    /**
     * Page number of the latest request; onLoadMore raises it, and both reset and the last page
     * set it back to 1.
     */
    private int cuPage = 1;
    private int size = 10;
    private boolean loadMore = true;

    public static NotiFragment newInstance() {

        Bundle args = new Bundle();

        NotiFragment fragment = new NotiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_noti;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green));
        getListNotification(cuPage, size);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvNoti.setLayoutManager(llm);

        // SwipeRefreshLayout holds a single refresh listener, so this one is replaced by the
        // listener set further down, which reloads the list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        mSrolling = new HidingScrollListener() {
            @Override
            public void onHide() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onLoadMore() {
                Log.e("PAGE", "loadmore");
                // Each call asks for the page after cuPage, and loadMore, set by the last reply,
                // decides whether the server has more to give.
                if (loadMore) {
                    cuPage = cuPage + 1;
                    getListNotification(cuPage, size);
                    Log.e("PAGE", "" + cuPage);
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
        rvNoti.addOnScrollListener(mSrolling);
        // The adapter starts on its own empty list and gains rows only through updateData in the
        // reply.
        ArrayList<Notification> newList = new ArrayList<>();
        adapter = new NotiAdapter(getActivity(), newList);
        rvNoti.setAdapter(adapter);
        adapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is looked up in mListFull, which gets the same items in the same
                // order that updateData receives them.
                Utils.showDialogNoti(getActivity(), mListFull.get(position).getMessage());
            }
        });
    }

    private void onRefreshItem() {
        // reset sets cuPage to 1, so the request after it loads the first page into the emptied
        // lists.
        reset();
        getListNotification(cuPage, size);
        swipeRefreshLayout.setRefreshing(false);
    }

    public void reset() {
        mSrolling.setLoading(false);
        isFirst = true;
        cuPage = 1;
        // total restarts with the list, so a reload compares only the items received since the
        // refresh against the server's total.
        total = 0;
        mListFull.clear();
        adapter.resetData();
    }

    public void getListNotification(int page, int size) {
        // Unlike requestMusic, this shows the loading overlay for every page, not only the first.
        Utils.showLoading(view, true);
        PageRequest pageRequest = new PageRequest(page, size);
        ITVNowService service = ITVNowApplication.get(getActivity()).getItvNowService("https://media-api.example/app/api/");
        call = service.requestGetNotification(pageRequest);

        call.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                // A reply that comes after the screen has gone finds no activity or views.
                if (getActivity() == null)
                    return;
                Utils.showLoading(view, false);
                NotificationResponse notiData = response.body();
                if (notiData == null) {
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.sever_busy));
                } else {
                    if (notiData.getResponseCode() >= 0) {
                        // With a server total of 25 and pages of 10, total goes 10, 20, 25. The
                        // first two replies keep paging on and clear the listener's loading state,
                        // and the third sets loadMore false and cuPage back to 1.
                        total += notiData.getListData().size();
                        Log.e("PAGE", "" + total);
                        if (total < notiData.getTotal()) {
                            loadMore = true;
                            mSrolling.setLoading(false);
                        } else {
                            loadMore = false;
                            cuPage = 1;
                        }

                        // The new page goes to the adapter and is copied item by item into
                        // mListFull so the click handler can find it.
                        ArrayList<Notification> mList = notiData.getListData();
                        adapter.updateData(mList);
                        for (Notification item : mList) {
                            mListFull.add(item);
                        }
                    } else {
                        // A negative response code shows the reply's description in a dialog and
                        // leaves the paging state as it was.
                        Utils.showDialogNoti(getActivity(), notiData.getDescription());
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                if (getActivity() != null) {
                    Utils.showLoading(view, false);
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.failure));
                }
            }
        });
    }
}

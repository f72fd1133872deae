/*
 * Shows a history list fetched from the server in a vertical RecyclerView, and reloads it when the
 * user pulls to refresh. getHistory queues a Retrofit request, and a successful reply builds a new
 * HistoryAdapter from the returned list and swaps it in. Views are bound in onCreateView and
 * released in onDestroyView, and the reply callbacks return early when the fragment has no
 * activity. The swipe indicator is cleared at once on refresh, so while a request runs, progress
 * shows only through Utils.showLoading.
 */
package com.dravibex.itv.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.R;
import com.dravibex.itv.config.MyTextViewOpenSans;
import com.dravibex.itv.config.Utils;
import com.dravibex.itv.model.request.LoginRequest;
import com.dravibex.itv.model.response.HistoryResponse;
import com.dravibex.itv.sever.ITVNowService;
import com.dravibex.itv.view.adapter.HistoryAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryFragment extends BaseFragment {

    @BindView(R.id.layout_back)
    FrameLayout layoutBack;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.txt_title)
    MyTextViewOpenSans txtTitle;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progress_loading)
    CircleProgressBar progressLoading;

    /**
     * Replaced on every successful reply, so it always wraps the list from the most recent
     * response.
     */
    private HistoryAdapter adapter;
    /**
     * Holds the latest history call; each refresh overwrites it with a new one.
     */
    private Call<HistoryResponse> call;

    Unbinder unbinder;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_history;
    }

    public static HistoryFragment newInstance() {

        Bundle args = new Bundle();
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green));
        // The request is queued before the layout manager is set. This order works because
        // Retrofit on Android delivers the callback on the main thread, which cannot run it until
        // this method returns.
        getHistory();
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);
        rvHistory.setLayoutManager(llm);

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        // Replaces the listener above with one that reloads the history
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getHistory();
                        // The refreshing indicator is turned off right after the request is
                        // queued, not when the reply arrives.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so later code must not use rvHistory or
        // swipeRefreshLayout.
        unbinder.unbind();
    }

    @OnClick(R.id.progress_loading)
    public void onViewClicked(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }

    public void getHistory() {

        // Sends a LoginRequest built with no fields set here; each pull to refresh sends a new
        // one.
        Utils.showLoading(view, true);
        LoginRequest request = new LoginRequest();
        ITVNowService service = ITVNowApplication.get(getActivity()).getItvNowService("https://service.example/mobile/api/");
        call = service.requestGetHistory(request);
        call.enqueue(new Callback<HistoryResponse>() {
            @Override
            public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {

                // A reply that comes after the screen has gone finds no activity or views.
                if (getActivity() == null)
                    return;
                Utils.showLoading(view, false);
                HistoryResponse data = response.body();
                // Retrofit gives a null body for a non-2xx HTTP status, so such replies show the
                // sever_busy dialog.
                if (data == null) {
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.sever_busy));
                } else if (data.getResponseCode() >= 0) {
                    // A response code of 0 counts as success. Each success replaces the adapter
                    // outright, so a refresh redraws the whole list from the new data.
                    adapter = new HistoryAdapter(getActivity(), data.getListData());
                    rvHistory.setAdapter(adapter);
                } else {
                    // A negative code leaves the previous adapter and its list on screen and shows
                    // the server's description.
                    Utils.showDialogNoti(getActivity(), data.getDescription());
                }
            }

            @Override
            public void onFailure(Call<HistoryResponse> call, Throwable t) {

                // Network errors land here; the loading state and dialog are skipped once the
                // fragment has no activity.
                if (getActivity() != null) {
                    Utils.showLoading(view, false);
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.failure));
                }
            }
        });
    }
}

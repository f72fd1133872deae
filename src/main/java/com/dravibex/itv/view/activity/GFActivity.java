/*
 * Loads emotion data from the server and shows it in a window sized to part of the display.
 * onCreate sets the window size and calls requestEmotion, which enqueues a Retrofit call. A
 * successful response with list data sets up the pager adapter from the response and an empty
 * recycler list with swipe-to-refresh. The pending call is kept in a field so onDestroy can cancel
 * it, and the callback skips its failure dialog for a cancelled call.
 */
package com.dravibex.itv.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import butterknife.BindView;

import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.R;
import com.dravibex.itv.config.Utils;
import com.dravibex.itv.model.body.Emotions;
import com.dravibex.itv.model.body.Icon;
import com.dravibex.itv.model.request.BaseRequest;
import com.dravibex.itv.model.response.EmotionsResponse;
import com.dravibex.itv.sever.ITVNowService;
import com.dravibex.itv.view.adapter.FragmentGFAdapter;
import com.dravibex.itv.view.adapter.GFAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GFActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rv_gf)
    RecyclerView rvGf;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<Emotions> mList;
    private GFAdapter adapterGF;
    /**
     * Replaced by each requestEmotion call; onDestroy cancels whichever call it holds at that
     * point.
     */
    private Call<EmotionsResponse> call;
    private FragmentGFAdapter adapter;

    @Override
    protected int getIdLayout() {
        return R.layout.activity_gf;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isExecuted is true once enqueue has run, so only a request that was actually started
        // gets cancelled.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        // Integer arithmetic with the multiplication first: a 1080×1920 display gives an 864×1280
        // window.
        getWindow().setLayout(width * 4 / 5, height * 2 / 3);
        requestEmotion();
    }

    /**
     * Clears the local data and stops the spinner without fetching anything; it is reached only
     * through the listener set after a successful load, so adapterGF is already set by then.
     */
    private void onRefreshItem() {
        if (mList != null) {
            mList.clear();
        }
        adapterGF.resetData();
        swipeRefreshLayout.setRefreshing(false);
    }

    public void requestEmotion() {
        BaseRequest request = new BaseRequest();
        ITVNowService service = ITVNowApplication.get(activity).getItvNowService("https://mobile.example/api/");
        call = service.requestEmotion(request);
        call.enqueue(new Callback<EmotionsResponse>() {

            @Override
            public void onResponse(Call<EmotionsResponse> call, Response<EmotionsResponse> response) {
                EmotionsResponse data = response.body();
                // Retrofit gives a null body for a non-2xx reply, and that case is reported as a
                // busy server.
                if (data == null) {
                    Utils.showDialogNoti(activity, getResources().getString(R.string.sever_busy));
                } else if (data.getResponseCode() >= 0) {
                    if (data.getListData() != null) {
                        // The pager adapter receives the whole response object, not just its list.
                        adapter = new FragmentGFAdapter(getSupportFragmentManager(), activity, data);
                        viewPager.setAdapter(adapter);
                        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green));
                        ArrayList<Icon> mListEmo = new ArrayList<>();
                        LinearLayoutManager llm = new LinearLayoutManager(activity);
                        llm.setOrientation(LinearLayoutManager.VERTICAL);
                        rvGf.setLayoutManager(llm);
                        // The recycler starts on an empty local list, and in this class only a
                        // refresh touches its adapter afterwards.
                        adapterGF = new GFAdapter(GFActivity.this, mListEmo);
                        rvGf.setAdapter(adapterGF);
                        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                onRefreshItem();
                            }
                        });
                    } else {
                        // A success code without list data shows the server's description instead.
                        Utils.showDialogNoti(activity, data.getDescription());
                    }
                }
            }

            @Override
            public void onFailure(Call<EmotionsResponse> call, Throwable t) {
                // A call that onDestroy cancelled belongs to a screen that is gone.
                if (activity != null && !call.isCanceled()) {
                    Utils.showDialogNoti(activity, getResources().getString(R.string.failure));
                }
            }
        });

    }

}

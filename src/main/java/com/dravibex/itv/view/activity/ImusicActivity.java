/*
 * Presents music charts in tabs inside a window sized to part of the display, with a search mode
 * layered over them. The pager and tab layout share one FragmentIMusicAdapter, and selecting the
 * first or second page sends a tracking event. The search button first reveals the text field,
 * then sends the trimmed text through requestSearchIMusic; results fill a recycler inside the
 * swipe layout, which takes the pager's place. Clearing the text, or tapping search with blank
 * text, restores the tabs, and tapping a result opens the vote dialog of the fragment on the shown
 * tab.
 */
package com.dravibex.itv.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.athbk.ultimatetablayout.UltimateTabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.R;
import com.dravibex.itv.config.Utils;
import com.dravibex.itv.config.i.MyItemClickListener;
import com.dravibex.itv.model.body.IMusic;
import com.dravibex.itv.model.request.SearchIMusicRequest;
import com.dravibex.itv.model.response.IMusicResponse;
import com.dravibex.itv.sever.ITVNowService;
import com.dravibex.itv.view.adapter.FragmentIMusicAdapter;
import com.dravibex.itv.view.adapter.IMusicAdapter;
import com.dravibex.itv.view.fragment.home.VnMusicFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImusicActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    UltimateTabLayout tabLayout;
    @BindView(R.id.rv_music)
    RecyclerView rvMusic;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.txt_search)
    EditText txtSearch;

    /**
     * Starts as the list the adapter is built with; each successful search replaces the field with
     * the response list.
     */
    private ArrayList<IMusic> mList;
    private IMusicAdapter adapterIMusic;
    /**
     * Only the latest search call is kept, so onDestroy can cancel just that one.
     */
    private Call<IMusicResponse> call;
    private FragmentIMusicAdapter adapter;

    @Override
    protected int getIdLayout() {
        return R.layout.activity_imusic;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this screen for analytics under the name Imusic.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        String screenName = "Imusic";
        mFirebaseAnalytics.setCurrentScreen(this, screenName, screenName);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        // Multiplying before dividing: a 1080×1920 display gives an 864×1280 window.
        getWindow().setLayout(width * 4 / 5, height * 2 / 3);

        //setup viewPager with tabLayout
        adapter = new FragmentIMusicAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the first two pages send an event; any other position sends none.
                switch (position) {
                    case 0:
                        Utils.sendTracking(ImusicActivity.this, "ImusicVN_Button");
                        break;
                    case 1:
                        Utils.sendTracking(ImusicActivity.this, "ImusicQT_Button");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tabs use the same adapter instance as the pager, so both draw on one source.
        tabLayout.setViewPager(viewPager, adapter);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green));

        mList = new ArrayList<>();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvMusic.setLayoutManager(llm);
        adapterIMusic = new IMusicAdapter(this, mList);
        rvMusic.setAdapter(adapterIMusic);
        // A search result votes through the same dialog as the chart rows of the shown tab.
        adapterIMusic.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cast requires the page at the current index to be a VnMusicFragment.
                VnMusicFragment fragment = (VnMusicFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                // getItemPosition returns the clicked row's item, and its music code is what the
                // fragment's vote dialog receives.
                fragment.showDialogVote(adapterIMusic.getItemPosition(position).getMusicCode());
            }
        });

        //on change text in edit text search
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field leaves search mode at once: the field itself is hidden along
                // with the results, and the tabs and pager come back.
                if (TextUtils.isEmpty(s.toString())) {
                    tabLayout.setVisibility(View.VISIBLE);
                    txtSearch.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //on swipe refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshItem();
            }
        });

    }

    /**
     * Re-sends the current trimmed text as a new search after clearing the list and adapter; the
     * spinner stops right away, before any reply, while requestSearchIMusic shows its own loading
     * state until the reply arrives.
     */
    private void onRefreshItem() {
        mList.clear();
        adapterIMusic.resetData();
        String search = txtSearch.getText().toString().trim();
        requestSearchIMusic(search);
        swipeRefreshLayout.setRefreshing(false);
    }

    //on click search button
    @OnClick(R.id.img_search)
    public void onViewClicked() {
        // First tap: the field is hidden, so it is shown in place of the tabs.
        if (txtSearch.getVisibility() == View.GONE) {
            tabLayout.setVisibility(View.GONE);
            txtSearch.setVisibility(View.VISIBLE);
        } else {
            String search = txtSearch.getText().toString().trim();
            // Trimming makes whitespace-only text count as empty, so "   " returns to the tabs
            // instead of searching.
            if (TextUtils.isEmpty(search)) {
                tabLayout.setVisibility(View.VISIBLE);
                txtSearch.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
            } else {
                requestSearchIMusic(search);
            }
        }
    }

    public void requestSearchIMusic(String search) {
        // The loading state is cleared in onResponse and in onFailure for a call that was not
        // cancelled.
        Utils.showLoading(viewActivity, true);
        SearchIMusicRequest request = new SearchIMusicRequest(search);
        ITVNowService service = ITVNowApplication.get(this).getItvNowService("https://mobile.example/api/");
        call = service.requestSearchIMusic(request);
        call.enqueue(new Callback<IMusicResponse>() {

            @Override
            public void onResponse(Call<IMusicResponse> call, Response<IMusicResponse> response) {
                Utils.showLoading(viewActivity, false);
                IMusicResponse data = response.body();
                if (data == null) {
                    Utils.showDialogNoti(ImusicActivity.this, getResources().getString(R.string.sever_busy));
                } else if (data.getResponseCode() >= 0) {
                    // The field now holds the response list, or an empty one when the response
                    // has none, so that a refresh can still clear it.
                    mList = data.getListData() != null ? data.getListData() : new ArrayList<IMusic>();
                    // With no results the adapter is not updated, so the recycler keeps what it
                    // showed before and the view does not switch.
                    if (mList.size() <= 0) {
                        Utils.showDialogNoti(ImusicActivity.this, getString(R.string.error_search_no_ringtones));
                    } else {
                        adapterIMusic.updateDataNoLoadMore(mList);
                        // Results replace the pager; the tab layout was already hidden when the
                        // field was revealed.
                        viewPager.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A negative code shows the server's description.
                    Utils.showDialogNoti(ImusicActivity.this, data.getDescription());
                }
            }

            @Override
            public void onFailure(Call<IMusicResponse> call, Throwable t) {
                // Once onDestroy has cancelled the call (on exit or on a rotation), or the
                // activity is finishing, no overlay change or dialog is attempted.
                if (!call.isCanceled() && !ImusicActivity.this.isFinishing()) {
                    Utils.showLoading(viewActivity, false);
                    Utils.showDialogNoti(ImusicActivity.this, getResources().getString(R.string.failure));
                }
            }
        });

    }


}

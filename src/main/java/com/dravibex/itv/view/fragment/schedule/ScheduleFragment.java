/*
 * Shows a TV schedule for an HD or SD channel, fetched from a remote service with Retrofit, and
 * marks and scrolls to the programme airing now. onActivityCreated fills the day and date header,
 * binds an initially empty list to the adapter and wires pull-to-refresh. requestSchedule runs
 * when the fragment becomes visible, on refresh, or when a menu button picks a channel. Its
 * callback turns each start time into today's epoch millis, finds the live entry and hands the new
 * list to the adapter. The shared type field keeps the last chosen channel, and call holds the
 * latest request so onDestroy can cancel it.
 */
package com.dravibex.itv.view.fragment.schedule;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.R;
import com.dravibex.itv.config.LinearLayoutManagerWithSmoothScroller;
import com.dravibex.itv.config.Utils;
import com.dravibex.itv.model.body.Schedule;
import com.dravibex.itv.model.request.ScheduleRequest;
import com.dravibex.itv.model.response.ScheduleResponse;
import com.dravibex.itv.sever.ITVNowService;
import com.dravibex.itv.view.adapter.ScheduleAdapter;
import com.dravibex.itv.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleFragment extends BaseFragment {
    @BindView(R.id.rv_schedule)
    RecyclerView rvSchedule;
    @BindView(R.id.img_hd)
    FloatingActionButton imgHd;
    @BindView(R.id.img_sd)
    FloatingActionButton imgSd;
    @BindView(R.id.menu_green)
    FloatingActionMenu menuGreen;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.txt_channel)
    TextView txtChannel;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_day)
    TextView txtDay;
    private ScheduleAdapter adapter;
    private ArrayList<Schedule> mList;
    /**
     * Refresh and visibility requests reuse this value, so they follow the last channel picked in
     * the menu.
     */
    private int type = 2;//1: HD, 2:SD
    /**
     * Index of the live entry. It is not reset between requests, so a response with no live entry
     * scrolls to the previous index, or 0 at first.
     */
    private int currentDatePosition = 0;
    /**
     * Only the most recent request is kept, so onDestroy can cancel only that one.
     */
    private Call<ScheduleResponse> call;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_schedule;
    }

    public static ScheduleFragment newInstance() {
        Bundle args = new Bundle();
        ScheduleFragment fragment = new ScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Retrofit marks a call as executed once it is enqueued, so a request that was never sent
        // is skipped.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // The hint can arrive before the views are bound, leaving rvSchedule null; no fetch
            // happens here in that case.
            if (rvSchedule != null) {
                requestSchedule(type);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The weekday comes from the device's current calendar and locale time zone.
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_WEEK);
        String dayString = "";
        switch (day) {
            case Calendar.SUNDAY:
                dayString = getString(R.string.sunday);
                break;
            case Calendar.MONDAY:
                dayString = getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                dayString = getString(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                dayString = getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                dayString = getString(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                dayString = getString(R.string.friday);
                break;
            case Calendar.SATURDAY:
                dayString = getString(R.string.saturday);
                break;

        }
        txtDay.setText(dayString);
        txtTime.setText(Utils.getCurrentDateShow());
        menuGreen.setClosedOnTouchOutside(true);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green));
        // The adapter starts with this empty list; later results reach it through updateData, not
        // through this field.
        mList = new ArrayList<>();
        LinearLayoutManagerWithSmoothScroller llm = new LinearLayoutManagerWithSmoothScroller(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvSchedule.setLayoutManager(llm);
        adapter = new ScheduleAdapter(getActivity(), mList);
        rvSchedule.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                requestSchedule(type);
                // The swipe spinner is cleared at once while the request is still running;
                // progress is shown by Utils.showLoading instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    public void requestSchedule(int type) {
        // The loading view is hidden again in onResponse, and in onFailure only while an activity
        // is attached.
        Utils.showLoading(view, true);
        ScheduleRequest request = new ScheduleRequest(type);
        ITVNowService service = ITVNowApplication.get(getActivity()).getItvNowService("https://media-service.example/ITVNow/api/");
        call = service.requestSchedule(request);
        call.enqueue(new Callback<ScheduleResponse>() {
            @Override
            public void onResponse(Call<ScheduleResponse> call, Response<ScheduleResponse> response) {
                Utils.showLoading(view, false);

                ScheduleResponse data = response.body();

                // Retrofit gives a null body for non-2xx HTTP responses, so these are reported as
                // a busy server.
                if (data == null) {
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.sever_busy));
                    return;
                }
                // A negative code is a server-side error, and the server's own description is
                // shown.
                if (data.getResponseCode() < 0) {
                    Utils.showDialogNoti(getActivity(), data.getDescription());
                    return;
                } else {
                    mList = data.getListData();
                    if (mList == null) {
                        Utils.showDialogNoti(getActivity(), getResources().getString(R.string.sever_busy));
                        return;
                    }
                    if (mList.size() == 0) {
                        Utils.showDialogNoti(getActivity(), getResources().getString(R.string.error_no_schedule));
                        return;
                    }

                    // Each start time is joined with today's date and parsed to millis. The
                    // Schedule objects are updated in place, so mNewList holds the same objects as
                    // mList.
                    ArrayList<Schedule> mNewList = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        Schedule schedule = mList.get(i);
                        //date hien tai
                        String date = Utils.getCurrentDate() + " " + schedule.getStartTime();
                        long timeMilis = Utils.getMiliDate(date);
                        schedule.setTimeMilis(timeMilis);
                        mNewList.add(schedule);
                    }

                    //tim va bat dau chay
                    for (int i = 0; i < mNewList.size(); i++) {
                        // Entry i is live when its start is past and the next start is not yet
                        // reached. With starts 18:00, 19:30 and 21:00, 20:00 gives index 1 and
                        // 22:00 gives index 2. At 17:00 nothing is marked.
                        long currentMilis = System.currentTimeMillis();
                        // The last entry is reached only when no earlier one matched, and it needs
                        // just its start to be past.
                        if (i == mNewList.size() - 1) {
                            if (mNewList.get(i).getTimeMilis() < currentMilis) {
                                mNewList.get(i).setLive(true);
                                currentDatePosition = i;
                                break;
                            }
                        } else {
                            if (mNewList.get(i).getTimeMilis() < currentMilis && currentMilis < mNewList.get(i + 1).getTimeMilis()) {
                                mNewList.get(i).setLive(true);
                                currentDatePosition = i;
                                break;
                            }
                        }
                    }

                    adapter.updateData(mNewList);
                    // Scrolling uses the smooth-scrolling layout manager set in onActivityCreated.
                    rvSchedule.smoothScrollToPosition(currentDatePosition);

                }

            }

            @Override
            public void onFailure(Call<ScheduleResponse> call, Throwable t) {
                // getActivity returns null once the fragment is detached, and getResources would
                // then fail, so nothing is shown.
                if (getActivity() != null) {
                    Utils.showLoading(view, false);
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.failure));
                }
            }
        });
    }

    /**
     * type is set before the request so later refreshes stay on this channel. The menu is then
     * closed and the channel label updated.
     */
    @OnClick({R.id.img_sd, R.id.img_hd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_sd:
                type = 2;
                requestSchedule(2);
                menuGreen.close(true);
                txtChannel.setText(getString(R.string.itv_channel_sd));
                break;
            case R.id.img_hd:
                type = 1;
                requestSchedule(1);
                menuGreen.close(true);
                txtChannel.setText(getString(R.string.itv_channel_hd));
                break;
        }
    }
}

/*
 * Drives the home screen: a 16:9 live video player at the top, a row of four fixed feature tiles
 * and a horizontal row of popular items loaded from the server. The first tile opens a ringtone
 * dialog whose list pages in ten rows at a time through the shared fields page, loadMore, isFirst
 * and mListRingtones. Search, pull-to-refresh and clearing the search box all go through reset
 * before reloading page one. Buying a ringtone first asks the server for the account's mobile, and
 * a missing mobile starts a two-step verification whose progress lives in step, mobile, otp and
 * sign. Every network call is an enqueued Retrofit call whose callback updates the views when the
 * reply arrives.
 */
package com.dravibex.itv.view.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.R;
import com.dravibex.itv.config.Constants;
import com.dravibex.itv.config.Utils;
import com.dravibex.itv.config.i.HidingScrollListener;
import com.dravibex.itv.config.i.IDialogChoose;
import com.dravibex.itv.config.i.MyItemClickListener;
import com.dravibex.itv.model.body.Exp;
import com.dravibex.itv.model.body.Ringtones;
import com.dravibex.itv.model.body.Vas;
import com.dravibex.itv.model.request.BaseRequest;
import com.dravibex.itv.model.request.BuyRingtoneRequest;
import com.dravibex.itv.model.request.GetAccountVerifyMobileRequest;
import com.dravibex.itv.model.request.PageRequest;
import com.dravibex.itv.model.request.SearchRingtonesRequest;
import com.dravibex.itv.model.request.VerifyMobileRequest;
import com.dravibex.itv.model.response.BaseRespose;
import com.dravibex.itv.model.response.GetAccountVerifyMobileResponse;
import com.dravibex.itv.model.response.RingtonesResponse;
import com.dravibex.itv.model.response.VasResponse;
import com.dravibex.itv.model.response.VerifyMobileResponse;
import com.dravibex.itv.sever.ITVNowService;
import com.dravibex.itv.view.activity.ChildActivity;
import com.dravibex.itv.view.activity.GFActivity;
import com.dravibex.itv.view.activity.ImusicActivity;
import com.dravibex.itv.view.activity.YoutubeActivity;
import com.dravibex.itv.view.adapter.ExpAdapter;
import com.dravibex.itv.view.adapter.PopularAdapter;
import com.dravibex.itv.view.adapter.RingtonesAdapter;
import com.dravibex.itv.view.fragment.BaseFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tcking.github.com.giraffeplayer.GiraffePlayer;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.rv_exp)
    RecyclerView rvExp;
    @BindView(R.id.rv_popular)
    RecyclerView rvPopular;
    /**
     * Holds whichever ringtone list call, paged or search, was enqueued last; the dismiss listener
     * and onDestroy cancel only that one.
     */
    private Call<RingtonesResponse> call;
    private Call<VasResponse> call_Vas;
    private RingtonesAdapter ringtonesAdapter;
    /**
     * Rows of the ringtone dialog. After a paged reply it is pointed at the adapter's own list, so
     * position lookups on click and the null footer row act on the rows the adapter shows.
     */
    private ArrayList<Ringtones> mListRingtones;
    /**
     * Scroll listener of the open ringtone dialog; its onLoadMore asks for the next page, and
     * setLoading(false) lets it fire again.
     */
    private HidingScrollListener mSrolling;
    /**
     * Page number sent to the server; it starts at 1, goes back to 1 in reset and grows by one for
     * each load-more.
     */
    private int page = 1;
    /**
     * Gate for load-more: it is set false while a page is in flight and when a page comes back
     * shorter than pageSize, and it turns true again only after a full page arrives.
     */
    private boolean loadMore = true;
    private ArrayList<Exp> mListExp;
    private ArrayList<Vas> mListPopular;
    private PopularAdapter popularAdapter;
    /**
     * While true, a ringtone request covers the dialog with the loading indicator; reset sets it
     * back to true so the next reload shows the indicator again.
     */
    private boolean isFirst = true;
    @BindView(R.id.app_video_box)
    RelativeLayout app_video_box;
    private GiraffePlayer player;
    /**
     * Rows asked for per page; a reply with fewer rows than this marks the last page. With 10, a
     * reply of 10 rows keeps paging open and a reply of 7 closes it.
     */
    private int pageSize = 10;
    /**
     * Step of mobile verification: 1 collects the mobile number and 2 collects the OTP. It is set
     * to 1 when the activity is created and moves to 2 only after the server accepts step 1.
     */
    private int step = 0;
    /**
     * mobile, otp and sign are sent together in every verification request; sign is copied from
     * the server's extend field after step 1 succeeds and goes back with the OTP in step 2.
     */
    private String mobile = "";
    private String otp = "";
    private String sign = "";

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home;
    }

    public static HomeFragment newInstance() {
        // The argument bundle stays empty; no code in this class reads arguments.
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A call counts as executed once it has been enqueued, so pending popular and ringtone
        // requests are cancelled here before the player is released.
        if (call != null) {
            if (call.isExecuted())
                call.cancel();
        }
        if (call_Vas != null) {
            if (call_Vas.isExecuted())
                call_Vas.cancel();
        }
        if (player != null)
            player.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback while the fragment is hidden; onResume builds a fresh player rather than
        // restarting this one.
        if (player != null)
            player.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the stream starts whenever the fragment
        // comes into view.
        initsPlayer();
    }

    private ExpAdapter expAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Verification begins at the mobile-number step each time the activity is created.
        step = 1;
        //Set screen tracking
        String screenName = "Home";
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), screenName, screenName);

        // Fits the video box to the display width with a 16:9 height. Integer division rounds
        // down, so a width of 1080 gives 1080 * 9 / 16 = 607.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = width * 9 / 16;
        ViewGroup.LayoutParams llp = app_video_box.getLayoutParams();
        llp.height = height;
        llp.width = width;
        app_video_box.setLayoutParams(llp);

        // res and title are parallel arrays read by the same index, and the click handler below
        // maps indexes 0 to 3 to their actions. Reordering one array means reordering the other
        // array and the switch as well.
        int[] res = new int[]{R.drawable.bg_wating_music, R.drawable.bg_imusic, R.drawable.bg_gf, R.drawable.bg_chatbox};
        String[] title = new String[]{getString(R.string.waiting_music), getString(R.string.imusic), getString(R.string.gf), getString(R.string.chatbox)};
        mListExp = new ArrayList<>();
        mListPopular = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Exp exp = new Exp();
            exp.setRes(res[i]);
            exp.setTitle(title[i]);
            mListExp.add(exp);
        }
        // Each RecyclerView needs its own LayoutManager instance, hence two horizontal managers.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
        llm1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvExp.setLayoutManager(llm);
        rvPopular.setLayoutManager(llm1);
        expAdapter = new ExpAdapter(getActivity(), mListExp);
        popularAdapter = new PopularAdapter(getActivity(), mListPopular);
        rvPopular.setAdapter(popularAdapter);
        rvExp.setAdapter(expAdapter);
        expAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions past the end of the tile list are ignored; the switch has no default,
                // so a position outside 0 to 3 does nothing.
                if (mListExp != null && mListExp.size() > 0 && mListExp.size() > position) {
                    Intent i = new Intent(getActivity(), ChildActivity.class);
                    // Tile 0 opens the ringtone dialog inside this fragment, tiles 1 and 2 start
                    // their own activities, and tile 3 uses the ChildActivity intent prepared
                    // above with option 99 and a title.
                    switch (position) {
                        case 0:
                            Utils.sendTracking(getActivity(), "Ringtone_Button");
                            showRingtonesDialog();
                            break;
                        case 1:
                            Utils.sendTracking(getActivity(), "Imusic_Button");
                            Intent i1 = new Intent(getActivity(), ImusicActivity.class);
                            startActivity(i1);
                            break;
                        case 2:
                            Utils.sendTracking(getActivity(), "GF_Button");
                            i = new Intent(getActivity(), GFActivity.class);
                            startActivity(i);
                            break;
                        case 3:
                            Utils.sendTracking(getActivity(), "Chatbox_Button");
                            i.putExtra(Constants.KEY_OPTION, 99);
                            i.putExtra(Constants.KEY_TITLE, "Chat Box");
                            startActivity(i);
                            break;
                    }
                }
            }
        });
        popularAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int id = view.getId();
                // Only a tap on the item's img view acts; that item's Vas is passed to
                // YoutubeActivity as a parcelable.
                if (mListPopular != null && mListPopular.size() > 0 && mListPopular.size() > position) {
                    Vas vas = mListPopular.get(position);
                    switch (id) {
                        case R.id.img:
                            Intent i = new Intent(getActivity(), YoutubeActivity.class);
                            i.putExtra(Constants.VAS_PARCELABLE, vas);
                            startActivity(i);
                            break;
                    }

                }
            }
        });
        // Fills the popular row once per activity creation; the tile row is built locally and
        // needs no request.
        requestPopular();//request popular
    }

    /**
     * Shows a name and a description in a fade-animated dialog with no title and a transparent
     * background, which closes on a tap outside.
     */
    public void showDialogVas(String url, String name, String desc) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.activity_vas);
        //width,height
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        // Two thirds of the screen each way: a 1080 x 1920 display gives a 720 x 1280 dialog.
        dialog.getWindow().setLayout(width * 2 / 3, height * 2 / 3);
        dialog.show();

        YouTubePlayerView view = (YouTubePlayerView) dialog.findViewById(R.id.playerView);

        TextView txtName = (TextView) dialog.findViewById(R.id.txt_name);
        txtName.setText(name);
        TextView txtDesc = (TextView) dialog.findViewById(R.id.txt_desc);
        txtDesc.setText(desc);
    }

    /**
     * Builds the ringtone dialog, wires paging, refresh and search to the shared paging fields,
     * then loads page one. Exceptions thrown while building it are caught and ignored.
     */
    public void showRingtonesDialog() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_ringtones);
            //width,height
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            int height = displaymetrics.heightPixels;
            // Five sixths of the screen each way: a 1080 x 1920 display gives 900 x 1600.
            dialog.getWindow().setLayout(width * 5 / 6, height * 5 / 6);
            dialog.show();
            // On dismiss the in-flight list call is cancelled before reset, so a late reply cannot
            // refill the cleared list. reset also leaves page at 1 and isFirst true for the next
            // opening.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (call != null) {
                        if (call.isExecuted())
                            call.cancel();
                    }
                    reset();
                }
            });
            // The first child of the content frame is the root of dialog_ringtones; the request
            // methods use it as the host for their loading indicator.
            final ViewGroup viewDialog = (ViewGroup) ((ViewGroup) dialog
                    .findViewById(android.R.id.content)).getChildAt(0);
            final EditText txtSearch = (EditText) dialog.findViewById(R.id.txt_search);
            final ImageView imgSearch = (ImageView) dialog.findViewById(R.id.img_search);
            final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) dialog.findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green));
            final RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.rv_music);
            // Each opening gets a fresh empty list and adapter, so rows from an earlier opening
            // never show.
            mListRingtones = new ArrayList<>();
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            rv.setLayoutManager(llm);
            createNewAdapter(mListRingtones, rv);
            mSrolling = new HidingScrollListener() {
                @Override
                public void onHide() {

                }

                @Override
                public void onShow() {

                }

                @Override
                public void onLoadMore() {
                    // Trace: page 1 returned 10 rows, so loadMore is true. Scrolling near the end
                    // moves to page 2, adds a footer row and closes the gate until the reply
                    // decides whether more pages exist.
                    if (loadMore == true) {
                        page++;
                        // The null entry is the loading footer; the reply removes it before it
                        // adds rows.
                        mListRingtones.add(null);
                        ringtonesAdapter.notifyItemInserted(mListRingtones.size() - 1);
                        loadMore = false;
                        requestRingtones(dialog, rv, viewDialog);
                        Log.e("PAGE", "" + page);
                    }
                }

            };
            // Pull-to-refresh starts over at page 1, or repeats the search when the box has text.
            // The spinner is turned off at once rather than when the reply comes; because reset
            // set isFirst, the dialog's loading indicator covers the wait.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reset();
                    String search = txtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(search)) {
                        requestRingtones(dialog, rv, viewDialog);
                    } else {
                        requestSearchRingtones(search, dialog, rv, viewDialog);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            // Starts the listener unlocked so that the first scroll to the end can ask for page 2.
            mSrolling.setLoading(false);
            rv.addOnScrollListener(mSrolling);
            imgSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank box resets and reloads the full list. A search does not reset first,
                    // because its own reply resets and replaces the list.
                    String search = txtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(search)) {
                        reset();
                        requestRingtones(dialog, rv, viewDialog);
                    } else {
                        requestSearchRingtones(search, dialog, rv, viewDialog);
                    }
                }
            });
            txtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the search text reloads the full list from page 1.
                    if (TextUtils.isEmpty(s)) {
                        reset();
                        requestRingtones(dialog, rv, viewDialog);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // First load: page is 1 and isFirst is true, from the field initialisers or the last
            // reset, so the loading indicator shows.
            requestRingtones(dialog, rv, viewDialog);
        } catch (Exception e) {

        }
    }

    /**
     * Loads the popular row. A non-negative response code with a non-empty list replaces the row's
     * data; an empty list keeps the current items, and a missing body shows the busy notice.
     */
    public void requestPopular() {
        Utils.showLoading(view, true);
        BaseRequest request = new BaseRequest();
        ITVNowService service = ITVNowApplication.get(getActivity())
                .getItvNowService("https://api.service.example/app/api/");
        // Kept in a field so that onDestroy can cancel it.
        call_Vas = service.requestVas(request);
        call_Vas.enqueue(new Callback<VasResponse>() {
            @Override
            public void onResponse(Call<VasResponse> call, Response<VasResponse> response) {
                Utils.showLoading(view, false);
                VasResponse data = response.body();
                if (data == null) {
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.sever_busy));
                } else {
                    if (data.getResponseCode() >= 0) {
                        if (data.getListData() != null && data.getListData().size() > 0) {
                            mListPopular = data.getListData();
                            popularAdapter.updateData(mListPopular);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VasResponse> call, Throwable t) {
                if (getActivity() != null) {
                    Utils.showLoading(view, false);
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.failure));
                }
            }
        });
    }

    /**
     * Asks for one page of pageSize rows at the current page, so callers set page before calling.
     * The reply settles the paging gate and strips the footer, then builds a new adapter for page
     * 1 or hands later pages to updateData.
     */
    public void requestRingtones(Dialog dialog, RecyclerView rv, ViewGroup viewDialog) {
        if (isFirst)
            Utils.showLoading(viewDialog, true);
        PageRequest request = new PageRequest(page, pageSize);
        ITVNowService service = ITVNowApplication.get(getActivity())
                .getItvNowService("https://api.service.example/app/api/");
        call = service.requestRingtones(request);
        call.enqueue(new Callback<RingtonesResponse>() {
            @Override
            public void onResponse(Call<RingtonesResponse> call, Response<RingtonesResponse> response) {
                Utils.showLoading(viewDialog, false);
                // The first load is over: later pages show only their footer row.
                isFirst = false;
                RingtonesResponse data = response.body();
                if (data == null) {
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.sever_busy));
                } else {
                    if (data.getResponseCode() >= 0) {
                        if (data.getListData() != null) {
                            ArrayList<Ringtones> mNewList = data.getListData();
                            // A short page means the end: with pageSize 10, a reply of 4 rows
                            // leaves loadMore false until a later full page or reset. A full page
                            // reopens both the gate and the scroll listener.
                            if (mNewList.size() < pageSize) {
                                loadMore = false;
                            } else {
                                loadMore = true;
                                mSrolling.setLoading(false);
                            }
                            // Removing the footer first and then notifying at the new size targets
                            // the footer's old index: 10 rows plus the footer is size 11, it drops
                            // to 10, and position 10 is reported as removed.
                            if (mListRingtones.size() > 0 && mListRingtones.get(mListRingtones.size() - 1) == null) {
                                mListRingtones.remove(mListRingtones.size() - 1);
                                ringtonesAdapter.notifyItemRemoved(mListRingtones.size());
                            }
                            // Page 1 gets a new adapter over the reply's own list; later pages go
                            // through updateData on the current adapter.
                            if (page == 1) {
                                createNewAdapter(mNewList, rv);
                            } else {
                                ringtonesAdapter.updateData(mNewList);
                            }

                            // Points the shared list at the adapter's list, so the next footer and
                            // the position lookups act on the rows on screen.
                            mListRingtones = ringtonesAdapter.getList();
                        } else {
                            // A reply without a list still clears the footer; loadMore keeps the
                            // false value that onLoadMore set, so paging stops.
                            if (mListRingtones.size() > 0 && mListRingtones.get(mListRingtones.size() - 1) == null) {
                                mListRingtones.remove(mListRingtones.size() - 1);
                                ringtonesAdapter.notifyItemRemoved(mListRingtones.size());
                            }
                        }
                    } else {
                        // A negative response code shows the server's description in a notice
                        // dialog.
                        Utils.showDialogNoti(getActivity(), data.getDescription());
                    }
                }
            }

            @Override
            public void onFailure(Call<RingtonesResponse> call, Throwable t) {
                if (getActivity() != null) {
                    // On failure the loading indicator is cleared and a notice shown only while
                    // the fragment is attached and a dialog was passed in.
                    if (dialog != null) {
                        Utils.showLoading(viewDialog, false);
                        Utils.showDialogNoti(getActivity(), getResources().getString(R.string.failure));
                    }
                }
            }
        });
    }

    /**
     * Replaces the RecyclerView's adapter and attaches the row click listener. The listener reads
     * rows from mListRingtones rather than from list, so the two have to hold the same rows.
     */
    public void createNewAdapter(ArrayList<Ringtones> list, RecyclerView rv) {
        ringtonesAdapter = new RingtonesAdapter(getActivity(), list);
        rv.setAdapter(ringtonesAdapter);
        ringtonesAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int id = view.getId();
                if (mListRingtones != null && mListRingtones.size() > 0 && mListRingtones.size() > position) {
                    Ringtones ringtones = mListRingtones.get(position);
                    switch (id) {
                        // Tapping a row's main layout checks the account's mobile first. With a
                        // verified mobile it asks for confirmation and buys the ringtone through
                        // the server; without one it opens the mobile verification dialog.
                        case R.id.layout_main:
                            // Only the view id and the position are passed on; the row itself is
                            // looked up again when the account reply arrives, in whatever the list
                            // holds then.
                            checkVerifyMobile(id, position);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Returns the ringtone dialog to page 1 with an empty list. loadMore is left false, so paging
     * stays closed until a full page arrives, and isFirst true makes the next request show the
     * loading indicator. mSrolling and ringtonesAdapter have to exist already; showRingtonesDialog
     * creates both before any caller of this method can run.
     */
    public void reset() {
        mSrolling.setLoading(false);
        loadMore = false;
        isFirst = true;
        page = 1;
        mListRingtones.clear();
        ringtonesAdapter.resetData();
    }

    /**
     * Searches by text in one request without a page number. On success it resets and shows the
     * results in a new adapter. Because reset leaves loadMore false and nothing here sets it true,
     * scrolling through search results never asks for more pages.
     */
    public void requestSearchRingtones(String txt, Dialog dialog, RecyclerView rv, ViewGroup viewDialog) {
        if (isFirst)
            Utils.showLoading(viewDialog, true);
        SearchRingtonesRequest request = new SearchRingtonesRequest(txt);
        ITVNowService service = ITVNowApplication.get(getActivity())
                .getItvNowService("https://api.service.example/app/api/");
        call = service.requestSearchRingtones(request);
        call.enqueue(new Callback<RingtonesResponse>() {
            @Override
            public void onResponse(Call<RingtonesResponse> call, Response<RingtonesResponse> response) {
                Utils.showLoading(viewDialog, false);
                RingtonesResponse data = response.body();
                if (data == null) {
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.sever_busy));
                } else {
                    if (data.getResponseCode() >= 0) {
                        reset();
                        // An answer without a list leaves an empty one, which later resets clear.
                        mListRingtones = data.getListData() != null ? data.getListData() : new ArrayList<Ringtones>();
                        if (mListRingtones.size() > 0) {
                            createNewAdapter(mListRingtones, rv);
                        } else {
                            // An empty result builds no adapter and shows the no-match notice
                            // instead.
                            Utils.showDialogNoti(getActivity(), getString(R.string.error_search_no_ringtones));
                        }
                    } else {
                        Utils.showDialogNoti(getActivity(), data.getDescription());
                    }
                }
            }

            @Override
            public void onFailure(Call<RingtonesResponse> call, Throwable t) {
                if (getActivity() != null) {
                    if (dialog != null) {
                        Utils.showLoading(viewDialog, false);
                        Utils.showDialogNoti(getActivity(), getResources().getString(R.string.failure));
                    }
                }
            }
        });
    }

    /**
     * Creates a player on the host activity, sets the fitXY scale type, toggles the aspect ratio
     * and plays the fixed live stream; a finished stream shows a short toast.
     */
    public void initsPlayer() {
        // The player of the previous resume is released before its successor is made.
        if (player != null)
            player.onDestroy();
        player = new GiraffePlayer(getActivity());
        player.setScaleType("fitXY");
        player.toggleAspectRatio();
        player.onComplete(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "video play completed", Toast.LENGTH_SHORT).show();
            }
        }).onInfo(new GiraffePlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    default:
                        return;
                }
            }
        }).onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
            }
        });
        player.play("http://stream.service.example/live/playlist.m3u8");
    }


    private Call<GetAccountVerifyMobileResponse> call_GetAccountVerifyMobileRequest;
    /**
     * Asks the server for the account's mobile, then acts on the tapped row; id and position come
     * from the row click and are checked against the list again when the reply arrives.
     */
    private void checkVerifyMobile(int id, int position) {
        Utils.showLoading(view, true);
        GetAccountVerifyMobileRequest request = new GetAccountVerifyMobileRequest();
        ITVNowService service = ITVNowApplication.get(getActivity())
                .getItvNowService("https://api.service.example/app/api/");
        call_GetAccountVerifyMobileRequest = service.requestGetAccountVerifyMobile(request);
        call_GetAccountVerifyMobileRequest.enqueue(new Callback<GetAccountVerifyMobileResponse>() {
            @Override
            public void onResponse(Call<GetAccountVerifyMobileResponse> call, Response<GetAccountVerifyMobileResponse> response) {
                // A reply that comes after the screen has gone finds no activity or views.
                if (getActivity() == null)
                    return;
                Utils.showLoading(view, false);
                GetAccountVerifyMobileResponse data = response.body();
                if (data == null) {
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.sever_busy));
                }
                else {
                    if (data.getResponseCode() >= 0) {
                        // A non-null mobile counts as verified; a null one opens the verification
                        // dialog at whatever step is current.
                        if(data.getMobile() != null){
                            if (mListRingtones != null && mListRingtones.size() > 0 && mListRingtones.size() > position) {
                                final Ringtones ringtones = mListRingtones.get(position);
                                switch (id) {
                                    case R.id.layout_main:
                                        // choose
                                        String noti = getString(R.string.set_song) + " <b>"
                                                + ringtones.getName() + " - "
                                                + ringtones.getSinger() + "</b> "
                                                + getString(R.string.as_ringtones);
                                        Utils.showDialogChooseAnswerRingtone(getActivity(), noti, getResources().getString(R.string.ba_nghin), new IDialogChoose() {
                                            @Override
                                            public void Accept() {
                                                requestBuyRingtone(ringtones.getItvId());
                                            }

                                            @Override
                                            public void Cancel() {
                                            }
                                        });
                                        break;
                                }
                            }
                        }else{
                            showDialogVerifyMobile(getActivity());
                        }
                    }
                    else {
                        // A negative code shows the server's description as a long toast.
                        Toast.makeText(getActivity(), data.getDescription(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAccountVerifyMobileResponse> call, Throwable t) {
                if (getActivity() != null) {
                    Utils.showLoading(view, false);
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.failure));
                }
            }
        });
    }

    /**
     * One dialog serves both verification steps: step 1 shows only the input field, and step 2
     * also reveals the SMS button and its hint. OK stores the text in mobile or otp, sends the
     * request and closes the dialog; the reply decides whether the dialog opens again.
     */
    private void showDialogVerifyMobile(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_verify_mobile);
        //width,height
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        dialog.getWindow().setLayout(width * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView bt_send_sms = (TextView) dialog.findViewById(R.id.txt_sendotp);
        // Both SMS views start hidden, and only step 2 shows them.
        bt_send_sms.setVisibility(View.GONE);
        final TextView hint_send_sms = (TextView) dialog.findViewById(R.id.txt_hint_send_sms);
        hint_send_sms.setVisibility(View.GONE);
        dialog.show();
        final EditText data = (EditText) dialog.findViewById(R.id.data);
        switch (step){
            case 1:
                data.setHint("Nhập số điện thoại");
                break;
            case 2:
                bt_send_sms.setVisibility(View.VISIBLE);
                hint_send_sms.setVisibility(View.VISIBLE);
                data.setHint("Nhập OTP");
                break;
        }
        TextView txtOk = (TextView) dialog.findViewById(R.id.txt_ok);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (step){
                    case 1:
                        mobile = data.getText().toString();
                        requestverifyMobile();
                        break;
                    case 2:
                        otp = data.getText().toString();
                        requestverifyMobile();
                        break;
                }
                // The dialog closes even when step is neither 1 nor 2, and in that case nothing is
                // sent.
                dialog.dismiss();
            }
        });
        bt_send_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the SMS app with a prefilled number and body; the user still has to send
                // the message.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:5678"));
                smsIntent.putExtra("sms_body", "EB OTP");
                startActivity(smsIntent);
            }
        });
    }

    private Call<VerifyMobileResponse> call_VerifyMobile;
    /**
     * Sends mobile, otp and sign in one request at either step; at the first step otp and sign
     * still hold their empty initial values. Success at step 1 moves to step 2, saves the extend
     * value as sign and reopens the dialog for the OTP; success at step 2 only shows the
     * description. A negative code reopens the dialog at the same step and shows the reason.
     */
    private void requestverifyMobile() {
        Utils.showLoading(view, true);
        VerifyMobileRequest request = new VerifyMobileRequest(mobile, otp, sign);
        ITVNowService service = ITVNowApplication.get(getActivity())
                .getItvNowService("https://api.service.example/app/api/");
        call_VerifyMobile = service.requestVerifyMobile(request);
        call_VerifyMobile.enqueue(new Callback<VerifyMobileResponse>() {
            @Override
            public void onResponse(Call<VerifyMobileResponse> call, Response<VerifyMobileResponse> response) {
                // A reply that arrives after the fragment has lost its activity is dropped before
                // any view is touched.
                if (getActivity() == null)
                    return;
                Utils.showLoading(view, false);
                VerifyMobileResponse data = response.body();
                if (data == null) {
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.sever_busy));
                }
                else {
                    if (data.getResponseCode() >= 0) {
                        switch (step){
                            case 1:
                                step = 2;
                                sign = data.getExtend();
                                showDialogVerifyMobile(getActivity());
                                break;
                            case 2:
                                Toast.makeText(getActivity(), data.getDescription(), Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                    else {
                        showDialogVerifyMobile(getActivity());
                        Toast.makeText(getActivity(), data.getDescription(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifyMobileResponse> call, Throwable t) {
                if (getActivity() != null) {
                    Utils.showLoading(view, false);
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.failure));
                }
            }
        });
    }

    private Call<BaseRespose> call_BuyRingtone;
    /**
     * Buys a ringtone by its code. Success shows the server's description, a response code of -98
     * offers an SMS route instead, and any other negative code shows the description.
     */
    private void requestBuyRingtone(final String musiccode) {
        Utils.showLoading(view, true);
        BuyRingtoneRequest request = new BuyRingtoneRequest(musiccode);
        ITVNowService service = ITVNowApplication.get(getActivity())
                .getItvNowService("https://api.service.example/app/api/");
        call_BuyRingtone = service.requestBuyRingtone(request);
        call_BuyRingtone.enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                // A reply that arrives after the fragment has lost its activity is ignored.
                if (getActivity() == null)
                    return;
                Utils.showLoading(view, false);
                BaseRespose data = response.body();
                if (data == null) {
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.sever_busy));
                }
                else {
                    if (data.getResponseCode() >= 0) {
                        Toast.makeText(getActivity(), data.getDescription(), Toast.LENGTH_LONG).show();
                    }
                    else {
                        if(data.getResponseCode() == -98) {
                            Utils.showDialogChooseVas(getActivity(), data.getDescription(), new IDialogChoose() {
                                @Override
                                public void Accept() {
                                    // Accepting prefills an SMS whose body is "NC " followed by
                                    // the code; for example, code 123 gives "NC 123".
                                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:1234"));
                                    smsIntent.putExtra("sms_body", "NC " + musiccode);
                                    startActivity(smsIntent);
                                }

                                @Override
                                public void Cancel() {
                                }
                            });
                        } else {
                            Toast.makeText(getActivity(), data.getDescription(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                // Failure clears the loading indicator and shows the failure notice only while the
                // fragment is still attached.
                if (getActivity() != null) {
                    Utils.showLoading(view, false);
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.failure));
                }
            }
        });
    }
}

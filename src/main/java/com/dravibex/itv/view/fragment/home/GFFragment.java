/*
 * Shows a four-column grid of icons taken from an EmotionsResponse in the fragment arguments, and
 * sends a tapped icon's code to the server once the account has a mobile number. A tap calls
 * GetAccountVerifyMobile. If a mobile is on record, the user confirms and requestSendEmotion posts
 * the code; otherwise showDialogVerifyMobile starts a phone-then-OTP exchange driven by the step
 * field. requestverifyMobile sends mobile, otp and sign together, and advances step from 1 to 2 on
 * the first success. Replies that arrive after the fragment has lost its activity are ignored.
 */
package com.dravibex.itv.view.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.R;
import com.dravibex.itv.config.Utils;
import com.dravibex.itv.config.i.HidingScrollListener;
import com.dravibex.itv.config.i.IDialogChoose;
import com.dravibex.itv.config.i.MyItemClickListener;
import com.dravibex.itv.model.body.Icon;
import com.dravibex.itv.model.request.GetAccountVerifyMobileRequest;
import com.dravibex.itv.model.request.SendEmotionRequest;
import com.dravibex.itv.model.request.VerifyMobileRequest;
import com.dravibex.itv.model.response.BaseRespose;
import com.dravibex.itv.model.response.EmotionsResponse;
import com.dravibex.itv.model.response.GetAccountVerifyMobileResponse;
import com.dravibex.itv.model.response.VerifyMobileResponse;
import com.dravibex.itv.sever.ITVNowService;
import com.dravibex.itv.view.adapter.GFAdapter;
import com.dravibex.itv.view.fragment.BaseFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GFFragment extends BaseFragment {

    private static final String TAG = "GFFragment";

    private GFAdapter adapter;

    private int page = 1;


    private boolean loadMore = true;
    private boolean isFirst = true;


    private int pageSize = 10;
    @BindView(R.id.rv_gf)
    RecyclerView rvGf;
    Unbinder unbinder;
    @BindView(R.id.swipeRefreshLayout)
    FrameLayout swipeRefreshLayout;
    /**
     * Filled from the argument data; the confirm dialog reads the icon code from it by the tapped
     * adapter position, so its order must match the adapter's items.
     */
    private ArrayList<Icon> mList;
    /**
     * Index handed in through newInstance and read back in onActivityCreated; item taps use their
     * own position parameter instead.
     */
    private int position = 0;

    private HidingScrollListener mSrolling;


    /**
     * All three start empty, so the phone-number request at step 1 carries an empty otp and sign;
     * sign is then filled from the first successful reply.
     */
    private String mobile = "", otp = "", sign = "";
    // 1: asking for the phone number, 2: asking for the OTP
    private int step = 0;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_gf;
    }

    /**
     * The int position is autoboxed to Integer to be stored as a Serializable. data must be
     * non-null because its toString is logged here.
     */
    public static GFFragment newInstance(EmotionsResponse data, int position) {

        Bundle args = new Bundle();

        GFFragment fragment = new GFFragment();
        args.putSerializable("data", data);
        args.putSerializable("position", position);
        Log.d(TAG, data.toString());

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is the only place step returns to 1, so each time the activity is created the
        // verification starts again from the phone number.
        step = 1;
        int numberOfColumns = 4;
        rvGf.setLayoutManager(new GridLayoutManager(getActivity(), numberOfColumns));
        Bundle bundle = getArguments();
        // The cast unboxes an Integer, so a bundle without "position" would throw here.
        position = (int) bundle.getSerializable("position");
        Log.d(TAG, bundle.getSerializable("data").toString());
        EmotionsResponse data = (EmotionsResponse) bundle.getSerializable("data");
        mList = data.getListData();
        createNewAdapter(data);
    }


    private void onRefreshItem() {
    }

    /**
     * Returns paging state to its starting values (page 1, first load) and empties both the local
     * list and the adapter's data.
     */
    public void reset() {
        // This grid has no scroll listener that pages.
        if (mSrolling != null)
            mSrolling.setLoading(false);
        loadMore = false;
        isFirst = true;
        page = 1;
        mList.clear();
        adapter.resetData();
    }


    /**
     * Replaces any previous adapter with a new one over the response's list and routes each item
     * tap to the mobile check.
     */
    public void createNewAdapter(final EmotionsResponse list) {
        adapter = new GFAdapter(getActivity(), list.getListData());
        rvGf.setAdapter(adapter);
        adapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Here position is the tapped item's index; it shadows the field of the same name.
                GetAccountVerifyMobile(position);
            }
        });

    }

    private Call<GetAccountVerifyMobileResponse> call_GetAccountVerifyMobileRequest;

    /**
     * Asks the server whether the account already has a mobile number. Null body gives a
     * server-busy dialog, a negative code shows the description as a toast, and a non-negative
     * code branches on the returned mobile.
     */
    private void GetAccountVerifyMobile(final int position) {
        Utils.showLoading(view, true);
        GetAccountVerifyMobileRequest request = new GetAccountVerifyMobileRequest();
        ITVNowService service = ITVNowApplication.get(getActivity()).getItvNowService("https://api.portal.example/ITVNow/api/");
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
                } else if (data.getResponseCode() >= 0) {
                    if (data.getMobile() != null) {
                        // With a mobile on record, the user confirms before anything is sent;
                        // Cancel does nothing.
                        Utils.showDialogChooseAnswer(getActivity(), getResources().getString(R.string.confirm_emotion), getResources().getString(R.string.Nam_Vcoin), new IDialogChoose() {
                            @Override
                            public void Accept() {
                                // The icon code is stored as a string and parsed here, for example
                                // an item whose code is "12" sends 12; a non-numeric code throws
                                // NumberFormatException.
                                requestSendEmotion(Integer.parseInt(mList.get(position).getIconCode()));
                            }

                            @Override
                            public void Cancel() {
                            }
                        });
                    } else {
                        // With no mobile, the verification dialog opens at the current step, which
                        // is 1 after creation or 2 if an earlier phone submission succeeded.
                        showDialogVerifyMobile(getActivity());
                    }
                } else {
                    Toast.makeText(getActivity(), data.getDescription(), Toast.LENGTH_LONG).show();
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

    private Call<BaseRespose> call;

    /**
     * Posts the chosen icon code. Only response code -98 gets its own branch; every other code,
     * success or error, just shows the server's description.
     */
    public void requestSendEmotion(final int iconCode) {
        Utils.showLoading(view, true);
        SendEmotionRequest request = new SendEmotionRequest(iconCode);
        ITVNowService service = ITVNowApplication.get(getActivity()).getItvNowService("https://api.portal.example/ITVNow/api/");
        call = service.requestSendEmotion(request);
        call.enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                if (getActivity() == null)
                    return;
                Utils.showLoading(view, false);
                BaseRespose data = response.body();
                if (data == null) {
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.sever_busy));
                } else {
                    if (data.getResponseCode() == -98) {
                        Utils.showDialogChooseVas(getActivity(), data.getDescription(), new IDialogChoose() {
                            @Override
                            public void Accept() {
                                // ACTION_SENDTO only opens the SMS composer, prefilled with "GF "
                                // plus the code, for example "GF 12"; the user still has to send
                                // it.
                                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:8366"));
                                smsIntent.putExtra("sms_body", "GF " + iconCode);

                                startActivity(smsIntent);
                            }

                            @Override
                            public void Cancel() {

                            }
                        });
                    } else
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

    /**
     * Sends the current mobile, otp and sign together; the dialog's OK handler stores the typed
     * mobile or otp into its field before calling this.
     */
    private void requestverifyMobile() {
        Utils.showLoading(view, true);
        VerifyMobileRequest request = new VerifyMobileRequest(mobile, otp, sign);
        ITVNowService service = ITVNowApplication.get(getActivity()).getItvNowService("https://api.portal.example/ITVNow/api/");
        call_VerifyMobile = service.requestVerifyMobile(request);
        call_VerifyMobile.enqueue(new Callback<VerifyMobileResponse>() {
            @Override
            public void onResponse(Call<VerifyMobileResponse> call, Response<VerifyMobileResponse> response) {
                if (getActivity() == null)
                    return;
                Utils.showLoading(view, false);
                VerifyMobileResponse data = response.body();
                if (data == null) {
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.sever_busy));
                } else if (data.getResponseCode() >= 0) {
                    switch (step) {
                        case 1:
                            // On the first success, step moves to 2, the reply's extend value is
                            // kept in sign for the OTP round, and the dialog reopens asking for
                            // the OTP.
                            step = 2;

                            sign = data.getExtend();
                            showDialogVerifyMobile(getActivity());
                            break;
                        case 2:
                            // A successful OTP round only shows a toast; step stays at 2.
                            Toast.makeText(getActivity(), data.getDescription(), Toast.LENGTH_LONG).show();
                            break;
                    }
                } else {
                    // On a negative code the dialog reopens at the unchanged step so the user can
                    // retry, and the server's reason is shown.
                    showDialogVerifyMobile(getActivity());
                    Toast.makeText(getActivity(), data.getDescription(), Toast.LENGTH_LONG).show();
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

    private Call<VerifyMobileResponse> call_VerifyMobile;

    /**
     * The dialog is five sixths of the screen width, for example 1080 px gives 900 px. The SMS
     * helper and its hint are hidden by default and shown only at step 2, and the input hint
     * changes with the step.
     */
    private void showDialogVerifyMobile(Activity activity) {
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_verify_mobile);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        dialog.getWindow().setLayout(width * 5 / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
        final TextView bt_send_sms = (TextView) dialog.findViewById(R.id.txt_sendotp);
        bt_send_sms.setVisibility(View.GONE);
        final TextView hint_send_sms = (TextView) dialog.findViewById(R.id.txt_hint_send_sms);
        hint_send_sms.setVisibility(View.GONE);
        dialog.show();
        final EditText data = (EditText) dialog.findViewById(R.id.data);
        switch (step) {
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
        // OK stores the input into mobile or otp according to step, sends the request and closes
        // the dialog; any reopening comes from the request's callback.
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (step) {
                    case 1:
                        mobile = data.getText().toString();
                        requestverifyMobile();
                        break;
                    case 2:
                        otp = data.getText().toString();
                        requestverifyMobile();
                        break;

                }

                // Dismissal happens right after the request is enqueued, before any reply arrives.
                dialog.dismiss();
            }
        });
        // Opens the SMS composer with a fixed prefilled body; it changes neither step nor the
        // stored fields.
        bt_send_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:8066"));
                smsIntent.putExtra("sms_body", "EB OTP");
                startActivity(smsIntent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here and unbinding in onDestroyView limits the bound view fields to the life of
        // this view.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

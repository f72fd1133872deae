/*
 * Shows the signed-in user's account screen: the account name, the Vcoin balance, two toggles
 * whose values are sent to the server, rows that open other screens, and logout. getBalance runs
 * when the activity is created and again on every onResume. A non-negative response code is
 * written into tvBalance and reveals the top-up row. Each switch change disables that switch and
 * calls setting, and setting's callbacks re-enable both switches. ButterKnife binds the views in
 * onCreateView and unbinds them in onDestroyView, so the bound fields are only usable between
 * those two calls.
 */
package com.dravibex.itv.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.dorbetor.intecom.vtc.tracking.SDKManager;
import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.R;
import com.dravibex.itv.config.MyTextViewOpenSans;
import com.dravibex.itv.config.Constants;
import com.dravibex.itv.config.Utils;
import com.dravibex.itv.model.request.LoginRequest;
import com.dravibex.itv.model.request.SettingRequest;
import com.dravibex.itv.model.response.BaseRespose;
import com.dravibex.itv.sever.ITVNowService;
import com.dravibex.itv.view.activity.ChildActivity;
import com.dravibex.itv.view.activity.LoginActivity;
import com.dravibex.itv.view.activity.PurchaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndividualFragment extends BaseFragment {


    @BindView(R.id.tv_full_name)
    MyTextViewOpenSans tvFullName;
    @BindView(R.id.tv_balance)
    MyTextViewOpenSans tvBalance;
    @BindView(R.id.tv_topup)
    MyTextViewOpenSans tvTopup;
    @BindView(R.id.btn_account_info)
    MyTextViewOpenSans btnAccountInfo;
    @BindView(R.id.btn_itv_stream)
    SwitchCompat btnItvStream;
    @BindView(R.id.btn_notification)
    SwitchCompat btnNotification;
    @BindView(R.id.btn_history)
    MyTextViewOpenSans btnHistory;
    @BindView(R.id.btn_about)
    MyTextViewOpenSans btnAbout;
    @BindView(R.id.btn_help)
    MyTextViewOpenSans btnHelp;
    @BindView(R.id.btn_logout)
    MyTextViewOpenSans btnLogout;
    @BindView(R.id.progress_loading)
    CircleProgressBar progressLoading;
    @BindView(R.id.btnTopup)
    LinearLayout btnTopup;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound view
     * fields do not keep a destroyed view tree.
     */
    Unbinder unbinder;
    /**
     * Holds whichever request getBalance or setting enqueued last; each new request replaces the
     * reference.
     */
    private Call<BaseRespose> call;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_individual;
    }

    public static IndividualFragment newInstance() {

        // The bundle stays empty because nothing in this class reads arguments.
        Bundle args = new Bundle();

        IndividualFragment fragment = new IndividualFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to this screen, for example after PurchaseActivity closes, so the
        // balance shown is refreshed.
        getBalance();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // SDKManager.userModel is read statically and must already be set by sign-in, or this line
        // throws before any view is filled.
        tvFullName.setText(SDKManager.userModel.getAccountName());
        getBalance();
        int streamSetting = Utils.getStreamSetting(ITVNowApplication.INSTANCE);

        // Only a stored value of exactly 1 turns the switch on; any other value leaves it off.
        if (streamSetting == 1) {
            btnItvStream.setChecked(true);
        } else {
            btnItvStream.setChecked(false);
        }

        int notiSetting = Utils.getNotiSetting(ITVNowApplication.INSTANCE);

        if (notiSetting == 1) {
            btnNotification.setChecked(true);
        } else {
            btnNotification.setChecked(false);
        }

        // Listeners are attached only after the initial setChecked calls, so restoring the stored
        // state does not send a setting request.
        btnItvStream.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The switch stays disabled until the setting request is answered or fails. Type
                // 1 is the stream setting, and the value is 1 for on and 0 for off.
                btnItvStream.setEnabled(false);
                setting(1, isChecked ? 1 : 0);
            }
        });

        btnNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as the stream switch, but type 2 marks the notification setting.
                btnNotification.setEnabled(false);

                setting(2, isChecked ? 1 : 0);
            }
        });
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
        unbinder.unbind();
    }

    /**
     * Request code for PurchaseActivity; onActivityResult only forwards to super, so the visible
     * balance update comes from onResume instead.
     */
    private static final int REQUEST_CODE_PURCHASE = 1;

    /**
     * Seven ids are bound but only five have a case below; taps on the two switches match no case
     * and are handled by their checked-change listeners.
     */
    @OnClick({R.id.btn_account_info, R.id.btn_itv_stream, R.id.btn_notification, R.id.btn_history, R.id.btn_about, R.id.btn_help, R.id.btnTopup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopup:
                // ENABLE_TELCO defaults to false, so with no stored flag the tap goes straight to
                // PurchaseActivity; when true, a dialog first offers the website or in-app
                // purchase.
                boolean enableTelco = getActivity().getSharedPreferences(Constants.PREF_APP, Context.MODE_PRIVATE).getBoolean(Constants.ENABLE_TELCO, false);
                if (enableTelco)
                    showDialog(getActivity());
                else
                    gotoPurchase();

                break;
            case R.id.btn_account_info:
                // The clicked row's own view id is passed as the option, so ChildActivity receives
                // the same id constant used here along with a localized title.
                gotoChild(R.id.btn_account_info, getResources().getString(R.string.account_info));
                break;
            case R.id.btn_history:
                gotoChild(R.id.btn_history, getResources().getString(R.string.history));
                break;
            case R.id.btn_about:
                gotoChild(R.id.btn_about, getResources().getString(R.string.about));
                break;
            case R.id.btn_help:
                gotoChild(R.id.btn_help, getResources().getString(R.string.support));
                break;
        }
    }

    private void gotoPurchase() {
        Intent i = new Intent(getActivity(), PurchaseActivity.class);
        startActivityForResult(i, REQUEST_CODE_PURCHASE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Starts ChildActivity with the option id under KEY_OPTION and the title under KEY_TITLE; no
     * result is expected back.
     */
    public void gotoChild(int btn, String title) {
        Intent i = new Intent(getActivity(), ChildActivity.class);
        i.putExtra(Constants.KEY_OPTION, btn);
        i.putExtra(Constants.KEY_TITLE, title);
        startActivity(i);
    }

    /**
     * Builds a cancelable, untitled dialog with a transparent background, so only the layout's own
     * shapes show. It is sized to three quarters of the screen width, for example 1080 px wide
     * gives 810 px, and its height wraps its content.
     */
    private void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_topup_vcoin);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        dialog.getWindow().setLayout(width * 3 / 4, LinearLayout.LayoutParams.WRAP_CONTENT);


        dialog.show();
        // The website button opens the browser and closes the dialog.
        Button btn_redirect_website = (Button) dialog.findViewById(R.id.btn_redirect_website);
        btn_redirect_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/nap-vcoin/"));
                startActivity(browserIntent);
                dialog.dismiss();
            }
        });

        Button btn_topup_by_iap = (Button) dialog.findViewById(R.id.btn_topup_by_iap);
        btn_topup_by_iap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In-app purchase logs a tracking event, closes the dialog, then follows the same
                // purchase path as the no-telco case.
                Utils.sendTracking(getActivity(), "Topup_Button");
                dialog.dismiss();
                gotoPurchase();
            }
        });
    }

    /**
     * Shows the loading indicator and sends an empty LoginRequest to the balance endpoint. The
     * Retrofit callback then handles three outcomes: no body gives a server-busy dialog, a
     * non-negative code gives the balance, and a negative code shows the server's description.
     */
    public void getBalance() {
        Utils.showLoading(view, true);

        LoginRequest request = new LoginRequest();
        ITVNowService service = ITVNowApplication.get(getActivity()).getItvNowService("https://api.portal.example/ITVNow/api/");
        call = service.requestGetBalance(request);
        call.enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                // A reply that comes after the screen has gone finds no activity or views.
                if (getActivity() == null)
                    return;
                // The loader is hidden before the body is checked, so every outcome clears it.
                Utils.showLoading(view, false);
                BaseRespose data = response.body();
                // Retrofit leaves the body null for a non-success HTTP status, which is reported
                // here as the server being busy.
                if (data == null) {
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.sever_busy));
                } else if (data.getResponseCode() >= 0) {
                    // a non-negative response code carries the balance
                    tvBalance.setText(Utils.formatMoney(data.getResponseCode()) + " Vcoin");
                    // The top-up row becomes visible only after a balance has loaded at least
                    // once.
                    btnTopup.setVisibility(View.VISIBLE);
                } else {
                    Utils.showDialogNoti(getActivity(), data.getDescription());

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
     * Logout runs in order: it sends a tracking event, signs out of SDKManager, and wipes every
     * key in PREF_APP, including ENABLE_TELCO. It then opens LoginActivity and finishes the host
     * activity, so back does not return here.
     */
    @OnClick(R.id.btn_logout)
    public void onViewClicked() {
        Utils.sendTracking(getActivity(), "Logout_Button");
        SDKManager.Signout();
        SharedPreferences preferences = getActivity().getSharedPreferences(Constants.PREF_APP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        // commit writes synchronously, so the preferences are already empty when LoginActivity
        // starts.
        editor.commit();
        Intent i = new Intent(getActivity(), LoginActivity.class);
        startActivity(i);
        getActivity().finish();

    }

    /**
     * Sends one setting change, where type 1 is stream and type 2 is notification, and value 1 is
     * on and 0 is off. The server's description is shown whatever response code comes back.
     */
    public void setting(int type, int value) {
        Utils.showLoading(view, true);

        SettingRequest request = new SettingRequest(type, value);
        ITVNowService service = ITVNowApplication.get(getActivity()).getItvNowService("https://api.portal.example/ITVNow/api/");
        call = service.requestSetting(request);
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
                    Toast.makeText(getActivity(), data.getDescription(), Toast.LENGTH_LONG).show();

                }
                // Both switches are re-enabled even though only one was disabled; if the activity
                // is gone, the early return above skips this.
                btnNotification.setEnabled(true);
                btnItvStream.setEnabled(true);
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                if (getActivity() != null) {
                    Utils.showLoading(view, false);
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.failure));
                    // On a network failure the switches are freed as well, so neither stays stuck
                    // disabled.
                    btnNotification.setEnabled(true);
                    btnItvStream.setEnabled(true);
                }
            }
        });
    }
}

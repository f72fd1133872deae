/*
 * Loads and shows the signed-in account's profile once the activity exists: name, balance,
 * verified mobile number and email. Three Retrofit requests are queued side by side, and their
 * replies may arrive in any order, each filling only its own text views. Each request turns
 * loading on through Utils.showLoading, and each reply, success or failure, turns it off. Every
 * callback returns early when the fragment has no activity, and only after that check touches
 * resources or the bound views.
 */
package com.dravibex.itv.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.dorbetor.intecom.vtc.tracking.SDKManager;
import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.R;
import com.dravibex.itv.config.MyTextViewOpenSans;
import com.dravibex.itv.config.Utils;
import com.dravibex.itv.model.request.GetAccountVerifyMobileRequest;
import com.dravibex.itv.model.request.LoginRequest;
import com.dravibex.itv.model.response.BaseRespose;
import com.dravibex.itv.model.response.GetAccountVerifyMobileResponse;
import com.dravibex.itv.model.response.IndividualResponse;
import com.dravibex.itv.sever.ITVNowService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountInfoFragment extends BaseFragment{

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_full_name)
    MyTextViewOpenSans tvFullName;
    @BindView(R.id.tv_balance)
    MyTextViewOpenSans tvBalance;
    @BindView(R.id.txt_account)
    MyTextViewOpenSans txtAccount;
    @BindView(R.id.txt_mobile)
    MyTextViewOpenSans txtMobile;
    @BindView(R.id.txt_email)
    MyTextViewOpenSans txtEmail;
    @BindView(R.id.progress_loading)
    CircleProgressBar progressLoading;

    Unbinder unbinder;
    /**
     * Each field holds the latest call of its request; calling the same method again replaces the
     * reference with the new call.
     */
    private Call<IndividualResponse> call;
    private Call<BaseRespose> call_Balance;
    private Call<GetAccountVerifyMobileResponse> call_GetAccountVerifyMobileRequest;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_info;
    }

    public static AccountInfoFragment newInstance() {

        // An empty bundle is still set, so getArguments() returns a bundle rather than null.
        Bundle args = new Bundle();
        AccountInfoFragment fragment = new AccountInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These run in onActivityCreated because each needs getActivity() to reach the
        // application's service; all three are queued at once and none waits for another.
        updateInfo();
        getBalance();
        GetAccountVerifyMobile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can release every view field bound here.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
         // After this the bound view fields are null, so a late callback must not reach tvBalance
         // or the other views.
         unbinder.unbind();
    }

    /**
     * Sends a LoginRequest that is built with no fields set here and reads the balance from the
     * reply's response code.
     */
    public void getBalance() {

        Utils.showLoading(view, true);
        LoginRequest request = new LoginRequest();
        ITVNowService service = ITVNowApplication.get(getActivity()).getItvNowService("https://service.example/mobile/api/");
        call_Balance = service.requestGetBalance(request);
        call_Balance.enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {

                // A reply that comes after the screen has gone finds no activity or views.
                if (getActivity() == null)
                    return;
                Utils.showLoading(view, false);
                // Retrofit gives a null body for a non-2xx HTTP status, so such replies end in the
                // sever_busy dialog. A code of 0 still counts as success, so a zero balance is
                // shown rather than an error; a code of 1500 goes through formatMoney and gets the
                // " Vcoin" suffix.
                BaseRespose data = response.body();
                if (data == null) {
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.sever_busy));
                } else if (data.getResponseCode() >= 0) {
                    // A non-negative response code carries the balance itself
                    tvBalance.setText(Utils.formatMoney(data.getResponseCode()) + " Vcoin");
                } else {
                    Utils.showDialogNoti(getActivity(), data.getDescription());
                }
            }

            // Network errors and replies that cannot be read end here; the loading state is
            // cleared only when an activity still exists.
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
     * Of this reply only the email is shown; a success code alone decides whether the account name
     * is written into both name views.
     */
    public void updateInfo() {

        Utils.showLoading(view, true);
        LoginRequest request = new LoginRequest();
        ITVNowService service = ITVNowApplication.get(getActivity()).getItvNowService("https://service.example/mobile/api/");
        call = service.requestGetInfo(request);
        call.enqueue(new Callback<IndividualResponse>() {
            @Override
            public void onResponse(Call<IndividualResponse> call, Response<IndividualResponse> response) {

                if (getActivity() == null)
                    return;
                Utils.showLoading(view, false);
                IndividualResponse data = response.body();
                if (data == null) {
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.sever_busy));
                } else if (data.getResponseCode() >= 0) {
                    // The name shown is the signed-in user's, not from this response; the stored
                    // one is encrypted for the server.
                    tvFullName.setText(SDKManager.userModel.getAccountName());
                    txtAccount.setText(SDKManager.userModel.getAccountName());
                    // The server may send the literal text "null" for a missing email; both it and
                    // a Java null leave the email view as the layout set it.
                    if (data.getEmail() != null && !data.getEmail().equals("null")) {
                        txtEmail.setText(data.getEmail());
                    }
                } else {
                    Utils.showDialogNoti(getActivity(), data.getDescription());
                }
            }

            @Override
            public void onFailure(Call<IndividualResponse> call, Throwable t) {

                if (getActivity() != null) {
                    Utils.showLoading(view, false);
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.failure));
                }
            }
        });
    }


    /**
     * Fetches the verified mobile number with its own request type, queued alongside the info and
     * balance requests.
     */
    private void GetAccountVerifyMobile() {

        Utils.showLoading(view, true);
        GetAccountVerifyMobileRequest request = new GetAccountVerifyMobileRequest();

        ITVNowService service = ITVNowApplication.get(getActivity()).getItvNowService("https://service.example/mobile/api/");
        call_GetAccountVerifyMobileRequest = service.requestGetAccountVerifyMobile(request);
        call_GetAccountVerifyMobileRequest.enqueue(new Callback<GetAccountVerifyMobileResponse>() {
            @Override
            public void onResponse(Call<GetAccountVerifyMobileResponse> call, Response<GetAccountVerifyMobileResponse> response) {
                if (getActivity() == null)
                    return;
                Utils.showLoading(view, false);
                GetAccountVerifyMobileResponse data = response.body();
                if (data == null) {
                    Utils.showDialogNoti(getActivity(), getResources().getString(R.string.sever_busy));
                } else if (data.getResponseCode() >= 0 && data.getMobile() != null) {
                    txtMobile.setText(data.getMobile());
                } else {
                    // Reached for a negative code and also for a non-negative code with no mobile
                    // number, so in both cases the reply's description appears in a dialog.
                    Utils.showDialogNoti(getActivity(), data.getDescription());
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

}

/*
 * Lets the user type a chat message and submits it as a VAS purchase request. onActivityCreated
 * finds the text box and send button; sendMessage shows a loading indicator, builds a
 * BuyVasRequest from "CHAT", the text and 1, and sends it asynchronously. The callback hides the
 * indicator, shows the server's description and clears the box on a non-negative response code, or
 * shows an error dialog when the body is missing or the call fails.
 */
package com.dravibex.itv.view.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.R;
import com.dravibex.itv.config.Utils;
import com.dravibex.itv.model.request.BuyVasRequest;
import com.dravibex.itv.model.response.BaseRespose;
import com.dravibex.itv.sever.ITVNowService;
import com.dravibex.itv.view.fragment.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the typed message to the chat box as a "CHAT" VAS purchase.
 */
public class ChatFragment extends BaseFragment {

    private EditText edtMessage;
    /**
     * Each send overwrites this with the newest call.
     */
    private Call<BaseRespose> call;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_chat;
    }

    public static ChatFragment newInstance() {
        Bundle args = new Bundle();
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        edtMessage = view.findViewById(R.id.edt_message);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time and sent as is; nothing here filters out empty
                // text.
                sendMessage(edtMessage.getText().toString());
            }
        });
    }

    public void sendMessage(String message) {
        // The indicator stays on until one of the two callbacks turns it off, and each does so
        // only while the fragment still has an activity.
        Utils.showLoading(view, true);
        BuyVasRequest request = new BuyVasRequest("CHAT", message, 1);
        ITVNowService service = ITVNowApplication.get(getActivity()).getItvNowService("https://api.service.example/app/api/");
        call = service.requestBuyVas(request);
        call.enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                // A reply that comes after the screen has gone finds no activity or views.
                if (getActivity() == null)
                    return;
                Utils.showLoading(view, false);
                // Retrofit gives a null body for a non-success HTTP status, so that case ends in
                // the server-busy dialog.
                BaseRespose data = response.body();
                if (data == null) {
                    Utils.showDialogNoti(getActivity(), getString(R.string.sever_busy));
                } else {
                    Toast.makeText(getActivity(), data.getDescription(), Toast.LENGTH_LONG).show();
                    // The description is shown whatever the code; only a code of 0 or more clears
                    // the box, so after a negative code the user can resend the same text.
                    if (data.getResponseCode() >= 0) {
                        edtMessage.setText("");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                // Network errors and replies that cannot be processed end here, and the same
                // activity check guards the view and dialog calls.
                if (getActivity() != null) {
                    Utils.showLoading(view, false);
                    Utils.showDialogNoti(getActivity(), getString(R.string.failure));
                }
            }
        });
    }
}

/*
 * Retrofit declaration of the backend's HTTP endpoints. Each method pairs a path, resolved against
 * the base URL given to Factory.create, with a request body that Gson writes to JSON and a reply
 * type that Gson parses. Callers get a Call, which does nothing until execute() or enqueue() runs
 * it, and each Call runs only once; clone() gives a fresh one. Most bodies capture their account
 * fields when they are built, so build a body just before sending it.
 */
package com.dravibex.itv.sever;

import com.dravibex.itv.model.request.BaseRequest;
import com.dravibex.itv.model.request.BuyRingtoneRequest;
import com.dravibex.itv.model.request.BuyVasRequest;
import com.dravibex.itv.model.request.GetAccountVerifyMobileRequest;
import com.dravibex.itv.model.request.LoginRequest;
import com.dravibex.itv.model.request.OneSignalRequest;
import com.dravibex.itv.model.request.PageRequest;
import com.dravibex.itv.model.request.ScheduleRequest;
import com.dravibex.itv.model.request.SearchIMusicRequest;
import com.dravibex.itv.model.request.SearchRingtonesRequest;
import com.dravibex.itv.model.request.SendEmotionRequest;
import com.dravibex.itv.model.request.SettingRequest;
import com.dravibex.itv.model.request.TopupIapRequest;
import com.dravibex.itv.model.request.VerifyMobileRequest;
import com.dravibex.itv.model.request.VoteMusicRequest;
import com.dravibex.itv.model.response.BaseRespose;
import com.dravibex.itv.model.response.EmotionsResponse;
import com.dravibex.itv.model.response.GetAccountVerifyMobileResponse;
import com.dravibex.itv.model.response.HistoryResponse;
import com.dravibex.itv.model.response.IMusicResponse;
import com.dravibex.itv.model.response.IndividualResponse;
import com.dravibex.itv.model.response.LoginResponse;
import com.dravibex.itv.model.response.NotificationResponse;
import com.dravibex.itv.model.response.RingtonesResponse;
import com.dravibex.itv.model.response.ScheduleResponse;
import com.dravibex.itv.model.response.VasResponse;
import com.dravibex.itv.model.response.VerifyMobileResponse;
import com.dravibex.itv.model.response.VersionResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ITVNowService {

    /**
     * This is the only GET, so it sends no body; the version list comes back under result-set.
     */
    @GET("general/version")
    Call<VersionResponse> requestVersion();

    @POST("account/login")
    Call<LoginResponse> requestLogin(@Body LoginRequest baseRequest);

    @POST("general/getschedule")
    Call<ScheduleResponse> requestSchedule(@Body ScheduleRequest baseRequest);

    /**
     * The history, balance and info calls reuse the login body, so they send the same account id,
     * name and token.
     */
    @POST("account/history")
    Call<HistoryResponse> requestGetHistory(@Body LoginRequest baseRequest);

    /**
     * Takes a plain BaseRequest, as requestVas does, whose JSON is just the os field.
     */
    @POST("emotion/getemotion")
    Call<EmotionsResponse> requestEmotion(@Body BaseRequest baseRequest);
    @POST("emotion/sendemotion")
    Call<BaseRespose> requestSendEmotion(@Body SendEmotionRequest baseRequest);

    @POST("account/setting")
    Call<BaseRespose> requestSetting(@Body SettingRequest baseRequest);

    /**
     * The two clip list calls differ only by path; both reply in the IMusicResponse shape.
     */
    @POST("imusic/getclipvn")
    Call<IMusicResponse> requestVNMusic(@Body PageRequest baseRequest);

    @POST("imusic/getclipqt")
    Call<IMusicResponse> requestInternationMusic(@Body PageRequest baseRequest);

    @POST("imusic/voteclip")
    Call<BaseRespose> requestVoteMusic(@Body VoteMusicRequest baseRequest);
    @POST("imusic/searchclip")
    Call<IMusicResponse> requestSearchIMusic(@Body SearchIMusicRequest baseRequest);

    @POST("ringtone/getlistringtone")
    Call<RingtonesResponse> requestRingtones(@Body PageRequest baseRequest);

    @POST("ringtone/searchringtone")
    Call<RingtonesResponse> requestSearchRingtones(@Body SearchRingtonesRequest baseRequest);

    @POST("ringtone/buyringtone")
    Call<BaseRespose> requestBuyRingtone(@Body BuyRingtoneRequest baseRequest);

    @POST("vas/getlist")
    Call<VasResponse> requestVas(@Body BaseRequest baseRequest);

    @POST("vas/buy")
    Call<BaseRespose> requestBuyVas(@Body BuyVasRequest baseRequest);

    @POST("account/adduseronesignal")
    Call<BaseRespose> requestOneSignal(@Body OneSignalRequest baseRequest);

    @POST("account/listnoti")
    Call<NotificationResponse> requestGetNotification(@Body PageRequest baseRequest);

    /**
     * The reply is parsed as BaseRespose, so only ResponseCode, Description and Total are kept,
     * and Gson drops any other keys.
     */
    @POST("account/getbalance")
    Call<BaseRespose> requestGetBalance(@Body LoginRequest baseRequest);

    @POST("account/checkverifymobile")
    Call<GetAccountVerifyMobileResponse> requestGetAccountVerifyMobile(@Body GetAccountVerifyMobileRequest baseRequest);

    @POST("account/verifymobile")
    Call<VerifyMobileResponse> requestVerifyMobile(@Body VerifyMobileRequest baseRequest);

    @POST("account/getinfo")
    Call<IndividualResponse> requestGetInfo(@Body LoginRequest baseRequest);

    /**
     * Unlike most bodies here, TopupIapRequest gets its account values from the caller.
     */
    @POST("account/topupbyiapandroid")
    Call<BaseRespose> topupByIapAndroid(@Body TopupIapRequest baseRequest);

    /**
     * Builds the service. Retrofit requires baseUrl to end with a slash, or baseUrl() throws, and
     * the relative paths above are appended to it. The Gson converter handles both bodies and
     * replies, and the OkHttp client comes from SelfSigningClientBuilder. Each call builds a new
     * Retrofit, so a caller can keep the returned service and reuse it.
     */
    class Factory {
        public static ITVNowService create(String baseUrl) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(SelfSigningClientBuilder.getUnsafeOkHttpClient())
                    .build();
            return retrofit.create(ITVNowService.class);
        }
    }
}

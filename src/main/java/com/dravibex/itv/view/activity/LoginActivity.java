/*
 * Starts with a version check against the server, then runs sign-in, an emulator check, login and
 * push registration in that order before opening MainActivity. requestVersion either offers an
 * update or starts SDKManager.SignIn under requestCodeLogin. A successful sign-in result runs an
 * accelerometer-based emulator check whose callback copies the SDK user into accountInfo,
 * encrypting name and tokens with TribleDes, saves it and calls login(). A successful login adds
 * stream and notification settings to the same accountInfo and passes the saved OneSignal player
 * id to getOneSignal, whose success opens MainActivity and finishes this screen. Each request
 * shows the loading view first and hides it in its callbacks.
 */
package com.dravibex.itv.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.onesignal.OneSignal;
import com.dorbetor.intecom.vtc.tracking.SDKManager;
import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.R;
import com.dravibex.itv.config.TribleDes;
import com.dravibex.itv.config.Constants;
import com.dravibex.itv.config.Utils;
import com.dravibex.itv.config.i.IDialogChoose;
import com.dravibex.itv.dectect.EmulatorDetector;
import com.dravibex.itv.dectect.accelerometer.AccelerometerDetector;
import com.dravibex.itv.model.body.AccountInfo;
import com.dravibex.itv.model.body.Version;
import com.dravibex.itv.model.request.LoginRequest;
import com.dravibex.itv.model.request.OneSignalRequest;
import com.dravibex.itv.model.response.BaseRespose;
import com.dravibex.itv.model.response.LoginResponse;
import com.dravibex.itv.model.response.VersionResponse;
import com.dravibex.itv.sever.ITVNowService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    /**
     * Passed to SDKManager.SignIn; onActivityResult starts the emulator check and login only when
     * this code comes back with RESULT_OK.
     */
    private int requestCodeLogin = 100;
    /**
     * A result code of 1 under this request code starts SDK sign-in again with requestCodeLogin.
     */
    private int requestCodePayment = 200;
    /**
     * Set in onCreate to the newest instance; network callbacks read isFinishing() from it before
     * showing dialogs.
     */
    public static FragmentActivity activity;
    /**
     * Holds the OneSignal registration call so onDestroy can cancel it.
     */
    private Call<BaseRespose> call;
    /**
     * Filled in two stages: SDK identity fields after sign-in, then stream and notification
     * settings after login. It is saved after each stage, so the second save carries the fields
     * from the first.
     */
    public AccountInfo accountInfo = new AccountInfo();

    @Override
    protected int getIdLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The SDK environment is set and initialised before requestVersion, because the version
        // response may call SDKManager.SignIn straight away.
        SDKManager.setEnviroment(1);
        SDKManager.initStartSDK(this);
        requestVersion();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful sign-in under the login request code leads on to login; any other
        // result falls through to the payment branch or is ignored.
        if (resultCode == RESULT_OK && requestCode == requestCodeLogin) {

            // The detector is built with a delay of 1000 and an event count of 5 and wrapped by
            // EmulatorDetector.
            AccelerometerDetector accelerometerDetector = AccelerometerDetector.builder()
                    .setDelay(1000)
                    .setEventCount(5)
                    .build();
            EmulatorDetector emulatorDetector = new EmulatorDetector(accelerometerDetector);

            // Detection runs asynchronously, so the rest of the login happens only inside this
            // callback, reached from both onDetect and onError.
            emulatorDetector.detect(activity, new com.dravibex.itv.dectect.Callback() {
                @Override
                public void onDetect(boolean isEmulator) {
                        String accountName = SDKManager.userModel.getAccountName();
                        // Integer.parseInt throws NumberFormatException if the SDK account id is
                        // not a decimal integer; it sits outside the try, so that exception is not
                        // caught here.
                        int accountId = Integer.parseInt(SDKManager.userModel.getAccountId());
                        String token = SDKManager.userModel.getAccessToken();
                        String billingAccessToken = SDKManager.userModel.getBillingAccessToken();
                        accountInfo.setAccountId(accountId);
                        // If any encryption step throws, the remaining setters and the save are
                        // skipped, but the account id set above stays on accountInfo and login
                        // still runs.
                        try {
                            accountInfo.setAccountName(TribleDes.doEncryption(accountName, "TRIPLE_DES_KEY_PLACEHOLDER"));
                            accountInfo.setAccesToken(TribleDes.doEncryption(token, "TRIPLE_DES_KEY_PLACEHOLDER"));
                            accountInfo.setBillingAccessToken(TribleDes.doEncryption(billingAccessToken, "TRIPLE_DES_KEY_PLACEHOLDER"));
                            Utils.saveAccounttoGson(LoginActivity.this, accountInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        SDKManager.updateGameInfo("1", "1,2,3");
                       // Login runs whether or not the encrypted account was saved.
                       login();
                    }
                @Override
                public void onError(Exception exception) {
                    // Without readings the check can judge nothing, and the sign-in goes on as after one.
                    onDetect(true);
                }
            });

        } else if (resultCode == 1 && requestCode == requestCodePayment) {
            SDKManager.SignIn(this, requestCodeLogin);
        }
    }

    private Call<LoginResponse> call_Login;

    /**
     * Sends an empty LoginRequest and branches on the server's response code; only success
     * continues to getOneSignal.
     */
    public void login() {

        Utils.showLoading(viewActivity,true);

        LoginRequest request = new LoginRequest();
        ITVNowService itvService = ITVNowApplication.get(this).getItvNowService("https://service.example/api/");
        call_Login = itvService.requestLogin(request);
        call_Login.enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                Utils.showLoading(viewActivity,false);
                // Retrofit gives a null body for non-2xx responses, which ends in the server-busy
                // dialog.
                LoginResponse data = response.body();

                if(data != null) {
                    // Zero or above counts as success; a negative code shows the server's
                    // description instead.
                    if (data.getResponseCode() >= 0) {


                        accountInfo.setStreamSetting(data.getStreamSetting());
                        accountInfo.setNotiSetting(data.getNotiSetting());
                        Utils.saveAccounttoGson(LoginActivity.this, accountInfo);

                        // Reads the player id from the preference file named after OneSignal's
                        // simple class name; a missing key yields an empty string, which is still
                        // sent.
                        SharedPreferences prefs = getSharedPreferences(OneSignal.class.getSimpleName(), Context.MODE_PRIVATE);
                        String android_id = prefs.getString("GT_PLAYER_ID", "");
                        getOneSignal(android_id);
                    } else {
                        Utils.showDialogNoti(LoginActivity.this, data.getDescription());
                    }
                } else {
                    Utils.showDialogNoti(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.sever_busy));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Dialogs are skipped once the activity is finishing.
                if(!activity.isFinishing()) {
                    Utils.showLoading(viewActivity,false);
                    Utils.showDialogNoti(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.failure));
                }
            }
        });
    }

    /**
     * Registers the device id with the server; a success here is the only path from this screen to
     * MainActivity.
     */
    public void getOneSignal(String deviceID) {

        Log.e("deviceID",deviceID);

        Utils.showLoading(viewActivity,true);

        OneSignalRequest request = new OneSignalRequest(deviceID);
        ITVNowService itvService = ITVNowApplication.get(this).getItvNowService("https://service.example/api/");
        call = itvService.requestOneSignal(request);
        call.enqueue(new retrofit2.Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {

                Utils.showLoading(viewActivity,false);
                BaseRespose data = response.body();

                if (data == null) {
                    Utils.showDialogNoti(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.sever_busy));

                } else if (data.getResponseCode() >= 0) {

                    // finish() after starting MainActivity removes the login screen from the back
                    // stack.
                    Intent i = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();

                } else {
                    Utils.showDialogNoti(LoginActivity.this, data.getDescription());

                }
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                // A call that onDestroy cancelled belongs to a screen that is gone.
                if(!call.isCanceled() && !activity.isFinishing()) {
                    Utils.showLoading(viewActivity,false);
                    Utils.showDialogNoti(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.failure));
                }

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Enqueue marks the call executed, so it is cancelled only after getOneSignal has run; the
        // cancelled call then reaches onFailure, which is filtered there.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    private Call<VersionResponse> call_Version;

    /**
     * Fetches the server's version entries, stores the ENABLE_TELCO flag, and then either shows
     * the update dialog or starts SDK sign-in.
     */
    public void requestVersion() {

        Utils.showLoading(viewActivity, true);

        ITVNowService itvService = ITVNowApplication.get(this).getItvNowService("https://service.example/api/");
        call_Version = itvService.requestVersion();
        call_Version.enqueue(new retrofit2.Callback<VersionResponse>() {
            @Override
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {

                Utils.showLoading(viewActivity,false);

                VersionResponse data = response.body();

                if (data == null) {

                    disableClick(true);
                    Utils.showDialogNoti(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.sever_busy));

                }

                else if (data.getResponseCode() >= 0) {


                    ArrayList<Version> mListData = data.getListData();

                    if(mListData != null && mListData.size() > 0) {


                        // -1 stands for an absent entry: no installed version code is below -1, so
                        // a missing entry never sets the telco flag or prompts for an update.
                        int versionCodeServer = -1;
                        int versionCodeServerTelco = -1;

                        // When several entries share an os, the last one wins; a null os would
                        // throw on equals.
                        for (int i=0; i<mListData.size(); i++) {
                            Version version = mListData.get(i);
                            if(version.getOs().equals("Android")) {
                                versionCodeServer = version.getVersion();

                            }

                            if(version.getOs().equals("GGIAP")) {
                                versionCodeServerTelco = version.getVersion();
                            }
                        }

                        // If the package lookup fails, versionCode stays -1 and falls below any
                        // server version of 0 or more, so the update dialog shows.
                        int versionCode = -1;
                        try {
                            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            versionCode = pInfo.versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        SharedPreferences prefs = getSharedPreferences(Constants.PREF_APP, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();

                        // Example: installed 12 and GGIAP 13 store true; GGIAP 12 stores false.
                        // commit() writes synchronously before sign-in can begin.
                        if(versionCode < versionCodeServerTelco) {
                            editor.putBoolean(Constants.ENABLE_TELCO, true);
                            editor.commit();
                        } else {
                            editor.putBoolean(Constants.ENABLE_TELCO, false);
                            editor.commit();
                        }

                        Log.e("VERSION CODE", versionCodeServer +"");
                        // Example: installed 12 and Android 15 show the update dialog, and sign-in
                        // is not started on this launch.
                        if (versionCode < versionCodeServer) {

                            Utils.showDialogChooseAnswerVersion(LoginActivity.this, "C\u1eadp nh\u1eadt phi\u00ean b\u1ea3n m\u1edbi \u0111\u1ec3 tr\u1ea3i nghi\u1ec7m c\u00e1c d\u1ecbch v\u1ee5 c\u1ee7a ITV", new IDialogChoose() {

                                @Override
                                public void Accept() {

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // Opens the store page for the package; this activity stays
                                    // open without signing in.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(Uri.parse("market://details?id=com.dravibex.itv"));
                                    startActivity(intent);

                                }

                                @Override
                                public void Cancel() {
                                    finish();
                                    // The process is ended right after finish(), so nothing of the
                                    // app stays running.
                                    System.exit(0);
                                }
                            });

                        } else {
                            // On launch this is the only place sign-in starts.
                            SDKManager.SignIn(LoginActivity.this, requestCodeLogin);
                        }
                    } else {
                        // A success code with a missing or empty list is handled like a busy
                        // server.
                        Utils.showDialogNoti(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.sever_busy));
                        disableClick(true);
                    }
                } else {
                    Utils.showDialogNoti(LoginActivity.this, data.getDescription());
                    disableClick(true);
                }
            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
                if(!activity.isFinishing()) {
                    disableClick(true);
                    Utils.showLoading(viewActivity,false);
                    Utils.showDialogNoti(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.failure));
                }
            }
        });
    }

    private void disableClick(boolean isDisableClick) {
    }

}

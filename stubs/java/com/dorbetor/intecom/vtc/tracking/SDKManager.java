// Stand-in for the VTC sign-in and tracking SDK: the app's Application base, sign-in request and event hand-off.
package com.dorbetor.intecom.vtc.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class SDKManager extends Application {

    public static final String ACTION_SIGN_IN = "com.dorbetor.intecom.vtc.SIGN_IN";

    public static UserModel userModel;
    private static int enviroment;
    private static String gameServerId;
    private static String gameRoles;

    public static void setEnviroment(int env) {
        enviroment = env;
    }

    public static void initStartSDK(Activity activity) {
        activity.startService(new Intent(activity, Services.class));
    }

    public static void SignIn(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(ACTION_SIGN_IN), requestCode);
    }

    public static void Signout() {
        userModel = null;
    }

    public static void updateGameInfo(String serverId, String roles) {
        gameServerId = serverId;
        gameRoles = roles;
    }

    public static void AnalyticsStopAppEvent(com.dorbetor.intecom.vtc.b.a analytics, Context context, String event) {
        analytics.sendEvent(event);
    }

    public static class UserModel {

        private final String accountName;
        private final String accountId;
        private final String accessToken;
        private final String billingAccessToken;

        public UserModel(String accountName, String accountId, String accessToken, String billingAccessToken) {
            this.accountName = accountName;
            this.accountId = accountId;
            this.accessToken = accessToken;
            this.billingAccessToken = billingAccessToken;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getBillingAccessToken() {
            return billingAccessToken;
        }
    }
}

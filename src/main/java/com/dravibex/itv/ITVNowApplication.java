/*
 * Application class that extends SDKManager, publishes itself through a static INSTANCE and a
 * get(Context) cast, initialises OneSignal after the parent onCreate, and lazily builds one shared
 * ITVNowService.
 */
package com.dravibex.itv;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.onesignal.OneSignal;
import com.dorbetor.intecom.vtc.tracking.SDKManager;
import com.dravibex.itv.sever.ITVNowService;

public class ITVNowApplication extends SDKManager {

    private ITVNowService mItvNowService;
    public static ITVNowApplication INSTANCE;

    @Override
    public void onCreate() {
        super.onCreate();
        // OneSignal Initialization
        OneSignal.startInit(this)
                .init();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // INSTANCE is assigned here, before onCreate runs.
        INSTANCE = this;
        MultiDex.install(this);
    }

    public static ITVNowApplication get(Context context) {
        return (ITVNowApplication) context.getApplicationContext();
    }

    /**
     * Only the baseUrl of the first call is used; later calls return the cached service whatever
     * URL they pass.
     */
    public ITVNowService getItvNowService(String baseUrl) {
        if (mItvNowService == null) {
            mItvNowService = ITVNowService.Factory.create(baseUrl);
        }
        return mItvNowService;
    }
}

// Stand-in for the VTC SDK helpers: logging and a small SharedPreferences store.
package com.dorbetor.intecom.vtc.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Common {

    public static void showLog(String msg) {
        Log.d("SDK", msg);
    }

    public static PreferenceUtil getPreferenceUtil(Context context) {
        return new PreferenceUtil(context.getSharedPreferences("sdk_pref", Context.MODE_PRIVATE));
    }

    public static class PreferenceUtil {

        private final SharedPreferences prefs;

        PreferenceUtil(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String b(String key) {
            return prefs.getString(key, "");
        }

        public void a(String key) {
            prefs.edit().remove(key).commit();
        }

        public void a(String key, String value) {
            prefs.edit().putString(key, value).commit();
        }
    }
}

// Stand-in for OneSignal push: init() registers the device by storing a player id.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OneSignal {

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Invents a random player id; OneSignal instead obtains it from its server.
         */
        public void init() {
            SharedPreferences prefs = context.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
            if (!prefs.contains("GT_PLAYER_ID")) {
                prefs.edit().putString("GT_PLAYER_ID", UUID.randomUUID().toString()).commit();
            }
        }
    }
}

/*
 * Login reply carrying the notification and stream settings as ints, which are 0 when their keys
 * are missing.
 */
package com.dravibex.itv.model.response;

import java.io.Serializable;

public class LoginResponse extends BaseRespose implements Serializable {
    int NotiSetting;
    int StreamSetting;

    public int getNotiSetting() {
        return NotiSetting;
    }

    public int getStreamSetting() {
        return StreamSetting;
    }
}

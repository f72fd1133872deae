// Stand-in for the VTC SDK analytics sender: logs each event and reports it back to its listener as sent.
package com.dorbetor.intecom.vtc.b;

import android.content.Context;

public class a {

    private final com.dorbetor.intecom.vtc.f.a listener;

    public a(Context context, com.dorbetor.intecom.vtc.f.a listener) {
        this.listener = listener;
    }

    public void sendEvent(String event) {
        com.dorbetor.intecom.vtc.common.Common.showLog("sendEvent " + event);
        listener.onPostExecuteSuccess(com.dorbetor.intecom.vtc.enums.a.TRACKING, event, event);
    }
}

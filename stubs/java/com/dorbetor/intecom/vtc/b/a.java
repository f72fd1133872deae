// Stand-in for the VTC SDK analytics sender: reports each event back to its listener as sent.
package com.dorbetor.intecom.vtc.b;

import android.content.Context;

public class a {

    private final com.dorbetor.intecom.vtc.f.a listener;

    public a(Context context, com.dorbetor.intecom.vtc.f.a listener) {
        this.listener = listener;
    }

    public void sendEvent(String event) {
        listener.onPostExecuteSuccess(com.dorbetor.intecom.vtc.enums.a.TRACKING, event, event);
    }
}

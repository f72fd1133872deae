/*
 * Starts a detection using a Context and reports the outcome through Callback.
 */
package com.dravibex.itv.dectect;

import android.content.Context;

public interface IDetector {

    void detect(Context context, Callback callback);
}

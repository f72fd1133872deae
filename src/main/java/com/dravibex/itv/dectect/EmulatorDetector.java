/*
 * Wraps another IDetector and forwards detect to it unchanged, so callers depend on this type
 * while the actual check is chosen at construction.
 */
package com.dravibex.itv.dectect;

import android.content.Context;

public class EmulatorDetector implements IDetector {
    private IDetector detector;

    public EmulatorDetector(IDetector detector) {
        this.detector = detector;
    }

    @Override
    public void detect(Context context, Callback callback) {
        detector.detect(context, callback);
    }
}

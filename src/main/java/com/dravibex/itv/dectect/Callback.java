/*
 * Detection result callback: either a real-device verdict or an exception.
 */
package com.dravibex.itv.dectect;

public interface Callback {
    void onDetect(boolean isRealDevice);

    void onError(Exception exception);
}

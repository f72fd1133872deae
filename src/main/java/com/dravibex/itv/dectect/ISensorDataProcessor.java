/*
 * Judges from a two-dimensional array of sensor readings whether the device is an emulator.
 */
package com.dravibex.itv.dectect;

public interface ISensorDataProcessor {

    boolean isEmulator(float[][] data);
}

/*
 * Judges an emulator only when every row of readings exactly equals the first row, so one
 * differing value anywhere means a real device.
 */
package com.dravibex.itv.dectect.accelerometer;

import com.dravibex.itv.dectect.ISensorDataProcessor;

import java.util.Arrays;

public class AccelerometerDataProcessor implements ISensorDataProcessor {

    @Override
    public boolean isEmulator(float[][] data) {
        // With no rows the loop does not run and the result is true. Rows are compared with
        // Arrays.equals, element by element.
        for (float[] row : data) {
            if (!Arrays.equals(row, data[0])) {
                return false;
            }
        }
        return true;
    }
}

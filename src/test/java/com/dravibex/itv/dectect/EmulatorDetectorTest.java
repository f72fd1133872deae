/*
 * Drives the emulator detector against the host's simulated accelerometer and records each
 * callback as a string, so the outcome and order of detections compare as a list. The detector
 * built here waits for five readings before it decides. Still readings report not real and moving
 * ones real, while a missing sensor gives an error at once.
 */
package com.dravibex.itv.dectect;

import com.dravibex.itv.dectect.accelerometer.AccelerometerDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EmulatorDetectorTest {
    private final List<String> results = new ArrayList<>();

    private void detect() {
        // The delay and event count are fixed here; onDetect fires only once five readings have
        // come.
        new EmulatorDetector(AccelerometerDetector.builder().setDelay(1000).setEventCount(5).build())
                .detect(RuntimeEnvironment.getApplication(), new Callback() {
                    @Override
                    public void onDetect(boolean isRealDevice) {
                        results.add("real " + isRealDevice);
                    }

                    @Override
                    public void onError(Exception exception) {
                        results.add("error");
                    }
                });
    }

    @Test
    public void readingsDecideRealDevice() {
        Host.accelerometer();
        detect();
        // Four still readings are one short of the count, so nothing is reported yet.
        Host.shake(4, false);
        assertTrue(results.isEmpty());
        // The fifth still reading completes the first detection as not real before the second
        // detector starts.
        Host.shake(1, false);
        detect();
        Host.shake(5, true);
        assertEquals(Arrays.asList("real false", "real true"), results);
    }

    @Test
    public void noAccelerometerIsAnError() {
        // No Host.accelerometer call, so the detector finds no sensor and reports the error
        // without any reading.
        detect();
        assertEquals(Arrays.asList("error"), results);
    }
}

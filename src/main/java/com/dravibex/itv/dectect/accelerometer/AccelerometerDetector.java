/*
 * Collects a fixed number of accelerometer readings and reports through Callback whether they
 * vary. detect registers a one-shot listener that copies each event's values into an array; when
 * the array is full, the listener unregisters itself and passes !isEmulator to onDetect, so true
 * means the readings were not all identical. Instances come only from Builder, and delay is given
 * in milliseconds.
 */
package com.dravibex.itv.dectect.accelerometer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dravibex.itv.dectect.Callback;
import com.dravibex.itv.dectect.IDetector;
import com.dravibex.itv.dectect.ISensorDataProcessor;

public class AccelerometerDetector implements IDetector {
    private int delay;
    private int eventCount;
    private ISensorDataProcessor processor = new AccelerometerDataProcessor();

    private AccelerometerDetector(int delay, int eventCount) {
        this.delay = delay;
        this.eventCount = eventCount;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void detect(Context context, final Callback callback) {
        final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A device without an accelerometer gets onError, and no listener is registered.
        if (sensor == null) {
            callback.onError(new Exception("No accelerometer"));
            return;
        }
        // eventCount must be positive. With 0, which Builder gives when setEventCount is never
        // called, every event is ignored and no callback ever comes.
        final float[][] data = new float[eventCount][];
        sensorManager.registerListener(new SensorEventListener() {
            private int count = 0;

            @Override
            public void onSensorChanged(SensorEvent event) {
                // Drops events that arrive after the array is full but before unregistering takes
                // effect.
                if (count >= eventCount) {
                    return;
                }
                // The values are copied because the event's own array is not the listener's to
                // keep.
                data[count++] = event.values.clone();
                if (count == eventCount) {
                    sensorManager.unregisterListener(this);
                    // Runs on the thread that delivers sensor events, which is the main thread
                    // here because no handler is given.
                    callback.onDetect(!processor.isEmulator(data));
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        }, sensor, delay * 1000);
    }

    public static class Builder {
        private int delay;
        private int eventCount;

        public Builder setDelay(int delay) {
            this.delay = delay;
            return this;
        }

        public Builder setEventCount(int eventCount) {
            this.eventCount = eventCount;
            return this;
        }

        public AccelerometerDetector build() {
            return new AccelerometerDetector(delay, eventCount);
        }
    }
}

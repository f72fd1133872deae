// The host's part of a run under Robolectric (the start command and the tests use it): the signed-in
// user of the sign-in SDK stand-in, the device's accelerometer, the main looper, and what a screen shows.
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbetor.intecom.vtc.tracking.SDKManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.time.Instant;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Static helpers used by StartApp. None keeps state of its own, but shake goes through
 * accelerometer to make sure the sensor exists. signIn can only run after the activity has started
 * the sign-in screen for a result.
 */
public class Host {

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline uses the wall clock, 15 seconds from now, not Robolectric's clock, so it
        // limits real waiting for answers that come from other threads.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Advances the paused main looper by one 16 ms frame and runs whatever is due. The
            // condition is then checked, so even a condition that is already true gets one idle
            // pass first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) return;
            // The timeout is tested only after the condition, so the condition always gets one
            // last check after the final idle before the wait fails.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // The short real sleep lets background threads post their results to the looper
                // before the next pass.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption is rethrown unchecked, so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    /** The user signs in to the SDK's screen: the SDK keeps the user, the screen answers RESULT_OK. */
    public static void signIn(Activity activity, String name, String id) {
        // Precondition: the activity has already started the sign-in screen for a result. The
        // request's intent is kept so receiveResult can find the matching request code.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The same start also sits in the plain started-activity queue. Popping it here stops a
        // later peekNextStartedActivity (as in StartApp) from seeing the sign-in screen instead of
        // the next screen.
        shadowOf(activity).getNextStartedActivity();
        // The token and billing values come from the id: "1001" gives "token-1001" and
        // "billing-1001". The user is set before the result is delivered so the activity's result
        // handling can already read it.
        SDKManager.userModel = new SDKManager.UserModel(name, id, "token-" + id, "billing-" + id);
        // Delivers RESULT_OK with no data intent.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
    }

    /** The device's clock shows the real time (Robolectric's clock starts at its own epoch). */
    public static void clockNow() {
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
    }

    /** The device has an accelerometer. */
    public static ShadowSensorManager accelerometer() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(manager);
        // The sensor is added only when it is missing. StartApp calls this method and shake calls
        // it again, so this keeps a second accelerometer from being registered.
        if (manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        return shadow;
    }

    /** The accelerometer gives count readings; a held device moves a little, an emulator does not. */
    public static void shake(int count, boolean moving) {
        ShadowSensorManager shadow = accelerometer();
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Looks up the same registered sensor so each built event names it.
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < count; i++) {
            // When moving, readings drift with i: i=0 gives (0.1, 9.8, 0.2) and i=1 gives (0.15,
            // 9.75, 0.2). When not moving, every reading is (0.1, 9.8, 0.2), which
            // AccelerometerDataProcessor judges to be an emulator.
            float d = moving ? i * 0.05f : 0f;
            // Events go only to listeners registered at this moment, with timestamps 0 to count-1,
            // so a detector must register before shake is called.
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{0.1f + d, 9.8f - d, 0.2f})
                    .setTimestamp(i).build());
        }
    }

    /** The texts of a screen's visible views, and of the dialog on top of it, one per line. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        // Only the most recently created dialog is looked at, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("[dialog]\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    public static void texts(View view, StringBuilder out) {
        // An invisible or gone view cuts off its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views with empty text are skipped, and so are views whose global visible rect is empty,
        // such as views clipped wholly off screen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Walks depth-first in child order, so the lines follow the layout's order.
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }
}

// The start command (README): starts the API server replacement, then the app's launcher under
// Robolectric, does the host's part (a user signs in, the accelerometer gives readings) and prints
// what each screen shows.
package host;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import apiserver.ApiServer;

import com.dravibex.itv.R;
import com.dravibex.itv.view.activity.LoginActivity;
import com.dravibex.itv.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers fix the screen at 360 by 740 dp, which keeps the visible-rect checks in
 * Host.screen repeatable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp {

    @Test
    public void start() {
        // Started before any activity is built and stopped at the end. If an idleUntil times out,
        // its AssertionError ends the test before stop runs.
        ApiServer.start();
        // The clock and the sensor are set up before LoginActivity is built, so its setup sees
        // them.
        Host.clockNow();
        Host.accelerometer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits for the sign-in request, which Host.signIn needs.
        Host.idleUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        System.out.println("== Login screen, version checked, sign-in asked\n" + Host.screen(login));

        Host.signIn(login, "tester", "1001");
        // Moving readings differ from one another, so the accelerometer processor does not judge
        // the device an emulator.
        Host.shake(5, true);
        Host.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        System.out.println("== Login done (emulator check, login, push id); finishing: " + login.isFinishing());

        // The intent the login screen started is reused, so MainActivity receives the same extras.
        Intent next = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView popular = main.findViewById(R.id.rv_popular);
        // Waits until the first popular item has been laid out, meaning its data has arrived.
        Host.idleUntil(() -> popular.findViewHolderForAdapterPosition(0) != null);
        System.out.println("== Main screen, Home tab\n" + Host.screen(main));
        ApiServer.stop();
    }
}

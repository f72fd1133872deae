/*
 * Gives every app test a running API server reset to its start state, a fixed clock, and helpers
 * that drive the app as a user would. login and mainScreen take the launcher through its sign-in
 * request, the emulator check fed by a shaken accelerometer, and the main screen it starts; open
 * and screen build further screens from the intents the app fires. All waiting goes through await,
 * which idles the host until a condition holds. awaitAnswers combines the HTTP client's
 * running-call count with the main looper, so answers have both arrived and run.
 */
package com.dravibex.itv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravibex.itv.view.activity.LoginActivity;
import com.dravibex.itv.view.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import host.Host;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the API server replacement, and the app started as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Account id that login signs in with; its string form is the sign-in id, and tests use it to
     * query server state.
     */
    protected static final int ACCOUNT = 1001;
    protected ApiServer server;

    @Before
    public void startServer() {
        // reset follows start so each test begins from the server's initial state, whatever start
        // returned.
        server = ApiServer.start();
        server.reset();
        Host.clockNow();
    }

    /** Starts the launcher and signs in on a device that moves; returns it once it has started the main screen. */
    protected LoginActivity login() {
        // The accelerometer must exist before the launcher starts, so the emulator check has a
        // sensor to read.
        Host.accelerometer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // peek leaves the sign-in request in place for Host.signIn to answer; signing in before
        // the request exists would have nothing to answer.
        await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Host.signIn(login, "tester", String.valueOf(ACCOUNT));
        // Five moving readings let the emulator check decide; the login then starts the main
        // screen, which the next wait looks for.
        Host.shake(5, true);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    /** Logs in and opens the main screen that the login starts. */
    protected MainActivity mainScreen() {
        // getNextStartedActivity consumes the intent, so a test using mainScreen cannot read it
        // from the login again.
        return open(MainActivity.class, shadowOf(login()).getNextStartedActivity());
    }

    /** Opens the screen that an activity of the app asked for with this intent. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return screen(type, intent).get();
    }

    /** The same, with the controller that can close the screen. */
    protected static <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Asks through a screen (opening it, or a tap on it) and closes it while the server holds its answers,
     * then lets the answers come and run.
     */
    protected void closeBeforeReplies(Callable<ActivityController<?>> ask) throws Exception {
        // While this thread holds the server's monitor, the server keeps its answers back during
        // the opening or tap and the pause, stop and destroy; the answers are released only when
        // the block ends.
        synchronized (server) {
            ask.call().pause().stop().destroy();
        }
        // Called outside the lock so the held calls can finish; waiting inside it would never end.
        awaitAnswers();
    }

    /** The same for a tap on a view of the screen. */
    protected void closeBeforeReplies(ActivityController<?> screen, View tap) throws Exception {
        closeBeforeReplies(() -> {
            tap.performClick();
            return screen;
        });
    }

    /** Waits until every answer that the app asked for has come and run. */
    protected static void awaitAnswers() throws Exception {
        Dispatcher calls = dispatcher();
        await(() -> calls.runningCallsCount() == 0);
        // A zero call count is not enough, because the callbacks still have to run on the main
        // looper, so the second wait lets them run.
        await(() -> shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The dispatcher of the app's HTTP client: it counts the calls whose answers are not handed on yet. */
    private static Dispatcher dispatcher() throws Exception {
        // Takes the first field of type Retrofit from the service proxy's invocation handler. The
        // call factory is cast to OkHttpClient, so a Retrofit built with another factory fails
        // here with a ClassCastException.
        Object handler = Proxy.getInvocationHandler(ITVNowApplication.INSTANCE.getItvNowService("https://service.example/api/"));
        for (Field field : handler.getClass().getDeclaredFields()) {
            if (field.getType() == Retrofit.class) {
                field.setAccessible(true);
                return ((OkHttpClient) ((Retrofit) field.get(handler)).callFactory()).dispatcher();
            }
        }
        // Reached only when the handler has no Retrofit field.
        throw new AssertionError("no Retrofit behind the service");
    }

    protected static void await(BooleanSupplier condition) {
        Host.idleUntil(condition);
    }

    /** A row of a list, scrolled into view once the list has laid it out. */
    /** Runs the refresh that a pull on this layout starts. */
    protected static void pull(SwipeRefreshLayout srl) throws Exception {
        // The listener is private, so it is read by reflection and its onRefresh is called
        // directly, without any touch gesture.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
    }

    protected static View row(RecyclerView rv, int i) {
        // Scrolling only requests the position; the view holder exists after the next layout pass,
        // which the wait lets happen.
        rv.scrollToPosition(i);
        await(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The fragment of this type that the screen's pager or frame holds. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first match in the manager's list, so when several fragments share a type
        // the order of that list decides.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static void click(View view) {
        view.performClick();
        // The condition is always true, so the wait returns as soon as Host.idleUntil first checks
        // it.
        await(() -> true);
    }

    /** The dialog shown last, if it still shows. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so a hidden dialog is reported as null; this
        // lets tests assert that no dialog shows after one was closed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Waits for a dialog and gives the texts it shows. */
    protected static String awaitDialogText() {
        await(() -> dialog() != null);
        StringBuilder out = new StringBuilder();
        // Collects the texts of all views in the dialog's window into out, so checks can use
        // contains without knowing the layout.
        Host.texts(dialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The text that a view of this row or screen shows. */
    protected static String text(View root, int id) {
        // Throws ClassCastException when the id is not a TextView and NullPointerException when no
        // view has it.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String toast() {
        // Text of the latest toast, or null before any toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}

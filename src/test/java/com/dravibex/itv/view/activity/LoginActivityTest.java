/*
 * Covers the launcher screen from its version check through sign-in to the main screen, and each
 * way it can stop short. The screen asks the server for versions first and only then asks for
 * sign-in. A successful login call then stores the account in preferences encrypted with KEY,
 * registers a device id on the server and starts the main screen. A failure at any step ends in a
 * dialog on the launcher, with no main screen started.
 */
package com.dravibex.itv.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorbetor.intecom.vtc.tracking.SDKManager;
import com.dravibex.itv.AppTest;
import com.dravibex.itv.R;
import com.dravibex.itv.config.TribleDes;
import com.dravibex.itv.config.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

import apiserver.ApiServer;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {
    /**
     * Key the expected values are encrypted with; the stored account name and token must equal
     * these encryptions.
     */
    private static final String KEY = "TRIPLE_DES_KEY_PLACEHOLDER";

    private static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void awaitSignIn(LoginActivity login) {
        await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
    }

    @Test
    public void startChecksVersionAndRequestsSignIn() {
        LoginActivity login = start();
        awaitSignIn(login);
        // The sign-in request for result carries SDKManager's sign-in action.
        assertEquals(SDKManager.ACTION_SIGN_IN, shadowOf(login).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void signInSavesAccountAndLogsIn() throws Exception {
        LoginActivity login = login();
        // The launcher finishes once the login has gone through, so the stored values are read
        // only after that.
        await(login::isFinishing);
        assertEquals(TribleDes.doEncryption("tester", KEY), Utils.getAccountName(login));
        // The token the server issues is token- followed by the account id.
        assertEquals(TribleDes.doEncryption("token-1001", KEY), Utils.getToken(login));
        assertEquals(ACCOUNT, Utils.getAccountId(login));
        // Both settings are 1 for a new account.
        assertEquals(1, Utils.getStreamSetting(login));
        assertEquals(1, Utils.getNotiSetting(login));
        // The device id saved under GT_PLAYER_ID must be non-empty and equal what the server
        // recorded for the account.
        String player = login.getSharedPreferences("OneSignal", Context.MODE_PRIVATE).getString("GT_PLAYER_ID", "");
        assertFalse(player.isEmpty());
        assertEquals(player, server.deviceId(ACCOUNT));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionsDecideUpdateAndTelco() {
        // Android version 2 makes the launcher show the update dialog instead of asking for
        // sign-in, while GGIAP version 2 turns ENABLE_TELCO on.
        server.setVersion("Android", 2);
        server.setVersion("GGIAP", 2);
        LoginActivity login = start();
        assertTrue(awaitDialogText().contains("Cập nhật phiên bản mới"));
        assertNull(shadowOf(login).getNextStartedActivityForResult());
        SharedPreferences prefs = login.getSharedPreferences("pref_common_app", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("ENABLE_TELCO", false));
        // Confirming the update opens the store page for the app's package.
        click(dialog().findViewById(R.id.txt_ok));
        Intent market = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dravibex.itv", market.getDataString());

        server.setVersion("Android", 1);
        server.setVersion("GGIAP", 1);
        awaitSignIn(start());
        // Versions back at 1 let a new launcher reach sign-in and write ENABLE_TELCO as false;
        // reading with default true shows the value was actually written.
        assertFalse(prefs.getBoolean("ENABLE_TELCO", true));
    }

    @Test
    public void serverBusyAndNetworkFailureShowDialogs() {
        // The version check's answer fails, so the busy dialog shows and no sign-in is requested.
        server.failNext(500);
        LoginActivity login = start();
        assertTrue(awaitDialogText().contains(login.getString(R.string.sever_busy)));
        assertNull(shadowOf(login).getNextStartedActivityForResult());
        click(dialog().findViewById(R.id.txt_ok));
        // With the server stopped, the version check fails at the network and shows the failure
        // dialog.
        ApiServer.stop();
        LoginActivity offline = start();
        assertTrue(awaitDialogText().contains(offline.getString(R.string.failure)));
        assertNull(shadowOf(offline).getNextStartedActivityForResult());
    }

    // The login refused, answered without a body, or not answered: each shows its dialog on the login screen.
    @Test
    public void failedLoginShowsDialogs() {
        // Three rounds on fresh launchers: round 0 signs in with an empty name, round 1 gets a 500
        // answer, and round 2 finds the server stopped.
        for (int i = 0; i < 3; i++) {
            Host.accelerometer();
            LoginActivity login = start();
            awaitSignIn(login);
            // The failure is set only after the sign-in request appears, so the version check
            // earlier in the round still succeeds.
            if (i == 1) server.failNext(500);
            if (i == 2) ApiServer.stop();
            Host.signIn(login, i == 0 ? "" : "tester", String.valueOf(ACCOUNT));
            Host.shake(5, true);
            String expected = i == 0 ? "Thông tin đăng nhập không hợp lệ"
                    : login.getString(i == 1 ? R.string.sever_busy : R.string.failure);
            assertTrue(awaitDialogText().contains(expected));
            // No main screen is started and the launcher stays open, so the user can try again.
            assertNull(shadowOf(login).getNextStartedActivity());
            assertFalse(login.isFinishing());
            // Dismissing the dialog keeps it from being read as the next round's dialog.
            click(dialog().findViewById(R.id.txt_ok));
        }
    }

    // A device without an accelerometer gives the emulator check no readings, and the login goes on.
    @Test
    public void loginGoesOnWithoutAccelerometer() {
        // Neither Host.accelerometer nor a shake is used, yet the login still reaches the main
        // screen.
        LoginActivity login = start();
        awaitSignIn(login);
        Host.signIn(login, "tester", String.valueOf(ACCOUNT));
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Tests the account tab of the main screen: name and balance, the two switches whose settings are
 * saved on the server, logout, and failed or late answers. accountTab is shared with the other
 * screen tests. It builds the main screen from the login's started intent, taps the fourth tab and
 * waits for the balance text, so callers always get a tab that has loaded once.
 */
package com.dravibex.itv.view.fragment;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;

import com.dorbetor.intecom.vtc.tracking.SDKManager;
import com.dravibex.itv.AppTest;
import com.dravibex.itv.R;
import com.dravibex.itv.config.Utils;
import com.dravibex.itv.view.activity.LoginActivity;
import com.dravibex.itv.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndividualFragmentTest extends AppTest {

    /** Opens the main screen the login started, taps the Account tab and waits for the balance. */
    public static ActivityController<MainActivity> accountTab(LoginActivity login) {
        // Consumes the login's started intent, so it works only once per login.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        click(((ViewGroup) main.get().findViewById(R.id.tabLayout)).getChildAt(3));
        // The balance comes from a server answer, and text ending in Vcoin means that answer has
        // arrived.
        await(() -> text(main.get(), R.id.tv_balance).endsWith("Vcoin"));
        return main;
    }

    // Name, balance and top-up; both switches reach the server (seen on the next login); logout clears all.
    @Test
    public void accountTabShowsBalanceSavesSettingsAndLogsOut() {
        MainActivity main = accountTab(login()).get();
        assertEquals("tester", text(main, R.id.tv_full_name));
        assertEquals("10 Vcoin", text(main, R.id.tv_balance));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnTopup).getVisibility());
        SwitchCompat stream = main.findViewById(R.id.btn_itv_stream);
        SwitchCompat noti = main.findViewById(R.id.btn_notification);
        assertTrue(stream.isChecked() && noti.isChecked());
        // The switch is disabled while its request runs, so being enabled again means the answer
        // came.
        click(stream);
        await(stream::isEnabled);
        assertEquals("Cập nhật cài đặt thành công", toast());
        click(noti);
        await(noti::isEnabled);
        click(main.findViewById(R.id.btn_logout));
        // Logout empties the app preferences and the SDK's user model and starts the launcher.
        assertTrue(main.getSharedPreferences("pref_common_app", 0).getAll().isEmpty());
        assertNull(SDKManager.userModel);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // A new login reads the settings back from the server; both being 0 shows the two switch
        // changes were saved there, not only on the device.
        login();
        assertEquals(0, Utils.getStreamSetting(main));
        assertEquals(0, Utils.getNotiSetting(main));
    }

    // A balance or setting answer without a body shows the busy dialog, a setting not answered the failure
    // dialog; either way the switch can be used again.
    @Test
    public void failedAnswersShowDialogsAndFreeTheSwitch() {
        ActivityController<MainActivity> main = accountTab(login());
        server.failNext(500);
        // On resume the tab asks for the balance again, and that answer fails and shows the busy
        // dialog.
        main.pause().resume();
        assertTrue(awaitDialogText().contains(main.get().getString(R.string.sever_busy)));
        click(dialog().findViewById(R.id.txt_ok));
        SwitchCompat stream = main.get().findViewById(R.id.btn_itv_stream);
        server.failNext(500);
        click(stream);
        assertTrue(awaitDialogText().contains(main.get().getString(R.string.sever_busy)));
        // The switch is enabled again after a failed answer, so the user can retry.
        assertTrue(stream.isEnabled());
        click(dialog().findViewById(R.id.txt_ok));
        ApiServer.stop();
        click(stream);
        assertTrue(awaitDialogText().contains(main.get().getString(R.string.failure)));
        assertTrue(stream.isEnabled());
    }

    // The balance asked for at the start, and a setting, answered after the main screen has closed.
    @Test
    public void answersAfterTheScreenHasGone() throws Exception {
        Intent start = shadowOf(login()).getNextStartedActivity();
        // The main screen opened from the login is closed while its first balance request is held.
        closeBeforeReplies(() -> screen(MainActivity.class, start));
        ActivityController<MainActivity> main = accountTab(login());
        // A setting change on a second login's main screen is held the same way until the screen
        // is gone.
        closeBeforeReplies(main, main.get().findViewById(R.id.btn_itv_stream));
        assertNull(dialog());
    }
}

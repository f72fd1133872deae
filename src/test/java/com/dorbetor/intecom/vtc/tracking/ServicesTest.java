/*
 * Checks that the tracking service, which the launcher screen starts, reports an app stop only on
 * the first start after its task was removed. The report count is read from Robolectric's captured
 * log lines. The stored Application preference carries the "close" mark from onTaskRemoved to the
 * next start, and that start clears it.
 */
package com.dorbetor.intecom.vtc.tracking;

import android.content.Intent;

import com.dorbetor.intecom.vtc.common.Common;
import com.dravibex.itv.AppTest;
import com.dravibex.itv.view.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends AppTest {

    /**
     * Counts captured lines with tag SDK whose message is exactly onPostExecuteSuccess; the count
     * grows over the whole test, so each assertion checks a running total.
     */
    private static long reports() {
        return ShadowLog.getLogsForTag("SDK").stream().filter(l -> l.msg.equals("onPostExecuteSuccess")).count();
    }

    // The launcher's service reports an app stop once, on the start after a task removal only.
    @Test
    public void startAfterTaskRemovalReportsStopOnce() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The launcher starts the service during setup, and its intent is reused for every service
        // instance below so each one starts the same way.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Services first = Robolectric.buildService(Services.class, intent).create().startCommand(0, 1).get();
        assertEquals(0, reports());
        first.onTaskRemoved(intent);
        assertEquals("close", Common.getPreferenceUtil(first).b("Application"));
        // A fresh instance after the removal gets two start commands and yields one report, so the
        // report follows the mark rather than each command.
        Robolectric.buildService(Services.class, intent).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals(1, reports());
        assertEquals("", Common.getPreferenceUtil(first).b("Application"));
        // A third instance finds the mark already cleared, and the total stays at 1.
        Robolectric.buildService(Services.class, intent).create().startCommand(0, 1);
        assertEquals(1, reports());
    }
}

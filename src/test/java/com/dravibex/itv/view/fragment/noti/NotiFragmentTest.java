/*
 * Tests the notifications tab (tab 2) of MainActivity against the test server, which serves 25
 * notifications, newest first, in pages of 10. failNext arms a 500 answer; the later refresh then
 * shows the server-busy dialog and leaves the list empty, and a second refresh restores the first
 * page.
 */
package com.dravibex.itv.view.fragment.noti;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dravibex.itv.AppTest;
import com.dravibex.itv.R;
import com.dravibex.itv.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotiFragmentTest extends AppTest {

    // Pages of 10 up to the server's total of 25 and no further, pull to refresh (failing, then fine), a row's message.
    @Test
    public void pagesRefreshAndMessage() throws Exception {
        MainActivity main = mainScreen();
        NotiFragment n = fragment(main, NotiFragment.class);
        click(((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(2));
        RecyclerView rv = n.rvNoti;
        await(() -> rv.getAdapter().getItemCount() == 10);
        // The first page holds notifications 25 down to 16, so row 0 is number 25.
        assertEquals("Thông báo số 25", text(row(rv, 0), R.id.txt_title));
        row(rv, 9);
        await(() -> rv.getAdapter().getItemCount() == 20);
        row(rv, 19);
        // Row 19 loads the rest (10 + 10 + 5 = 25), so the last row is number 1.
        await(() -> rv.getAdapter().getItemCount() == 25);
        assertEquals("Thông báo số 1", text(row(rv, 24), R.id.txt_title));

        server.failNext(500);
        row(rv, 0);
        row(rv, 24);
        // With all 25 rows loaded, moving to the top and back to the last row shows no loading
        // indicator.
        assertEquals(View.GONE, n.getView().findViewById(R.id.progress_loading).getVisibility());
        pull(n.swipeRefreshLayout);
        assertTrue(awaitDialogText().contains(main.getString(R.string.sever_busy)));
        // The failed refresh clears the list to 0 rows instead of keeping the old 25.
        assertEquals(0, rv.getAdapter().getItemCount());
        click(dialog().findViewById(R.id.txt_ok));

        pull(n.swipeRefreshLayout);
        await(() -> rv.getAdapter().getItemCount() == 10);
        click(row(rv, 1).findViewById(R.id.item));
        // Row 1 of the fresh first page is notification 24 (25 − 1), and tapping its item shows
        // that notification's text.
        assertTrue(awaitDialogText().contains("Nội dung thông báo số 24 từ ITV"));
    }

    // A refresh answered without a body after the main screen has closed finds it gone.
    @Test
    public void failedRefreshAfterTheScreenHasGone() throws Exception {
        ActivityController<MainActivity> main = screen(MainActivity.class, shadowOf(login()).getNextStartedActivity());
        NotiFragment n = fragment(main.get(), NotiFragment.class);
        // Waiting for the answers already in flight comes first, so the armed 500 falls on the
        // refresh and not on the screen's first load.
        awaitAnswers();
        server.failNext(500);
        closeBeforeReplies(() -> {
            pull(n.swipeRefreshLayout);
            return main;
        });
        // The failed refresh, answered after the screen closed, leaves no dialog.
        assertNull(dialog());
    }
}

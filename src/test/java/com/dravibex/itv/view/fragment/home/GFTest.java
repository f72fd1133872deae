/*
 * Exercises the emotion grid behind the main screen's tile at position 2, reusing RingtonesTest's
 * static helpers. grid starts GFActivity and waits until its pager holds rv_gf. open also verifies
 * the account's mobile through row 0, so that later taps reach the confirm step. The fields gf and
 * gfScreen always hold the screen from the latest grid call, so each closeBeforeReplies(gfScreen,
 * …) acts on the screen opened just before it.
 */
package com.dravibex.itv.view.fragment.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dravibex.itv.AppTest;
import com.dravibex.itv.R;
import com.dravibex.itv.view.activity.GFActivity;
import com.dravibex.itv.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static com.dravibex.itv.view.fragment.home.RingtonesTest.accept;
import static com.dravibex.itv.view.fragment.home.RingtonesTest.rows;
import static com.dravibex.itv.view.fragment.home.RingtonesTest.verify;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GFTest extends AppTest {
    private GFActivity gf;
    private ActivityController<GFActivity> gfScreen;

    /** Opens the GF screen from its tile and gives its emotion grid. */
    private RecyclerView grid(MainActivity main) {
        RingtonesTest.tile(main, 2);
        gfScreen = screen(GFActivity.class, shadowOf(main).getNextStartedActivity());
        gf = gfScreen.get();
        ViewGroup pager = gf.findViewById(R.id.viewPager);
        // The grid sits inside a ViewPager page, so it is searched for under the pager and waited
        // for until the pager has built that page.
        await(() -> pager.findViewById(R.id.rv_gf) != null);
        return pager.findViewById(R.id.rv_gf);
    }

    private RecyclerView open() {
        RecyclerView rv = grid(mainScreen());
        // Row 5 is fetched before the count is checked; it is the last of the six emotions the
        // assertion expects.
        row(rv, 5);
        assertEquals(6, rows(rv));
        verify(server, row(rv, 0));
        return rv;
    }

    @Test
    public void sendEmotion() {
        RecyclerView rv = open();
        click(row(rv, 1));
        assertTrue(awaitDialogText().contains(gf.getString(R.string.confirm_emotion)));
        accept();
        await(() -> "Gửi biểu tượng cảm xúc thành công".equals(toast()));
        // One confirmed emotion leaves 5 on the account.
        assertEquals(5, server.balance(ACCOUNT));
    }

    @Test
    public void shortBalanceOffersSms() {
        RecyclerView rv = open();
        server.setBalance(ACCOUNT, 1);
        click(row(rv, 3));
        awaitDialogText();
        accept();
        // With the balance set to 1, accepting the confirm step brings the server's shortage
        // answer as a second dialog. Accepting that dialog starts a SENDTO intent.
        assertTrue(awaitDialogText().contains(RingtonesTest.SHORT));
        accept();
        Intent sms = shadowOf(gf).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("GF 14", sms.getStringExtra("sms_body"));
        // The SMS path charges nothing, so the balance stays at the 1 set above.
        assertEquals(1, server.balance(ACCOUNT));
    }

    // Answers that come after the screen has closed: to the mobile check without and with a mobile, to the
    // verification, to the sending, and to the emotion list itself.
    @Test
    public void answersAfterTheScreenHasGone() throws Exception {
        MainActivity main = mainScreen();
        // The account has no mobile yet, so tapping row 1 is answered by the mobile check, and
        // closeBeforeReplies lets that answer arrive after the screen is closed.
        View unverified = row(grid(main), 1);
        closeBeforeReplies(gfScreen, unverified);
        click(row(grid(main), 1));
        await(() -> dialog() != null && dialog().findViewById(R.id.data) != null);
        ((EditText) dialog().findViewById(R.id.data)).setText("12345");
        closeBeforeReplies(gfScreen, dialog().findViewById(R.id.txt_ok));
        RecyclerView rv = grid(main);
        // The account is verified on this fresh screen, so the next close meets the mobile check
        // answered with a mobile.
        verify(server, row(rv, 0));
        closeBeforeReplies(gfScreen, row(rv, 1));
        click(row(grid(main), 1));
        awaitDialogText();
        // OK in the confirm dialog sends the emotion; the balance of 5 shows it was charged
        // although its answer found the screen closed.
        closeBeforeReplies(gfScreen, dialog().findViewById(R.id.txt_ok));
        assertEquals(5, server.balance(ACCOUNT));
        RingtonesTest.tile(main, 2);
        Intent start = shadowOf(main).getNextStartedActivity();
        // The activity is created inside closeBeforeReplies, so the late answer is the emotion
        // list's own; this path does not update gfScreen.
        closeBeforeReplies(() -> screen(GFActivity.class, start));
        assertNull(dialog());
    }
}

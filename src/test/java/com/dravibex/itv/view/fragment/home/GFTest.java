package com.dravibex.itv.view.fragment.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dravibex.itv.AppTest;
import com.dravibex.itv.R;
import com.dravibex.itv.view.activity.GFActivity;
import com.dravibex.itv.view.activity.MainActivity;

import org.junit.Test;

import static com.dravibex.itv.view.fragment.home.RingtonesTest.accept;
import static com.dravibex.itv.view.fragment.home.RingtonesTest.rows;
import static com.dravibex.itv.view.fragment.home.RingtonesTest.verify;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GFTest extends AppTest {
    private GFActivity gf;

    private RecyclerView open() {
        MainActivity main = mainScreen();
        RingtonesTest.tile(main, 2);
        gf = open(GFActivity.class, shadowOf(main).getNextStartedActivity());
        ViewGroup pager = gf.findViewById(R.id.viewPager);
        await(() -> pager.findViewById(R.id.rv_gf) != null);
        RecyclerView rv = pager.findViewById(R.id.rv_gf);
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
        assertEquals(5, server.balance(ACCOUNT));
    }

    @Test
    public void shortBalanceOffersSms() {
        RecyclerView rv = open();
        server.setBalance(ACCOUNT, 1);
        click(row(rv, 3));
        awaitDialogText();
        accept();
        assertTrue(awaitDialogText().contains(RingtonesTest.SHORT));
        accept();
        Intent sms = shadowOf(gf).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("GF 14", sms.getStringExtra("sms_body"));
        assertEquals(1, server.balance(ACCOUNT));
    }
}

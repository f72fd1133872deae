/*
 * Tests the music chart screen reached from the second row of the home list. It covers the
 * screen's two tabs, each backed by a chart fragment that pages songs from the server, and the
 * search that swaps the pager for a single result list. It also covers the vote dialog, whose
 * choices the server adds up per song. Helpers find a chart by the position argument its fragment
 * was created with and read a row's song name after scrolling to it. Each test starts from a fresh
 * login on a reset server, so vote totals start at zero.
 */
package com.dravibex.itv.view.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravibex.itv.AppTest;
import com.dravibex.itv.R;
import com.dravibex.itv.view.fragment.home.HomeFragment;
import com.dravibex.itv.view.fragment.home.VnMusicFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImusicActivityTest extends AppTest {

    private ImusicActivity imusic() {
        return imusicScreen().get();
    }

    private ActivityController<ImusicActivity> imusicScreen() {
        MainActivity main = mainScreen();
        // Row 1 of the home list opens this screen; the class of the started intent is asserted
        // before it is built, so a change in the home order fails here rather than later.
        click(row(fragment(main, HomeFragment.class).getView().findViewById(R.id.rv_exp), 1));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImusicActivity.class.getName(), intent.getComponent().getClassName());
        return screen(ImusicActivity.class, intent);
    }

    private static RecyclerView chart(ImusicActivity a, int position) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Matches on the position stored as a serializable argument; a fragment without
            // arguments would throw a NullPointerException here.
            if (f instanceof VnMusicFragment && (int) f.getArguments().getSerializable("position") == position) {
                return f.getView().findViewById(R.id.rv_music);
            }
        }
        throw new AssertionError("no chart " + position);
    }

    private static String name(RecyclerView rv, int i) {
        return text(row(rv, i), R.id.txt_music_name);
    }

    private static void search(ImusicActivity a, String text) {
        // The search field is hidden until the icon is tapped once; the next tap submits the text.
        if (a.txtSearch.getVisibility() == View.GONE) click(a.imgSearch);
        a.txtSearch.setText(text);
        click(a.imgSearch);
    }

    // Two charts paged from the server (VN stops after its short second page), search, and a vote.
    @Test
    public void chartsSearchAndVote() {
        ImusicActivity a = imusic();
        ViewGroup tabs = a.findViewById(R.id.tabLayout);
        assertEquals("Việt Nam", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Quốc tế", ((TextView) tabs.getChildAt(1)).getText().toString());
        RecyclerView vn = chart(a, 0);
        // The first page holds ten songs.
        await(() -> vn.getAdapter().getItemCount() == 10);
        assertEquals("Em Của Ngày Hôm Qua", name(vn, 0));
        row(vn, 9);
        // Scrolling to row 9 asks for the next page; reaching 12 means that page held only two
        // songs.
        await(() -> vn.getAdapter().getItemCount() == 12);
        assertEquals("Đi Để Trở Về", name(vn, 11));
        // With answers now failing, scrolling to the top and back to the end gives the chart a
        // chance to ask again. After a second, no dialog and an unchanged count of 12 show that no
        // further page was asked for or shown.
        server.failNext(500);
        row(vn, 0);
        row(vn, 11);
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
        assertNull(dialog());
        assertEquals(12, vn.getAdapter().getItemCount());
        // Clears the failure set above before the vote.
        server.failNext(0);

        click(row(vn, 0).findViewById(R.id.img_vote));
        await(() -> dialog() != null);
        click(dialog().findViewById(R.id.img_15));
        // Song 101 is the first VN song. The toast is awaited too, because the server can count
        // the vote before the app shows its answer.
        await(() -> server.votes(101) == 15 && toast() != null);
        assertEquals("Bình chọn thành công 15 điểm cho bài hát Em Của Ngày Hôm Qua", toast());

        click(tabs.getChildAt(1));
        assertEquals(1, a.viewPager.getCurrentItem());
        RecyclerView qt = chart(a, 1);
        await(() -> qt.getAdapter().getItemCount() == 8);
        assertEquals("Girls Like You", name(qt, 7));

        click(a.imgSearch);
        assertEquals(View.VISIBLE, a.txtSearch.getVisibility());
        assertEquals(View.GONE, a.tabLayout.getVisibility());
        // The query has spaces around it, and three results come back.
        search(a, " em ");
        // The results show in the swipe layout, which becomes visible while the pager is hidden.
        await(() -> a.swipeRefreshLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.viewPager.getVisibility());
        assertEquals(3, a.rvMusic.getAdapter().getItemCount());
        assertEquals("Em Ơi Lên Phố", name(a.rvMusic, 2));
        assertEquals("Em Của Ngày Hôm Qua", name(a.rvMusic, 0));
        click(row(a.rvMusic, 0).findViewById(R.id.img_vote));
        await(() -> dialog() != null);
        click(dialog().findViewById(R.id.img_10));
        // Votes add up per song: 15 from before plus 10 gives 25. The toast check waits for the
        // new text, since the old toast stays the latest until then.
        await(() -> server.votes(101) == 25 && toast().contains("10 điểm"));
        assertEquals("Bình chọn thành công 10 điểm cho bài hát Em Của Ngày Hôm Qua", toast());
    }

    // A failing server and a lost network both end a search in their dialog.
    @Test
    public void searchFailures() {
        ImusicActivity a = imusic();
        // A 500 answer ends the search in the busy dialog.
        server.failNext(500);
        search(a, "em");
        assertTrue(awaitDialogText().contains(a.getString(R.string.sever_busy)));
        click(dialog().findViewById(R.id.txt_ok));
        // With the server stopped, the next search fails at the network and shows the failure
        // dialog, and the result list stays hidden.
        ApiServer.stop();
        search(a, "em");
        assertTrue(awaitDialogText().contains(a.getString(R.string.failure)));
        assertEquals(View.GONE, a.swipeRefreshLayout.getVisibility());
    }

    // A search cut off by a rotation ends with the old screen, in no dialog; a vote whose answer comes
    // after the screen has closed changes nothing on it.
    @Test
    public void answersAfterTheScreenHasGone() throws Exception {
        ActivityController<ImusicActivity> screen = imusicScreen();
        click(screen.get().imgSearch);
        screen.get().txtSearch.setText("em");
        // The search is submitted with a bare click and not waited on, so the recreate cuts it
        // off; the recreated screen must show both charts again and no dialog.
        screen.get().imgSearch.performClick();
        screen.recreate();
        RecyclerView vn = chart(screen.get(), 0);
        RecyclerView qt = chart(screen.get(), 1);
        await(() -> vn.getAdapter().getItemCount() == 10 && qt.getAdapter().getItemCount() == 8);
        assertNull(dialog());

        click(row(vn, 0).findViewById(R.id.img_vote));
        await(() -> dialog() != null);
        // The vote's answer is held while the screen closes. The server still counts the 5 points,
        // and the answer that arrives for the destroyed screen must not throw.
        closeBeforeReplies(screen, dialog().findViewById(R.id.img_5));
        await(() -> server.votes(101) == 5);
    }
}

/*
 * Checks the Home tab of MainActivity after a login: the live player and the popular list, then
 * the four experience tiles. home builds MainActivity from the intent that login starts, keeps the
 * controller so that a test can pause it, and returns its HomeFragment. The player is read from
 * HomeFragment's private field by reflection, so its URL and playing state can be checked
 * directly.
 */
package com.dravibex.itv.view.fragment.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dravibex.itv.AppTest;
import com.dravibex.itv.R;
import com.dravibex.itv.model.body.Vas;
import com.dravibex.itv.view.activity.ChildActivity;
import com.dravibex.itv.view.activity.GFActivity;
import com.dravibex.itv.view.activity.ImusicActivity;
import com.dravibex.itv.view.activity.MainActivity;
import com.dravibex.itv.view.activity.YoutubeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import tcking.github.com.giraffeplayer.GiraffePlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {
    private ActivityController<MainActivity> controller;

    private HomeFragment home() {
        // setup takes the activity through create, start and resume, so the player is already
        // playing when the first test reads it.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(login()).getNextStartedActivity()).setup();
        return fragment(controller.get(), HomeFragment.class);
    }

    // The live stream plays while Home is resumed; popular items come from the server and open their player.
    @Test
    public void liveStreamAndPopularList() throws Exception {
        HomeFragment home = home();
        MainActivity main = controller.get();
        // If the field is renamed, getDeclaredField throws NoSuchFieldException, which the throws
        // clause lets fail the test.
        Field field = HomeFragment.class.getDeclaredField("player");
        field.setAccessible(true);
        GiraffePlayer player = (GiraffePlayer) field.get(home);
        assertEquals("http://stream.service.example/live/playlist.m3u8", player.getUrl());
        assertTrue(player.isPlaying());

        RecyclerView rv = home.getView().findViewById(R.id.rv_popular);
        // The popular list fills from the server after setup, so the test waits for all 4 items
        // before taking row 2.
        await(() -> rv.getAdapter().getItemCount() == 4);
        View item = row(rv, 2);
        assertEquals("Nhạc chờ", text(item, R.id.txt_title));
        // The tap goes to the item's img view, not to the whole row.
        click(item.findViewById(R.id.img));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Nhạc chờ", ((Vas) intent.getParcelableExtra("VAS_PARCELABLE")).getTitle());
        // The started intent is then run as YoutubeActivity, to check that it shows the title and
        // description of the Vas it was handed.
        YoutubeActivity youtube = open(YoutubeActivity.class, intent);
        assertEquals("Nhạc chờ", text(youtube.getWindow().getDecorView(), R.id.txt_name));
        assertEquals("Cài đặt nhạc chờ cho thuê bao", text(youtube.getWindow().getDecorView(), R.id.txt_desc));

        controller.pause();
        // The field is read again after pause, so the check covers whatever player the fragment
        // holds at that point.
        assertFalse(((GiraffePlayer) field.get(home)).isPlaying());
    }

    // The four tiles show their own image and title and open the ringtones, iMusic, gifts and chat.
    @Test
    public void tilesOpenTheirExperiences() {
        HomeFragment home = home();
        MainActivity main = controller.get();
        RecyclerView rv = home.getView().findViewById(R.id.rv_exp);
        int[] titles = {R.string.waiting_music, R.string.imusic, R.string.gf, R.string.chatbox};
        int[] images = {R.drawable.bg_wating_music, R.drawable.bg_imusic, R.drawable.bg_gf, R.drawable.bg_chatbox};
        for (int i = 0; i < 4; i++) {
            View tile = row(rv, i);
            assertEquals(main.getString(titles[i]), text(tile, R.id.txt_title));
            // getCreatedFromResId compares the drawable's source resource, so each tile must show
            // its own image and not just any image.
            assertEquals(images[i], shadowOf(((ImageView) tile.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        }
        // Tile 0 opens a dialog inside MainActivity instead of starting an activity, so the dialog
        // is dismissed before the loop checks tiles 1 to 3.
        click(row(rv, 0));
        assertNotNull(dialog());
        dialog().dismiss();
        Class<?>[] screens = {ImusicActivity.class, GFActivity.class, ChildActivity.class};
        Intent intent = null;
        for (int i = 1; i < 4; i++) {
            click(row(rv, i));
            intent = shadowOf(main).getNextStartedActivity();
            // screens[i - 1] pairs tile 1 with ImusicActivity, tile 2 with GFActivity and tile 3
            // with ChildActivity.
            assertEquals(screens[i - 1].getName(), intent.getComponent().getClassName());
        }
        // After the loop, intent holds the one from tile 3, so only the chat screen's KEY_OPTION
        // of 99 is checked; the default of 0 makes a missing extra fail.
        assertEquals(99, intent.getIntExtra("KEY_OPTION", 0));
    }
}

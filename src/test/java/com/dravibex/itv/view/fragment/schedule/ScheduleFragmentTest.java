/*
 * Checks the schedule tab (tab 1): the header's day name and date, 12 two-hour programmes for the
 * channel, the one on air marked live and scrolled to, the HD and SD icons switching the names,
 * and a tap on the list closing the open channel menu. Entry i of HD and SD is the name expected
 * at row i, the programme starting at hour 2·i.
 */
package com.dravibex.itv.view.fragment.schedule;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dravibex.itv.AppTest;
import com.dravibex.itv.R;
import com.dravibex.itv.view.activity.MainActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class ScheduleFragmentTest extends AppTest {

    private static final String[] HD = {"Bản tin sáng", "Thể dục buổi sáng", "Phim truyện: Hương đất", "Ca nhạc tổng hợp",
            "Bản tin trưa", "Phim hoạt hình", "Du lịch Việt Nam", "Thể thao 24h", "Bản tin tối", "Phim truyện: Sóng gió",
            "Chương trình âm nhạc", "Phim đêm khuya"};
    private static final String[] SD = {"Chào buổi sáng", "Sức khỏe cho mọi nhà", "Ẩm thực ba miền", "Phim truyện: Mùa hoa",
            "Thời sự trưa", "Khoa học và đời sống", "Giai điệu tự hào", "Tin thể thao", "Thời sự tối",
            "Phim truyện: Đất phương Nam", "Văn nghệ cuối tuần", "Ca nhạc đêm"};

    // The name shown at a position once the app has laid it out (the app scrolls to the live one).
    private static String name(RecyclerView rv, int i) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        // Returns an empty string while the row has no view holder, so the await below keeps
        // polling instead of failing on null.
        return h == null ? "" : text(h.itemView, R.id.txt_name);
    }

    // Today's programmes of the selected channel, the one on air marked live and scrolled to; HD/SD switch;
    // the open channel menu closes on a tap on the list.
    @Test
    public void todaysProgrammesWithLiveOne() {
        MainActivity main = mainScreen();
        ScheduleFragment s = fragment(main, ScheduleFragment.class);
        click(((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(1));
        RecyclerView rv = s.rvSchedule;
        await(() -> rv.getAdapter().getItemCount() == 12);
        Calendar now = Calendar.getInstance();
        // Index 0 is a placeholder because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7
        // (Saturday).
        int[] days = {0, R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
                R.string.thursday, R.string.friday, R.string.saturday};
        assertEquals(main.getString(days[now.get(Calendar.DAY_OF_WEEK)]), s.txtDay.getText().toString());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(now.getTime()), s.txtTime.getText().toString());

        // Twelve two-hour slots cover the day, so the live row is the hour halved: at 15:40 it is
        // 7, the row that starts at 14:00.
        int live = now.get(Calendar.HOUR_OF_DAY) / 2;
        LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();
        // The live row must be the first fully visible row. Near the end of the list it cannot
        // reach the top, so it is enough that the list can't scroll further and live lies past the
        // first visible row; at 23:00, row 11 can never be first.
        await(() -> llm.findFirstCompletelyVisibleItemPosition() == live
                || !rv.canScrollVertically(1) && live > llm.findFirstVisibleItemPosition());
        for (int i = 0; i < 12; i++) {
            View row = row(rv, i);
            // Row i starts at hour 2·i, zero-padded; for example, row 7 shows 14:00.
            assertEquals(String.format(Locale.US, "%02d:00", i * 2), text(row, R.id.txt_start_time));
            assertEquals("row " + i, i == live ? View.VISIBLE : View.GONE, row.findViewById(R.id.txt_live).getVisibility());
        }
        // The live row shows SD's name before any icon is tapped, so SD is the channel selected on
        // opening.
        assertEquals(SD[live], text(row(rv, live), R.id.txt_name));

        click(s.imgHd);
        // The names change some time after the tap, so the await compares the live row's name
        // until it matches the HD list.
        await(() -> name(rv, live).equals(HD[live]));
        assertEquals(main.getString(R.string.itv_channel_hd), s.txtChannel.getText().toString());
        click(s.imgSd);
        await(() -> name(rv, live).equals(SD[live]));
        assertEquals(main.getString(R.string.itv_channel_sd), s.txtChannel.getText().toString());

        // The menu is opened in code and awaited before the touch, so its closing can come only
        // from the tap.
        s.menuGreen.open(false);
        await(s.menuGreen::isOpened);
        View root = s.getView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, root.getWidth() / 2, root.getHeight() / 2, 0));
        // A down and an up at the same centre point, 50 ms apart, make a tap on the list rather
        // than a drag.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, root.getWidth() / 2, root.getHeight() / 2, 0));
        await(() -> !s.menuGreen.isOpened());
    }
}

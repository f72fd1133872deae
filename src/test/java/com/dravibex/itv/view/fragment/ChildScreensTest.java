/*
 * Tests the child screens opened from the account tab: account info, history, about and help, each
 * a ChildActivity built from the intent the tapped button started. Between screens, the test
 * changes server state by calling the app's own API service with execute, which runs
 * synchronously, so the next screen opened sees the change. Each child is opened afresh to show
 * new data, except history, which is reloaded by a pull gesture.
 */
package com.dravibex.itv.view.fragment;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.dravibex.itv.AppTest;
import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.R;
import com.dravibex.itv.model.request.BuyVasRequest;
import com.dravibex.itv.model.request.VerifyMobileRequest;
import com.dravibex.itv.sever.ITVNowService;
import com.dravibex.itv.view.activity.ChildActivity;
import com.dravibex.itv.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static com.dravibex.itv.view.fragment.IndividualFragmentTest.accountTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChildScreensTest extends AppTest {

    private static ChildActivity child(Activity main, int button) {
        return childScreen(main, button).get();
    }

    private static ActivityController<ChildActivity> childScreen(Activity main, int button) {
        click(main.findViewById(button));
        // Consumes the started intent, so each call needs its own tap.
        return screen(ChildActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static ITVNowService api() {
        // Same service instance the app gets from its application object, used here to change
        // server state directly.
        return ITVNowApplication.INSTANCE.getItvNowService("https://service.example/api/");
    }

    // Unverified: the user's name and the server's notice; then balance, email and the mobile verified
    // through account/verifymobile.
    @Test
    public void accountInfoShowsNameBalanceEmailAndMobile() throws Exception {
        MainActivity main = accountTab(login()).get();
        ChildActivity unverified = child(main, R.id.btn_account_info);
        // The notice dialog shows while the account is unverified, and the name and account fields
        // still fill in behind it.
        assertTrue(awaitDialogText().contains("Tài khoản chưa xác thực số điện thoại"));
        await(() -> text(unverified, R.id.txt_account).length() > 0);
        assertEquals("tester", text(unverified, R.id.tv_full_name));
        assertEquals("tester", text(unverified, R.id.txt_account));
        click(dialog().findViewById(R.id.txt_ok));
        // Verification takes two calls. The first, without code or signature, makes the server
        // issue an OTP and returns a signature through getExtend; the second sends the mobile with
        // that OTP and signature.
        String sign = api().requestVerifyMobile(new VerifyMobileRequest("0912345678", "", "")).execute().body().getExtend();
        api().requestVerifyMobile(new VerifyMobileRequest("0912345678", server.lastOtp(), sign)).execute();
        // A new info screen is opened, because the first one read the account before verification.
        ChildActivity info = child(main, R.id.btn_account_info);
        await(() -> text(info, R.id.txt_mobile).length() > 0 && text(info, R.id.txt_email).length() > 0
                && text(info, R.id.tv_balance).length() > 0);
        assertEquals("0912345678", text(info, R.id.txt_mobile));
        assertEquals("tester@itv.example", text(info, R.id.txt_email));
        assertEquals("10 Vcoin", text(info, R.id.tv_balance));
    }

    // History lists charges newest first and a pull reloads it (Robolectric never ends the pull's animation,
    // so its end is delivered by hand); About and Help show their titles.
    @Test
    public void historyRefreshesAndTextScreensShowTitles() throws Exception {
        MainActivity main = accountTab(login()).get();
        // One charge exists before history opens, so its first load shows one row.
        api().requestBuyVas(new BuyVasRequest("CHAT", "first", 1)).execute();
        ChildActivity history = child(main, R.id.btn_history);
        RecyclerView list = history.findViewById(R.id.rv_history);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        api().requestBuyVas(new BuyVasRequest("CHAT", "second", 1)).execute();
        SwipeRefreshLayout swipe = history.findViewById(R.id.swipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // A hand-made drag with events 50 ms apart. Its y values are 10 for the down, then i
            // times 300 after that, so 300 and 600 for the moves and 900 for the up.
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, i == 0 ? 10 : i * 300, 0));
        }
        assertTrue(swipe.isRefreshing());
        // mRefreshListener is private; calling its onAnimationEnd delivers the end of the
        // animation, after which the reload is awaited.
        Field end = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        end.setAccessible(true);
        ((Animation.AnimationListener) end.get(swipe)).onAnimationEnd(null);
        // Both the adapter count and the laid-out children must reach 2 before rows are read by
        // child index.
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertFalse(swipe.isRefreshing());
        // Newest first: the second charge is child 0, shown as -2 Vcoin.
        assertEquals("second", text(list.getChildAt(0), R.id.txt_desc));
        assertEquals("-2 Vcoin", text(list.getChildAt(0), R.id.txt_vcoin));
        // About and help reuse ChildActivity and differ in the title they show.
        assertEquals(main.getString(R.string.about), text(child(main, R.id.btn_about), R.id.txt_title));
        assertEquals(main.getString(R.string.support), text(child(main, R.id.btn_help), R.id.txt_title));
    }

    // Account info and history closed before their answers come: the answers find the screen gone.
    @Test
    public void answersAfterChildScreenHasGone() throws Exception {
        MainActivity main = accountTab(login()).get();
        // Each child screen is closed before its answers are let through. The final check that no
        // dialog shows means neither late answer showed anything.
        closeBeforeReplies(() -> childScreen(main, R.id.btn_account_info));
        closeBeforeReplies(() -> childScreen(main, R.id.btn_history));
        assertNull(dialog());
    }
}

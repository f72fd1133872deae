/*
 * Tests the ringtone dialog that the tile at position 0 opens inside MainActivity: paging, pull to
 * refresh, search, mobile verification, purchase and the SMS fallback. The static helpers and
 * SHORT are shared with GFTest. verify walks the two-step dialog (phone number, then the OTP the
 * server recorded) and returns only after the server stores the mobile. open keeps the list dialog
 * in ringtones, so that nextDialog can wait for a different dialog on top. The first page holds 10
 * rows, and scrolling to the end loads the next page.
 */
package com.dravibex.itv.view.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dravibex.itv.AppTest;
import com.dravibex.itv.R;
import com.dravibex.itv.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RingtonesTest extends AppTest {
    /**
     * This is the server's shortage text, matched by this class and by GFTest when the balance is
     * too low.
     */
    static final String SHORT = "Tài khoản của bạn không đủ Vcoin. Bạn có muốn sử dụng dịch vụ qua SMS?";
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;
    private Dialog ringtones;

    static int rows(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    static void tile(Activity activity, int position) {
        click(row(activity.findViewById(R.id.rv_exp), position));
    }

    static void accept() {
        click(dialog().findViewById(R.id.txt_ok));
    }

    /** Fills the verify dialog at the given step and sends it. */
    static void enter(String text, boolean otpStep) {
        await(() -> dialog() != null && dialog().findViewById(R.id.data) != null);
        EditText data = dialog().findViewById(R.id.data);
        // The hint and the send-OTP link's visibility together assert which step the dialog is at,
        // so a failed step that stays on phone entry is caught by the next call.
        assertEquals(otpStep ? "Nhập OTP" : "Nhập số điện thoại", data.getHint().toString());
        assertEquals(otpStep, dialog().findViewById(R.id.txt_sendotp).getVisibility() == View.VISIBLE);
        data.setText(text);
        accept();
    }

    static void verify(ApiServer server, View item) {
        click(item);
        enter("0912345678", false);
        // lastOtp stays null until the server has issued a code, so the OTP is read only after the
        // phone step was accepted.
        await(() -> server.lastOtp() != null);
        enter(server.lastOtp(), true);
        await(() -> "0912345678".equals(server.mobile(ACCOUNT)));
    }

    private RecyclerView open() {
        mainScreen = screen(MainActivity.class, shadowOf(login()).getNextStartedActivity());
        main = mainScreen.get();
        tile(main, 0);
        await(() -> dialog() != null);
        ringtones = dialog();
        RecyclerView rv = ringtones.findViewById(R.id.rv_music);
        // Row 0 is fetched before the count is asserted at 10, the size of one page.
        row(rv, 0);
        assertEquals(10, rows(rv));
        return rv;
    }

    private String nextDialog() {
        // The ringtones dialog stays the current one until another is shown, so waiting for a
        // different dialog keeps awaitDialogText from reading the list itself.
        await(() -> dialog() != null && dialog() != ringtones);
        return awaitDialogText();
    }

    private void search(String text) {
        ((EditText) ringtones.findViewById(R.id.txt_search)).setText(text);
        click(ringtones.findViewById(R.id.img_search));
    }

    private static void scrollEnd(RecyclerView rv) {
        rv.scrollToPosition(rows(rv) - 1);
        // The always-true await adds no condition; it is there only for what await does before it
        // tests one.
        await(() -> true);
    }

    @Test
    public void ringtonesPageRefreshSearchAndBuy() throws Exception {
        RecyclerView rv = open();
        scrollEnd(rv);
        // Reaching the end of page one adds the second page: 10 + 10 = 20 rows.
        await(() -> rows(rv) == 20);
        pull(ringtones.findViewById(R.id.swipeRefreshLayout));
        // Pulling to refresh drops the second page and reloads just the first 10 rows.
        await(() -> rows(rv) == 10);
        verify(server, row(rv, 0));
        click(row(rv, 0));
        assertTrue(nextDialog().contains("Nơi Này Có Anh - Sơn Tùng M-TP"));
        accept();
        await(() -> "Cài đặt nhạc chờ thành công".equals(toast()));
        // One confirmed ringtone leaves 7 on the account.
        assertEquals(7, server.balance(ACCOUNT));
        search("erik");
        await(() -> rows(rv) == 2);
        search("nothing like this");
        assertTrue(nextDialog().contains(main.getString(R.string.error_search_no_ringtones)));
    }

    @Test
    public void rowTapWithoutMobileVerifiesIt() {
        RecyclerView rv = open();
        verify(server, row(rv, 0));
        await(() -> "Xác thực số điện thoại thành công".equals(toast()));
    }

    @Test // with the server gone, a 4th page request would leave its loading row behind
    public void pagingEndsOnShortPage() {
        RecyclerView rv = open();
        scrollEnd(rv);
        await(() -> rows(rv) == 20);
        scrollEnd(rv);
        // The third page holds only 3 rows (10 + 10 + 3 = 23), and a page shorter than 10 ends
        // paging.
        await(() -> rows(rv) == 23);
        // With the server stopped, any further page request would fail, so the unchanged count of
        // 23 shows that no such request was made.
        ApiServer.stop();
        rv.scrollToPosition(0);
        await(() -> true);
        scrollEnd(rv);
        assertEquals(23, rows(rv));
    }

    @Test
    public void clearingSearchReloadsFirstPage() {
        RecyclerView rv = open();
        scrollEnd(rv);
        await(() -> rows(rv) == 20);
        EditText search = ringtones.findViewById(R.id.txt_search);
        search.setText("e");
        // Clearing a non-empty search reloads the unfiltered first page, so the 20 loaded rows
        // drop back to 10, with code 8001 first.
        search.setText("");
        await(() -> rows(rv) == 10);
        assertEquals("8001", ((android.widget.TextView) row(rv, 0).findViewById(R.id.txt_music_code)).getText().toString());
    }

    @Test
    public void shortBalanceOffersSms() {
        RecyclerView rv = open();
        verify(server, row(rv, 0));
        server.setBalance(ACCOUNT, 1);
        // Row 2 carries code 8003 (row 0 is 8001). Two dialogs follow the tap: the confirm step,
        // then the shortage offer.
        click(row(rv, 2));
        nextDialog();
        accept();
        assertTrue(nextDialog().contains(SHORT));
        accept();
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("NC 8003", sms.getStringExtra("sms_body"));
        // The SMS path charges nothing, so the balance stays at the 1 set above.
        assertEquals(1, server.balance(ACCOUNT));
    }

    @Test
    public void verifyRetriesEachStep() {
        RecyclerView rv = open();
        click(row(rv, 0));
        enter("12345", false);
        // An invalid number is refused with a toast, and the dialog stays at the phone step, as
        // the next enter call asserts through its hint.
        await(() -> "Số điện thoại không hợp lệ".equals(toast()));
        enter("0912345678", false);
        await(() -> server.lastOtp() != null);
        enter("0", true);
        await(() -> "Mã OTP không đúng".equals(toast()));
        // After a wrong OTP no mobile is stored, and the dialog stays at the OTP step for the
        // right code.
        assertNull(server.mobile(ACCOUNT));
        enter(server.lastOtp(), true);
        await(() -> "0912345678".equals(server.mobile(ACCOUNT)));
    }

    // A row's mobile check answered after the main screen has closed finds it gone.
    @Test
    public void mobileCheckAfterTheScreenHasGone() throws Exception {
        View first = row(open(), 0);
        closeBeforeReplies(mainScreen, first);
        // The late answer opens nothing, so the ringtones dialog is still the current one.
        assertEquals(ringtones, dialog());
    }
}

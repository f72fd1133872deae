/*
 * Drives the Chat Box screen against the test server. chatScreen taps the main screen's tile at
 * position 3, runs the started ChildActivity and checks that it hosts ChatFragment. send types a
 * message, taps send and waits for the toast that every outcome ends with. Each test then reads
 * the account's balance on the server to see whether the message was charged, and the message
 * field to see whether it was cleared. chatScreen returns the controller so a test can close the
 * screen while a reply is pending.
 */
package com.dravibex.itv.view.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dravibex.itv.AppTest;
import com.dravibex.itv.R;
import com.dravibex.itv.view.activity.ChildActivity;
import com.dravibex.itv.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatFragmentTest extends AppTest {

    private ChildActivity chat() {
        return chatScreen().get();
    }

    private ActivityController<ChildActivity> chatScreen() {
        MainActivity main = mainScreen();
        click(row((RecyclerView) main.findViewById(R.id.rv_exp), 3));
        ActivityController<ChildActivity> chat = screen(ChildActivity.class, shadowOf(main).getNextStartedActivity());
        // The instanceof check fails the test early if the tile starts ChildActivity with another
        // fragment in frameLayout, before any chat behaviour is checked.
        assertTrue(chat.get().getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof ChatFragment);
        return chat;
    }

    private static EditText send(ChildActivity chat, String message) {
        EditText edit = chat.findViewById(R.id.edt_message);
        edit.setText(message);
        // The count is taken before the tap, so the wait below needs a new toast and not one left
        // from an earlier send; counting also works when two sends give the same text.
        int shown = ShadowToast.shownToastCount();
        click(chat.findViewById(R.id.btn_send));
        await(() -> ShadowToast.shownToastCount() > shown);
        return edit;
    }

    // A message from the Chat Box tile is charged at the chat price and answered with the server's text.
    @Test
    public void messageIsChargedAndAnswered() {
        EditText edit = send(chat(), "Xin chào MC");
        // The refused-message test shows the balance untouched at 10, so 8 here means one message
        // cost 2.
        assertEquals(8, server.balance(ACCOUNT));
        assertEquals("Gửi tin nhắn thành công", toast());
        assertEquals("", edit.getText().toString());
    }

    // An empty message and a message without enough Vcoin are refused with the server's text and cost nothing.
    @Test
    public void refusedMessagesCostNothing() {
        ChildActivity chat = chat();
        send(chat, "");
        assertEquals("Nội dung tin nhắn không hợp lệ", toast());
        assertEquals(10, server.balance(ACCOUNT));
        server.setBalance(ACCOUNT, 1);
        EditText edit = send(chat, "Xin chào");
        assertEquals("Tài khoản của bạn không đủ Vcoin. Bạn có muốn sử dụng dịch vụ qua SMS?", toast());
        assertEquals(1, server.balance(ACCOUNT));
        // A refused message keeps its text in the field, while the charged one in the first test
        // is cleared to empty.
        assertEquals("Xin chào", edit.getText().toString());
    }

    // A message answered after the Chat Box has closed is charged, and the answer finds the screen gone.
    @Test
    public void answerAfterTheScreenHasGone() throws Exception {
        ActivityController<ChildActivity> chat = chatScreen();
        ((EditText) chat.get().findViewById(R.id.edt_message)).setText("Xin chào MC");
        // The send tap goes through closeBeforeReplies so that the screen is gone before the
        // server answers; the balance of 8 shows the charge still happened.
        closeBeforeReplies(chat, chat.get().findViewById(R.id.btn_send));
        assertEquals(8, server.balance(ACCOUNT));
    }
}

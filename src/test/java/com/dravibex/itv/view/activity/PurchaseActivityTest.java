/*
 * Tests topping up from the account tab. The packs screen lists six packs, and a chosen pack stays
 * unpaid until the store completes the pending purchase. The credited balance then shows on the
 * account tab once it resumes. A second case turns on telco top-up through the version check, so
 * the top-up button first offers a choice dialog.
 */
package com.dravibex.itv.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.dravibex.itv.AppTest;
import com.dravibex.itv.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static com.dravibex.itv.view.fragment.IndividualFragmentTest.accountTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class PurchaseActivityTest extends AppTest {

    // Six packs; the store answers unpaid until the purchase completes, then 20 Vcoin are credited and shown.
    @Test
    public void topUpCreditsTheAccountAndTheTabShowsIt() {
        ActivityController<MainActivity> main = accountTab(login());
        click(main.get().findViewById(R.id.btnTopup));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), intent.getComponent().getClassName());
        PurchaseActivity purchase = open(PurchaseActivity.class, intent);
        ListView list = purchase.findViewById(R.id.listView);
        assertEquals(6, list.getCount());
        // Before the purchase completes, the screen stays open and the balance is still the
        // starting 10.
        shadowOf(list).performItemClick(0);
        await(() -> true);
        assertFalse(purchase.isFinishing());
        assertEquals(10, server.balance(ACCOUNT));
        // Completing the purchase credits 20, so 10 plus 20 gives 30, and the screen finishes with
        // RESULT_OK.
        BillingProcessor.completePendingPurchaseForTest();
        await(purchase::isFinishing);
        assertEquals(30, server.balance(ACCOUNT));
        assertEquals(purchase.getString(R.string.purchase_success), toast());
        assertEquals(Activity.RESULT_OK, shadowOf(purchase).getResultCode());
        // Pausing and resuming the main screen lets the tab show the new balance of 30 Vcoin.
        main.pause().resume();
        await(() -> text(main.get(), R.id.tv_balance).equals("30 Vcoin"));
    }

    // With telco top-up enabled by the version check, the top-up button offers a dialog whose IAP choice opens the packs.
    @Test
    public void telcoTopUpOffersInAppPurchase() {
        // Set before login, because the login's version check is what enables telco top-up.
        server.setVersion("GGIAP", 2);
        MainActivity main = accountTab(login()).get();
        click(main.findViewById(R.id.btnTopup));
        Dialog dialog = dialog();
        assertNotNull(dialog.findViewById(R.id.btn_redirect_website));
        click(dialog.findViewById(R.id.btn_topup_by_iap));
        // Choosing in-app purchase closes the dialog and starts the packs screen.
        assertFalse(dialog.isShowing());
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

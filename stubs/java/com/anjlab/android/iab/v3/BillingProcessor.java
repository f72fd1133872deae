// Stand-in for anjlab in-app billing: the store answers unpaid unless a test completes the purchase.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BillingProcessor {

    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private static BillingProcessor last;

    private final IBillingHandler handler;
    private String pendingProductId;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
        last = this;
    }

    public void initialize() {
        handler.onBillingInitialized();
    }

    /**
     * Unlike the anjlab library, which launches Google Play's purchase flow, this stub stores the
     * product id, reports error 1 (user cancelled) at once and returns false;
     * completePendingPurchaseForTest later delivers the purchase.
     */
    public boolean purchase(Activity activity, String productId) {
        pendingProductId = productId;
        handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
        return false;
    }

    public boolean consumePurchase(String productId) {
        return true;
    }

    public void release() {
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static void completePendingPurchaseForTest() {
        if (last == null || last.pendingProductId == null) {
            throw new IllegalStateException("no pending purchase");
        }
        String productId = last.pendingProductId;
        last.pendingProductId = null;
        Map<String, String> receipt = new LinkedHashMap<>();
        receipt.put("productId", productId);
        receipt.put("orderId", UUID.randomUUID().toString());
        last.handler.onProductPurchased(productId, new TransactionDetails(new PurchaseInfo(new Gson().toJson(receipt))));
    }

    public interface IBillingHandler {

        void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, @Nullable Throwable error);

        void onBillingInitialized();
    }
}

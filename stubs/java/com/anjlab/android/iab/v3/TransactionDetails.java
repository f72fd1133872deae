// Stand-in for anjlab in-app billing: the details handed with a finished purchase.
package com.anjlab.android.iab.v3;

public class TransactionDetails {

    public final PurchaseInfo purchaseInfo;

    /**
     * Only the receipt is kept here; the library's constructor also fills productId, orderId and
     * purchaseTime from it.
     */
    public TransactionDetails(PurchaseInfo purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }
}

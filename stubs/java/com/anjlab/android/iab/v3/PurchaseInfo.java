// Stand-in for anjlab in-app billing: the store's receipt JSON.
package com.anjlab.android.iab.v3;

public class PurchaseInfo {

    public final String responseData;

    public PurchaseInfo(String responseData) {
        this.responseData = responseData;
    }
}

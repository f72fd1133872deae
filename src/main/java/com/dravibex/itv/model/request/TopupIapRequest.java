/*
 * Top-up body whose account values come from the caller, not Utils; the Gson keys follow the field
 * names as written, Uuid and Receipt included.
 */
package com.dravibex.itv.model.request;

public class TopupIapRequest extends BaseRequest{
     String Uuid;
     String Receipt;
     long accountID;
     String account;

    public TopupIapRequest(String uuid, String receipt, long accountID, String account) {
        Uuid = uuid;
        Receipt = receipt;
        this.accountID = accountID;
        this.account = account;
    }
}

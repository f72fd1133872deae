/*
 * Verify-status reply: Gson fills accountID, accountName and mobile from keys of those exact
 * names, alongside the status fields.
 */
package com.dravibex.itv.model.response;

public class GetAccountVerifyMobileResponse extends BaseRespose {
    private int accountID;
    private String accountName;
    private String mobile;

    //getter
    public int getAccountID() {
        return accountID;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getMobile() {
        return mobile;
    }
}

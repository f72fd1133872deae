/*
 * Body for the VAS purchase call. The account name, token and id are read from Utils once, at
 * construction; command, message and sender come from the caller, and type is always 4.
 */
package com.dravibex.itv.model.request;

import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.config.Utils;

public class BuyVasRequest extends BaseRequest {
    private String account= Utils.getAccountName(ITVNowApplication.INSTANCE);
    private String accessToken= Utils.getToken(ITVNowApplication.INSTANCE);
    private int accountID =Utils.getAccountId(ITVNowApplication.INSTANCE);
    private String command;
    private String message;
    private int sender;
    private int type=4;

    public BuyVasRequest(String command,String message,int sender) {
        this.command=command;
        this.message=message;
        this.sender=sender;
    }
}

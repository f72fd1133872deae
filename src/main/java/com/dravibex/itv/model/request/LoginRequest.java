/*
 * Identity body reused by the login, history, balance and info calls: the account id, name and
 * token, read from Utils at construction.
 */
package com.dravibex.itv.model.request;

import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.config.Utils;

public class LoginRequest extends BaseRequest {
    private int accountID= Utils.getAccountId(ITVNowApplication.INSTANCE);
    private String accountName=Utils.getAccountName(ITVNowApplication.INSTANCE);
    private String accessToken=Utils.getToken(ITVNowApplication.INSTANCE);
}

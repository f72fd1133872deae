/*
 * Body for the ringtone purchase call: the account name and id are read from Utils when the object
 * is constructed, musiccode comes from the caller, and type stays 4.
 */
package com.dravibex.itv.model.request;

import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.config.Utils;

public class BuyRingtoneRequest extends BaseRequest{
    private String account = Utils.getAccountName(ITVNowApplication.INSTANCE);
    private int accountID =Utils.getAccountId(ITVNowApplication.INSTANCE);
    private String musiccode;
    private int type=4;
    public BuyRingtoneRequest(String musiccode) {
        this.musiccode = musiccode;
    }
}

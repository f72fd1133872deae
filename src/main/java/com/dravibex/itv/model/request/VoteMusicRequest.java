/*
 * Clip vote body: the account name, id and token are read at construction, and votename and
 * votenumber come from the caller. It does not extend BaseRequest, so its JSON has no os key.
 */
package com.dravibex.itv.model.request;

import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.config.Utils;

public class VoteMusicRequest {
    private String account = Utils.getAccountName(ITVNowApplication.INSTANCE);
    private int accountID = Utils.getAccountId(ITVNowApplication.INSTANCE);
    private String accessToken = Utils.getToken(ITVNowApplication.INSTANCE);
    private int votename;
    private int votenumber;
    private int type=4;

    public VoteMusicRequest(int votename, int votenumber) {
        this.votename = votename;
        this.votenumber = votenumber;
    }
}

/*
 * Body for sending an emotion icon: the account name, id and token are captured from Utils at
 * construction, iconCode comes from the caller, and type is fixed at 4.
 */
package com.dravibex.itv.model.request;

import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.config.Utils;

public class SendEmotionRequest extends BaseRequest{

    private String account= Utils.getAccountName(ITVNowApplication.INSTANCE);
    private int accountID= Utils.getAccountId(ITVNowApplication.INSTANCE);
    private String accessToken=Utils.getToken(ITVNowApplication.INSTANCE);
    private int iconCode;
    private int type=4;

    public SendEmotionRequest(int iconCode) {
        this.iconCode = iconCode;
    }
}

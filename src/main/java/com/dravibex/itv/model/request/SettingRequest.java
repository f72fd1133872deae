/*
 * Body for changing an account setting: the account id is read at construction, with a type and
 * value pair given by the caller.
 */
package com.dravibex.itv.model.request;

import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.config.Utils;

public class SettingRequest extends BaseRequest {
    private int accountID= Utils.getAccountId(ITVNowApplication.INSTANCE);
    private int type;
    private int value;

    public SettingRequest(int type, int value) {
        this.type = type;
        this.value = value;
    }
}

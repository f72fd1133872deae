/*
 * Body for the verify-status check, sending only the account id read at construction, plus os.
 */
package com.dravibex.itv.model.request;

import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.config.Utils;

public class GetAccountVerifyMobileRequest extends BaseRequest {
    private int accountID = Utils.getAccountId(ITVNowApplication.INSTANCE);
}

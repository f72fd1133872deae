/*
 * Body that submits a mobile number with its otp and sign; only the account name is read from
 * Utils, at construction.
 */
package com.dravibex.itv.model.request;

import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.config.Utils;

public class VerifyMobileRequest extends BaseRequest{
    private String account = Utils.getAccountName(ITVNowApplication.INSTANCE);
    private String mobile;
    private String otp;
    private String sign;

    public VerifyMobileRequest(String mobile, String otp, String sign) {
        this.mobile = mobile;
        this.otp = otp;
        this.sign = sign;
    }

}

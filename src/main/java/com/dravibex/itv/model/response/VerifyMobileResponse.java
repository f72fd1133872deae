/*
 * Verification reply that adds one Extend string to the status fields.
 */
package com.dravibex.itv.model.response;

public class VerifyMobileResponse extends BaseRespose {
    private String Extend;
    public String getExtend() {
        return Extend;
    }

}

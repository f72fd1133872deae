/*
 * Common reply fields that Gson fills by matching the capitalized JSON keys; a missing key leaves
 * 0 or null.
 */
package com.dravibex.itv.model.response;

public class BaseRespose {
    private int ResponseCode;
    private String Description;
    private int Total;

    //getter

    public int getResponseCode() {
        return ResponseCode;
    }

    public String getDescription() {
        return Description;
    }

    public int getTotal() {
        return Total;
    }
}

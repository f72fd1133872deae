/*
 * Account info reply, with Email and Mobile filled from keys of the same names.
 */
package com.dravibex.itv.model.response;

public class IndividualResponse extends BaseRespose {
    String Email;
    String Mobile;


    //getter

    public String getEmail() {
        return Email;
    }

    public String getMobile() {
        return Mobile;
    }
}

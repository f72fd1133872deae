/*
 * Callback for a dialog confirmation that receives the entered mMsisdn string.
 */
package com.dravibex.itv.config.i;

public interface IDialogAccept {
    void Accept(String mMsisdn);
}

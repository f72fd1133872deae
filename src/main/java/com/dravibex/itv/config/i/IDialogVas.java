/*
 * Callback for a dialog confirmation that receives a message string.
 */
package com.dravibex.itv.config.i;

public interface IDialogVas {
    void Accept(String message);
}

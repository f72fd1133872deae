/*
 * Callback for a two-choice dialog, with separate Accept and Cancel handlers.
 */
package com.dravibex.itv.config.i;

public interface IDialogChoose {
    void Accept();
    void Cancel();
}

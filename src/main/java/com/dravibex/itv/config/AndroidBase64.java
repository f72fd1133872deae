/*
 * Base64-encodes bytes as one line; NO_WRAP leaves out line breaks.
 */
package com.dravibex.itv.config;

import android.util.Base64;

public class AndroidBase64 {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}

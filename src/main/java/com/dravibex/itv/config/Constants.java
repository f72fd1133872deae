/*
 * Shared constants: preference file names, intent extra keys, two music category codes, the stream
 * and API addresses, and a KEY string.
 */
package com.dravibex.itv.config;

public class Constants {
    public static final String PREF_APP = "pref_common_app";
    public static final String PREF_ACCOUNT = "pref_account";
    public static final String ENABLE_TELCO = "ENABLE_TELCO";

    /**
     * The two category codes must stay distinct ints, VN_MUSIC 0 and INTERNATIONAL_MUSIC 1.
     */
    public static final int VN_MUSIC = 0;
    public static final int INTERNATIONAL_MUSIC = 1;

    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_OPTION = "KEY_OPTION";

    public static final String VAS_PARCELABLE = "VAS_PARCELABLE";

    public static final String LINK_ITV = "http://stream.example/ITV_Stream/itv_web_500k.stream.mp4/playlist.m3u8";
    public static final String BASE_URL = "https://mobile-api.example/ITVNow/api/";

    public static final String KEY = "YOUR_ENCRYPTION_KEY";
}

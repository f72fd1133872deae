package com.dravibex.itv.model.services;

/**
 * Constants for which shared preferences values to store and use
 */
public class CodelabPreferences {
    /**
     * Preference key for friendly_msg_length
     */
    public static final String FRIENDLY_MSG_LENGTH = "friendly_msg_length";
    /**
     * Preference key for 'Instance ID token refreshed.'
     */
    public static final String INSTANCE_ID_TOKEN_RETRIEVED = "iid_token_retrieved";
}

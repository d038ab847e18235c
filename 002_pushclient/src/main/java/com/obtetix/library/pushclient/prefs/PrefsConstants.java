/*
 * Shared string keys for the extras and result bundle entries used during push registration.
 */
package com.obtetix.library.pushclient.prefs;

public class PrefsConstants {

    public static final String PREF_APP_VERSION = "app_version";
    public static final String PREF_REG_ID = "registration_id";
    /**
     * Intent extra key holding the sender ID used to request the token.
     */
    public static final String PREF_GCM_ID = "gcm_id";

    /**
     * Bundle key carrying the IOException when token retrieval fails.
     */
    public static final String REGISTRATION_EXCEPTION = "registration_exception";

}

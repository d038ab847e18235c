/*
 * Key strings shared across the package for intent extras and result-bundle entries: sender id,
 * token, caught exception and which service replied.
 */
package com.obtetix.library.pushclient.prefs;

public class PrefsConstants {

    public static final String PREF_REG_ID = "registration_id";
    public static final String PREF_APP_VERSION = "app_version";
    public static final String PREF_GCM_ID = "gcm_id";

    public static final String REGISTRATION_EXCEPTION = "registration_exception";

    public static final String SERVICE_ORIGIN = "service_origin";

}

/*
 * Turns the replies of both intent services into preference updates and InitCallback calls. It
 * decides what each reply means from its result code and the service named in the bundle.
 */
package com.obtetix.library.pushclient.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.obtetix.library.pushclient.client.InitCallback;
import com.obtetix.library.pushclient.client.PushClient;
import com.obtetix.library.pushclient.prefs.PrefsConstants;

/**
 * Takes the replies of both intent services, stores or clears the registration, and hands the
 * outcome to the app's InitCallback.
 */
public class RegistrationResultReceiver extends ResultReceiver {

    public static final String TAG = RegistrationResultReceiver.class.getSimpleName();

    private final Context context;
    private final InitCallback callback;

    public RegistrationResultReceiver(Context context, InitCallback callback) {
        // With a null handler, onReceiveResult runs on whichever thread sends the result.
        super(null);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle data) {
        // Any code other than RESULT_OK counts as a failure, with the exception carried in the
        // bundle.
        if (resultCode != Activity.RESULT_OK) {
            callback.onError((Throwable) data.getSerializable(PrefsConstants.REGISTRATION_EXCEPTION));
        } else if (RegistrationIntentService.TAG.equals(data.getString(PrefsConstants.SERVICE_ORIGIN))) {
            String registrationId = data.getString(PrefsConstants.PREF_REG_ID);
            // The id, sender and app version are saved together so that PushClient.init's reuse
            // check can match all three.
            PushClient.getPreferences(context).edit()
                    .putString(PrefsConstants.PREF_REG_ID, registrationId)
                    .putString(PrefsConstants.PREF_GCM_ID, PushClient.getGcmId())
                    .putInt(PrefsConstants.PREF_APP_VERSION, PushClient.getAppVersion(context))
                    .apply();
            callback.onSuccess(registrationId, true);
        } else {
            // clear() empties the whole preferences file, so the next init registers from scratch.
            PushClient.getPreferences(context).edit().clear().apply();
            callback.onSuccess(null, false);
        }
    }

}

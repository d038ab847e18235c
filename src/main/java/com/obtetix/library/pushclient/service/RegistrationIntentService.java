/*
 * Worker service that fetches a GCM token for the sender id in the intent and reports the result
 * to the ResultReceiver passed in the intent. Each reply carries this service's name as its
 * origin.
 */
package com.obtetix.library.pushclient.service;

import static com.obtetix.library.pushclient.prefs.PrefsConstants.PREF_GCM_ID;
import static com.obtetix.library.pushclient.prefs.PrefsConstants.PREF_REG_ID;
import static com.obtetix.library.pushclient.prefs.PrefsConstants.REGISTRATION_EXCEPTION;
import static com.obtetix.library.pushclient.prefs.PrefsConstants.SERVICE_ORIGIN;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    public static final String TAG = RegistrationIntentService.class.getSimpleName();

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The caller must supply the receiver under this key, because both the success and failure
        // paths call send on it.
        ResultReceiver resultReceiver = intent.getParcelableExtra(RegistrationResultReceiver.TAG);

        Bundle data = new Bundle();
        data.putString(SERVICE_ORIGIN, TAG);

        try {
            String senderId = intent.getStringExtra(PREF_GCM_ID);

            InstanceID instanceID = InstanceID.getInstance(this);
            // Scope "GCM" asks for a messaging token; the call blocks, which is why it runs on the
            // IntentService worker thread.
            String tokenResult = instanceID.getToken(senderId, "GCM", null);
            data.putString(PREF_REG_ID, tokenResult);

            resultReceiver.send(Activity.RESULT_OK, data);
        } catch (IOException e) {
            // On failure the bundle holds the IOException with RESULT_CANCELED and no token.
            data.putSerializable(REGISTRATION_EXCEPTION, e);
            resultReceiver.send(Activity.RESULT_CANCELED, data);
        }
    }

}

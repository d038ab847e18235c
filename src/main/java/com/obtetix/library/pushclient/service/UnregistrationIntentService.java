/*
 * Worker service that deletes this app instance's ID, which invalidates its tokens. It reports
 * success, or the IOException on failure, to the ResultReceiver passed in the intent, and tags the
 * reply with this service's name.
 */
package com.obtetix.library.pushclient.service;

import static com.obtetix.library.pushclient.prefs.PrefsConstants.REGISTRATION_EXCEPTION;
import static com.obtetix.library.pushclient.prefs.PrefsConstants.SERVICE_ORIGIN;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class UnregistrationIntentService extends IntentService {

    public static final String TAG = UnregistrationIntentService.class.getSimpleName();

    public UnregistrationIntentService() {
        super(TAG);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The key is the same one the registration service reads, so one receiver can serve both
        // services and tell them apart by origin.
        ResultReceiver resultReceiver = intent.getParcelableExtra(RegistrationResultReceiver.TAG);

        Bundle data = new Bundle();
        data.putString(SERVICE_ORIGIN, TAG);

        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            instanceID.deleteInstanceID();

            // The success bundle carries only the origin tag and no token.
            resultReceiver.send(Activity.RESULT_OK, data);
        } catch (IOException e) {
            data.putSerializable(REGISTRATION_EXCEPTION, e);
            resultReceiver.send(Activity.RESULT_CANCELED, data);
        }
    }

}

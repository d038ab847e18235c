package com.obtetix.library.pushclient.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.obtetix.library.pushclient.prefs.PrefsConstants;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    public static final String TAG = RegistrationIntentService.class.getSimpleName();

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The caller must attach the receiver under RegistrationResultReceiver.TAG, since every
        // outcome is reported through it.
        ResultReceiver resultReceiver = intent.getParcelableExtra(RegistrationResultReceiver.TAG);
        Bundle data = new Bundle();

        try {
            // retrieve the identity of the sender
            String senderID = intent.getStringExtra(PrefsConstants.PREF_GCM_ID);

            // retrieve the instance-id based token
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks on network I/O, and onHandleIntent runs on the IntentService worker
            // thread, which keeps this call off the main thread.
            String token = instanceID.getToken(senderID, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

            // store the device token into the bundle
            data.putString(PrefsConstants.PREF_REG_ID, token);
            resultReceiver.send(Activity.RESULT_OK, data);
        } catch (IOException e) {
            // If there is an error during registration, hand the exception back to the receiver.
            data.putSerializable(PrefsConstants.REGISTRATION_EXCEPTION, e);
            // Only IOException is reported back here, sent with RESULT_CANCELED and the exception
            // itself.
            resultReceiver.send(Activity.RESULT_CANCELED, data);

        }

    }
}

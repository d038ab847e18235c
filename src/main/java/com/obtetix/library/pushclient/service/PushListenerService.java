/*
 * Passes incoming GCM messages to the delegate held by PushClient, but only for messages whose
 * sender matches PushClient's sender id.
 */
package com.obtetix.library.pushclient.service;

import android.os.Bundle;

import com.obtetix.library.pushclient.client.PushClient;
import com.google.android.gms.gcm.GcmListenerService;

public class PushListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Messages from any other sender are dropped with no callback.
        if (PushClient.getGcmId().contentEquals(from)) {
            PushClient.getDelegate().handleNotification(this, data);
        }
    }

}

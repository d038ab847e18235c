/*
 * Sets up and removes the device's GCM registration and keeps the sender id and push delegate in
 * static fields that the services read later. init stores both fields first, checks that the Play
 * Services package is installed, and then either answers at once from a stored registration or
 * starts RegistrationIntentService. unregister starts UnregistrationIntentService instead. Both
 * services reply to a RegistrationResultReceiver, which reaches back here through getGcmId,
 * getPreferences and getAppVersion. So init must run before any result arrives, because the
 * receiver stores whatever sender the latest init set.
 */
package com.obtetix.library.pushclient.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.obtetix.library.pushclient.delegate.PushDelegate;
import com.obtetix.library.pushclient.exception.PlayServicesNotFoundException;
import com.obtetix.library.pushclient.prefs.PrefsConstants;
import com.obtetix.library.pushclient.service.RegistrationIntentService;
import com.obtetix.library.pushclient.service.RegistrationResultReceiver;
import com.obtetix.library.pushclient.service.UnregistrationIntentService;

/**
 * The app's entry point: registers the device for GCM, unregisters it, and keeps the sender id
 * and the delegate that PushListenerService hands the pushes to.
 */
public class PushClient {

    private static String gcmId;
    private static PushDelegate delegate;

    public static void init(Context context, String gcmId, PushDelegate delegate, InitCallback callback) {
        PushClient.gcmId = gcmId;
        PushClient.delegate = delegate;
        try {
            // Flag 0 asks only whether the package exists; a missing package throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The sender and delegate are already stored at this point, so the delegate still
            // receives pushes after this error.
            callback.onError(new PlayServicesNotFoundException());
            return;
        }
        // A stored id serves only the sender and the app version that obtained it.
        SharedPreferences prefs = getPreferences(context);
        String registrationId = prefs.getString(PrefsConstants.PREF_REG_ID, null);
        // All three checks must match, so changing the sender or upgrading the app forces a new
        // registration. A missing version reads as -1.
        if (registrationId != null && gcmId.equals(prefs.getString(PrefsConstants.PREF_GCM_ID, null))
                && prefs.getInt(PrefsConstants.PREF_APP_VERSION, -1) == getAppVersion(context)) {
            // false tells the caller that this id was reused rather than newly obtained.
            callback.onSuccess(registrationId, false);
            return;
        }
        // The outcome reaches the callback later, through the receiver, and not from this call.
        context.startService(new Intent(context, RegistrationIntentService.class)
                .putExtra(PrefsConstants.PREF_GCM_ID, gcmId)
                .putExtra(RegistrationResultReceiver.TAG, new RegistrationResultReceiver(context, callback)));
    }

    public static void unregister(Context context, InitCallback callback) {
        context.startService(new Intent(context, UnregistrationIntentService.class)
                .putExtra(RegistrationResultReceiver.TAG, new RegistrationResultReceiver(context, callback)));
    }

    public static String getGcmId() {
        return gcmId;
    }

    public static PushDelegate getDelegate() {
        return delegate;
    }

    public static SharedPreferences getPreferences(Context context) {
        // Both this class and the receiver read and write this one private file, named after the
        // class.
        return context.getSharedPreferences(PushClient.class.getName(), Context.MODE_PRIVATE);
    }

    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unchecked exception here spares every caller a checked one.
            throw new IllegalStateException(e);
        }
    }

}

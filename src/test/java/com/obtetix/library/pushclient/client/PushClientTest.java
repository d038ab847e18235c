/*
 * Runs PushClient through its services under Robolectric, all on the test thread. A test takes the
 * intent that init or unregister started and calls the service's onHandleIntent directly. The
 * result then passes through the receiver into the callback fields before the next assertion. A
 * real registration runs only once the Play Services package has been faked as installed.
 */
package com.obtetix.library.pushclient.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.obtetix.library.pushclient.exception.PlayServicesNotFoundException;
import com.obtetix.library.pushclient.service.PushListenerService;
import com.obtetix.library.pushclient.service.RegistrationIntentService;
import com.obtetix.library.pushclient.service.UnregistrationIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushClientTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private String id;
    private boolean isNew;
    private Throwable error;
    /**
     * Records only the latest outcome. The fields are never reset, so each assertion reads
     * whatever the most recent callback wrote.
     */
    private final InitCallback callback = new InitCallback() {
        public void onSuccess(String registrationId, boolean isNew) {
            id = registrationId;
            PushClientTest.this.isNew = isNew;
        }

        public void onError(Throwable t) {
            error = t;
        }
    };

    /**
     * Adding this package makes init's Play Services lookup succeed.
     */
    private void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Fails if init or unregister started no service or the wrong one. Invoking onHandleIntent
     * directly finishes the work before this method returns.
     */
    private void runStartedService(Class<? extends Service> type) throws Exception {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Service service = Robolectric.buildService(type).create().get();
        type.getMethod("onHandleIntent", Intent.class).invoke(service, intent);
    }

    /**
     * isNew being true shows that the registration service ran and the receiver stored its result.
     */
    private String register(String sender) throws Exception {
        PushClient.init(app, sender, null, callback);
        runStartedService(RegistrationIntentService.class);
        assertTrue(isNew);
        return id;
    }

    @Test
    public void registersOnceForEachSender() throws Exception {
        installPlayServices();
        String first = register("sender");
        // The stored id matches this sender and app version, so init answers from preferences and
        // starts no service.
        PushClient.init(app, "sender", null, callback);
        assertEquals(first, id);
        assertTrue(!isNew && shadowOf(app).getNextStartedService() == null);
        // The token is derived from the sender too, so a second sender gets a different id.
        assertNotEquals(first, register("other"));
    }

    @Test
    public void initErrorsReachOnError() throws Exception {
        // Play Services is not installed yet, so init fails before starting anything.
        PushClient.init(app, "sender", null, callback);
        assertTrue(error instanceof PlayServicesNotFoundException);
        installPlayServices();
        // An empty sender makes InstanceID.getToken throw IOException, which travels through the
        // receiver to onError.
        PushClient.init(app, "", null, callback);
        runStartedService(RegistrationIntentService.class);
        assertTrue(error instanceof IOException);
        assertNull(id);
    }

    @Test
    public void unregisterClearsTheRegistration() throws Exception {
        installPlayServices();
        String first = register("sender");
        PushClient.unregister(app, callback);
        runStartedService(UnregistrationIntentService.class);
        // An unregistration reply comes back as onSuccess(null, false).
        assertTrue(id == null && !isNew);
        // After unregistering, registering the same sender again is expected to yield a new token.
        assertNotEquals(first, register("sender"));
    }

    @Test
    public void pushesOnlyFromTheSenderReachTheDelegate() {
        List<Bundle> received = new ArrayList<>();
        // Play Services is not installed here, yet init stores the delegate before that check
        // fails, so pushes still reach it.
        PushClient.init(app, "sender", (context, data) -> received.add(data), callback);
        for (String from : new String[] {"sender", "stranger"}) {
            Intent message = new Intent().putExtra("from", from).putExtra("text", from);
            // onStartCommand removes the "from" extra and passes it and the remaining extras to
            // onMessageReceived.
            Robolectric.buildService(PushListenerService.class, message).create().startCommand(0, 1);
        }
        // Only the message from the registered sender should arrive, with its "text" extra intact.
        assertEquals(1, received.size());
        assertEquals("sender", received.get(0).getString("text"));
    }

}

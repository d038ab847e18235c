/*
 * Stand-in for Play Services' InstanceID, which no reachable registry serves: a random id per app,
 * kept in its own preferences, and tokens computed from it, the scope and the sender.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class InstanceID {

    private static final String ID = "instance_id";

    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getSharedPreferences(InstanceID.class.getName(), Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        String id = prefs.getString(ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(ID, id).apply();
        }
        String seed = id + '\n' + scope + '\n' + authorizedEntity;
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public void deleteInstanceID() throws IOException {
        prefs.edit().remove(ID).apply();
    }

}

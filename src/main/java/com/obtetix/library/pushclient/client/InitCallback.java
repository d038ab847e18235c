/*
 * Callback that gets either the registration token with a flag saying whether it is new, or the
 * error.
 */
package com.obtetix.library.pushclient.client;

public interface InitCallback {

    public void onSuccess(String registrationId, boolean isNew);

    public void onError(Throwable t);

}

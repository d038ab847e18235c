/*
 * Exception with a fixed message, used when Google Play Services is not found.
 */
package com.obtetix.library.pushclient.exception;

public class PlayServicesNotFoundException extends PushClientException {

    public PlayServicesNotFoundException() {
        super("Google Play Services not found.");
    }

}

package com.obtetix.library.pushclient.exception;

/**
 * Base class of the errors that the library reports through InitCallback.onError.
 */
public class PushClientException extends Exception {

    public PushClientException(String message) {
        super(message);
    }

}

/*
 * Stand-in for Novate's com.tamic.novate.Throwable (the Novate HTTP client is not served here):
 * the error a request hands to a callback's onError, wrapping the transport, HTTP or parse error.
 */
package com.tamic.novate;

public class Throwable extends Exception {

    public Throwable(String message, java.lang.Throwable cause) {
        super(message, cause);
    }

    public Throwable(java.lang.Throwable cause) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
    }
}

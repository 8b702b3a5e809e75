/*
 * Error type for a network request that has no connection available.
 */
package com.belbetra.net.volley;

public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}

/*
 * Error type for a server failure, optionally carrying the network response.
 */
package com.belbetra.net.volley;

public class ServerError extends VolleyError {
    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError() {
        super();
    }
}

package com.belbetra.net.volley.toolbox;

import com.belbetra.net.volley.AuthFailureError;

/**
 * Contract for token sources; failures surface as AuthFailureError rather than a null token.
 */
public interface Authenticator {
    /**
     * Synchronously retrieves an authentication token.
     * <p>
     * If a valid authentication token cannot be returned, this function
     * should throw an {@link com.belbetra.net.volley.AuthFailureError}
     */
    public String getAuthToken() throws AuthFailureError;

    /**
     * Invalidates the provided <code>authToken</code>.
     */
    public void invalidateAuthToken(String authToken);

}

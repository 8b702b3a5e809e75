/*
 * Contract for running a Request with extra headers and getting back a raw Apache HttpResponse.
 */
package com.belbetra.net.volley.toolbox;

import com.belbetra.net.volley.AuthFailureError;
import com.belbetra.net.volley.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

public interface HttpStack {
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError;
}

/*
 * Plain holder of a sent request's url, HTTP method, headers, body and tag; Response keeps it, and
 * it has no getters.
 */
package com.bm.android.thermometer.network.basic;

import java.util.Map;

public class Request {
    private String url;
    private String method;
    private Map<String, String> headers;
    private String body;
    private Object tag;

    public Request(String url, String method, Map<String, String> headers, String body, Object tag) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.tag = tag;
    }
}

/*
 * Server answer handed to ICallback and returned by ICall.execute: the status, message, headers
 * and body text, plus the send and receive times of its Request.
 */
package com.bm.android.thermometer.network.basic;

import java.util.Map;

public class Response {
    private Request request;
    private int code;
    private String message;
    private Map<String, String> headers;
    private String body;
    private long sentRequestAtMillis;
    private long receivedResponseAtMillis;

    public Response(Request request, int code, String message, Map<String, String> headers, String body,
                    long sentRequestAtMillis, long receivedResponseAtMillis) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
        this.sentRequestAtMillis = sentRequestAtMillis;
        this.receivedResponseAtMillis = receivedResponseAtMillis;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The message is the only field that can change after construction.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return body;
    }

    /**
     * Only 2xx counts as success: 204 passes, while 199 and 300 do not, so redirects fail as error
     * statuses do.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}

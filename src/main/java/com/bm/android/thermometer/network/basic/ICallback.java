package com.bm.android.thermometer.network.basic;

/**
 * onResponse gets every answer of the server, successful or not (check response.isSuccessful());
 * onFailure only a request that did not reach the server.
 */
public interface ICallback<T> {
    void onResponse(T body, Response response);

    void onFailure(Throwable t);
}

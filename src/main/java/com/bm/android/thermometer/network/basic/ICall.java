/*
 * Runs a request either blocking with execute or in the background with enqueue and a callback.
 */
package com.bm.android.thermometer.network.basic;

import java.io.IOException;

public interface ICall<T> {
    Response execute() throws IOException;

    void enqueue(ICallback<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();
}

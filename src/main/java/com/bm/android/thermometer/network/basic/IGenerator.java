/*
 * Makes an ICall from an API class, a server URL, a method name and its arguments.
 */
package com.bm.android.thermometer.network.basic;

import android.content.Context;

public interface IGenerator {
    <T> ICall<T> generateCall(Context context, Class api, String serverUrl, String methodName, Object... args) throws Throwable;
}

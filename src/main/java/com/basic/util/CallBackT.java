package com.basic.util;

/**
 * Typed result of an asynchronous call, with a message for the failure case.
 */
public interface CallBackT<T> {
    void doCallBack(Boolean result, T data, String msg);
}

package com.basic.util;

/**
 * Result of an asynchronous call: whether it worked, and its data (or error).
 */
public interface Callback {
    void doCallback(Boolean result, Object data);
}

package com.bm.android.thermometer.sns;

/**
 * Result of a sign-in, user-info or share request; null (or false) when it failed or was
 * cancelled.
 */
public interface SNSCallback<T> {
	void doCallback(T data);
}

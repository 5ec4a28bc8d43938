package com.bm.android.thermometer.user;

/**
 * Account events posted on the LollypopEventBus: signed in, signed out, a guest account bound to a
 * phone or e-mail.
 */
public enum UserEvent {
    SIGN_IN,
    SIGN_OUT,
    BIND_ACCOUNT
}

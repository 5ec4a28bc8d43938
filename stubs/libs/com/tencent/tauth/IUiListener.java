// Stand-in for the QQ Connect SDK (com.tencent.tauth.IUiListener), which no registry serves:
// the listener of a QQ request, written from the app's calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}

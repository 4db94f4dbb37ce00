// Stands in for the QQ open SDK's (com.tencent.tauth) answer listener: the outcome of a call QQ handled.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

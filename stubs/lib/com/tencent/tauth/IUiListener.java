package com.tencent.tauth;

/**
 * Plain stand-in for the Tencent QQ open SDK (a share service, not rebuilt): told how a share
 * ended.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

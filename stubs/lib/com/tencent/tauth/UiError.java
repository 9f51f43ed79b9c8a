package com.tencent.tauth;

/**
 * Plain stand-in for the Tencent QQ open SDK (a share service, not rebuilt): why a share failed.
 * The stand-in never fails, so none is made.
 */
public class UiError {
}

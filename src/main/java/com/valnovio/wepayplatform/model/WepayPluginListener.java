/*
 * Callback that receives a result code and optional message from WepayPlugin.
 */
package com.valnovio.wepayplatform.model;

public interface WepayPluginListener {
	void OnResult(int result, String errorMsg);
}

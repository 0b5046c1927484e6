/*
 * Callback that receives a found address as a single string.
 */
package com.veldatia.forcemanager.utils;

public interface OnAddressResultListener {
	void onAddressResult(String foundAddress);
}

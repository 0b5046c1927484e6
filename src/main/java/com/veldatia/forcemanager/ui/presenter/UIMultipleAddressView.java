/*
 * Declares an interface with no methods, so implementing it adds no obligations.
 */
package com.veldatia.forcemanager.ui.presenter;

public interface UIMultipleAddressView {
}

/*
 * Declares a single back-press callback for implementers to handle.
 */
package com.veldatia.forcemanager.ui;

public interface IFragmentBackable {
    void onBackPressed();
}

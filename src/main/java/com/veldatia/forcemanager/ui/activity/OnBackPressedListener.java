package com.veldatia.forcemanager.ui.activity;

/**
 * Implemented by crud fragments that must know when the user leaves the screen with back.
 */
public interface OnBackPressedListener {
    void setOnBackPressed();
}

/*
 * Callback contract that the presenter uses to push each tick value to the view and to get a
 * Context.
 */
package com.veldatia.forcemanager.ui.widget.custom.view.countdown_textview;

import android.content.Context;

public interface CountDownTextViewPresenterView {
    void setCountDown(long currTime);
    Context getContext();
}

/*
 * Infers keyboard visibility from height changes of a root view. It calls onShowKeyboard when the
 * view shrinks and onHideKeyboard when it grows. The constructor registers it on the view's tree
 * observer, so removeListener is needed to stop callbacks; disable only mutes them.
 */
package com.veldatia.forcemanager.ui;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

abstract class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private int lastHeight = -1;
    private boolean isEnabled = true;
    private final View rootLayout;

    public KeyboardListener(View rl) {
        rootLayout = rl;
        rl.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // The first layout only records the baseline height, so no callback fires for it.
        if (lastHeight == -1) lastHeight = rootLayout.getHeight();
        if (lastHeight != rootLayout.getHeight() && isEnabled) {
            if (lastHeight > rootLayout.getHeight()) {
                Log.d("KeyboardListener", "open --->");
                onShowKeyboard();
            } else {
                Log.d("KeyboardListener", "hide --->");
                onHideKeyboard();
            }
            // While disabled the stored height is not updated, so after enabling, the next change
            // is measured against the height from before disabling.
            lastHeight = rootLayout.getHeight();
        }

    }

    public void removeListener() {
        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public void disable() {
        isEnabled = false;
    }

    public void enabled() {
        isEnabled = true;
    }

    public abstract void onShowKeyboard();

    public abstract void onHideKeyboard();
}

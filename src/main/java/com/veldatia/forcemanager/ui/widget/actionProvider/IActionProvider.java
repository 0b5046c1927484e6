/*
 * Declares a single callback, onInflate, that passes an ActionProvider to its implementer.
 */
package com.veldatia.forcemanager.ui.widget.actionProvider;

import androidx.core.view.ActionProvider;

public interface IActionProvider {
    void onInflate(ActionProvider mActionProvider);
}

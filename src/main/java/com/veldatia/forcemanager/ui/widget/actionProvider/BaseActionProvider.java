/*
 * Base for toolbar action providers that lets an optional IActionProvider callback run. Subclasses
 * call config() from onCreateActionView once their view exists, passing themselves to onInflate.
 */
package com.veldatia.forcemanager.ui.widget.actionProvider;

import android.content.Context;

import androidx.core.view.ActionProvider;

public abstract class BaseActionProvider extends ActionProvider {
    private IActionProvider iActionProvider;

    public BaseActionProvider(Context context) {
        super(context);
    }

    public void setiActionProvider(IActionProvider iActionProvider) {
        this.iActionProvider = iActionProvider;
    }

    public void config(){
        if (iActionProvider != null)
            iActionProvider.onInflate(this);
    }
}

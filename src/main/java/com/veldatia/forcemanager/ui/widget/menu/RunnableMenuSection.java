/*
 * Menu row that carries a Runnable for callers to retrieve; nothing in this class runs it.
 */
package com.veldatia.forcemanager.ui.widget.menu;

import android.content.Context;

public class RunnableMenuSection extends MenuSection {

    /**
     * Package-private and null until setRunnable is called.
     */
    Runnable runnable;

    public RunnableMenuSection(Context context, int position, boolean visible) {
        super(context, position, visible, false);
    }


    public Runnable getRunnable() {
        return runnable;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }


}

/*
 * Single callback that updates a menu section using a Context.
 */
package com.veldatia.forcemanager.ui.interfaces;

import android.content.Context;

public interface IUpdateMenuSection {
    void update(Context context);
}

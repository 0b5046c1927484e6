/*
 * A plain holder that pairs a tab's fragment with an int style, which the adapters shown fill with
 * a drawable id, and an entity type.
 */
package com.veldatia.forcemanager2.ui.adapter.tabs;

import androidx.fragment.app.Fragment;

public class Tabs {
    public int style;
    public Fragment fragment;
    public int entityType;


    public Tabs(int style, Fragment fragment, int entityType) {
        this.style = style;
        this.fragment = fragment;
        this.entityType = entityType;
    }
}

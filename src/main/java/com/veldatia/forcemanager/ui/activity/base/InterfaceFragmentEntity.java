/*
 * Operations a host activity forwards to its entity fragment: text search, filter replacement with
 * optional reload, and switching a search background mode.
 */
package com.veldatia.forcemanager.ui.activity.base;

import com.veldatia.forcemanager.EntityBreadCrumb;

public interface InterfaceFragmentEntity {

    void search(String request);

    void changeFilter(EntityBreadCrumb filter);

    void changeFilter(EntityBreadCrumb filter, boolean needReload);

    int getCurrentEntityTypeForSearch();

    void setBackgroundModeSearchOn();

    void setBackgroundModeSearchOff();
}

/*
 * Contract for a breadcrumb view that tracks a folder id and reacts to clicks.
 */
package com.veldatia.forcemanager2.ui.views.widgets;

public interface IBreadCrumbView extends IDocumentIdView {

    @Override
    String getIdFolder();
    void setIdFolder(String idFolder);

    void breadCrumbClicked();
}

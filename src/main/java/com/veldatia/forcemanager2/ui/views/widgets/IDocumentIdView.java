/*
 * Minimal contract for any view that can report its current folder id.
 */
package com.veldatia.forcemanager2.ui.views.widgets;

public interface IDocumentIdView {
    String getIdFolder();
}

/*
 * Single callback for clearing the chips view of a filter.
 */
package com.veldatia.forcemanager.ui.interfaces;

public interface IClearFilter {
    void clearChipsView();
}

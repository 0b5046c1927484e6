/*
 * Marker for pages the magic card pager shows; declares no methods.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.agenda.adapters;

public interface IPagerItem {
}

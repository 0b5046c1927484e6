/*
 * Contract for a chip: its display text and read-only flag.
 */
package com.veldatia.forcemanager2.ui.views.widgets.chips.lib;

public interface Chip {
    public boolean isReadOnly();

    public String getText();
}

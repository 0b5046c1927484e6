package com.veldatia.forcemanager2.ui.views.widgets.chips.lib.interfaces;

import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

/**
 * Lets a chip listener remove a chip from its view.
 */
public interface IChipsActionView {
    void remove(Chip chip);
}

/*
 * Receives a clicked chip plus the view that can remove chips.
 */
package com.veldatia.forcemanager2.ui.views.widgets.chips.lib;

import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.interfaces.IChipsActionView;

public interface OnChipClickListener {
    public void onChipClick(Chip chip, IChipsActionView chipsActionView);
}

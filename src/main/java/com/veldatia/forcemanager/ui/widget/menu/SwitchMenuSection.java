/*
 * Menu row with a visible switch bound to a boolean setting: the switch starts from the stored
 * value, and each toggle writes the new value back under the same key.
 */
package com.veldatia.forcemanager.ui.widget.menu;

import android.content.Context;
import android.widget.CompoundButton;

import com.veldatia.forcemanager.Settings;

public class SwitchMenuSection extends MenuSection implements CompoundButton.OnCheckedChangeListener {

    private String settingsKey;

    public SwitchMenuSection(Context context, int position, boolean visible,String settingsKey) {
        super(context, position, visible, true);
        this.settingsKey = settingsKey;
        // The checked state is set before the listener is attached, so loading the initial value
        // does not trigger a save.
        this.switchCompat.setChecked(Settings.getSettingsBooleanBykey(context,settingsKey));
        this.switchCompat.setOnCheckedChangeListener(this);
    }

    /**
     * Subclasses override this to add work after a toggle; onCheckedChanged always goes through
     * it.
     */
    protected void saveSectionState(boolean isChecked){
        Settings.setSettingsBooleanBykey(context,settingsKey, isChecked);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        saveSectionState(isChecked);
    }
}

// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting.components): a chart part that can be switched off.
package com.github.mikephil.charting.components;

public class ComponentBase {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

package com.veldatia.forcemanager.ui.interfaces;

/**
 * Todas aquellas views que se les establece la visibility en el constructor de acuerdo al archivo de configuración deben implementar esta interfaz.
 */
public interface ILockedVisibilityByConfigFile {
    /**
     * Applies the visibility that the configuration file fixes for this view.
     */
    void setLockedByConfig(boolean visibility);
}

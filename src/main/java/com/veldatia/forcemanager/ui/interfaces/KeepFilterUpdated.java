/*
 * Single callback asking the implementer to keep its filter updated.
 */
package com.veldatia.forcemanager.ui.interfaces;

public interface KeepFilterUpdated {
    void keepFilterUpdated();
}

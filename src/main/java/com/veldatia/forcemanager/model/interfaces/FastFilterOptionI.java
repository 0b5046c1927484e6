/*
 * Describes a selectable filter option by its numeric id, its action string and its name.
 */
package com.veldatia.forcemanager.model.interfaces;

public interface FastFilterOptionI {
    int getOptionId();
    String getAction();
    String getName();
}

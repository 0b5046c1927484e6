package com.veldatia.forcemanager.model.interfaces;

/**
 * Implemented by objects that can be reset so they are treated as new entities.
 */
public interface IDuplicable {

    /**
     * Re-paramètre un objet en interne pour qu'il soit considéré comme un objet totalement nouveau.
     */
    void prepareToDuplicate();
}

/*
 * IMediator wrapper around one boolean, set in the constructor and read back through getValue.
 */
package com.veldatia.forcemanager.ui.details.objectsMediators;

public class BooleanMediator implements IMediator {
    private boolean value;

    public BooleanMediator(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}

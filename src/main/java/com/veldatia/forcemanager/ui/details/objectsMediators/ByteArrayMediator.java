/*
 * Wraps a byte array for a detail widget, storing and returning the same array without copying it.
 */
package com.veldatia.forcemanager.ui.details.objectsMediators;

public class ByteArrayMediator implements IMediator{

    private byte[] text;

    public ByteArrayMediator(byte[] text) {
        this.text = text;
    }

    public byte[] getByteArray() {
        return text;
    }
}

/*
 * Wraps image bytes for a detail widget, returning the same array that was passed in.
 */
package com.veldatia.forcemanager.ui.details.objectsMediators;

public class ImageViewMediator implements IMediator {

    private byte[] image;

    public ImageViewMediator(byte[] image) {
        this.image = image;
    }

    public byte[] getImageByteArray () {
        return image;
    }
}

/*
 * Holds a single shared integer request code, REQUEST_CROP, for callers to compare against.
 */
package com.veldatia.forcemanager.ui.widget.crop;

public class Crop {

    public static final int REQUEST_CROP = 6709;

}

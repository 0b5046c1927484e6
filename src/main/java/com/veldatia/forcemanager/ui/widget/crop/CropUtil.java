/*
 * Closes a Closeable, ignoring a null argument and any IOException.
 */
package com.veldatia.forcemanager.ui.widget.crop;

import java.io.Closeable;
import java.io.IOException;

public class CropUtil {

    private CropUtil() {
    }

    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is swallowed; runtime exceptions thrown by close still propagate.
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}

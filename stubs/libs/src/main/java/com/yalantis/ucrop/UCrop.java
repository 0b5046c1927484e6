// Stand-in for uCrop's UCrop (com.yalantis.ucrop): builds the request that UCropActivity carries out.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {

    static final String SOURCE = "ucrop.source";
    static final String DESTINATION = "ucrop.destination";
    static final String MAX_WIDTH = "ucrop.maxWidth";
    static final String MAX_HEIGHT = "ucrop.maxHeight";
    static final String WIDGET_COLOR = "ucrop.widgetColor";
    static final String TOOLBAR_COLOR = "ucrop.toolbarColor";
    static final String STATUS_BAR_COLOR = "ucrop.statusBarColor";
    static final String HIDE_BOTTOM_CONTROLS = "ucrop.hideBottomControls";
    static final String QUALITY = "ucrop.quality";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(SOURCE, source);
        extras.putParcelable(DESTINATION, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt(MAX_WIDTH, width);
        extras.putInt(MAX_HEIGHT, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, UCropActivity.class).putExtras(extras);
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }

    public static class Options {

        final Bundle bundle = new Bundle();

        public void setActiveControlsWidgetColor(int color) {
            bundle.putInt(WIDGET_COLOR, color);
        }

        public void setToolbarColor(int color) {
            bundle.putInt(TOOLBAR_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt(STATUS_BAR_COLOR, color);
        }

        public void setHideBottomControls(boolean hide) {
            bundle.putBoolean(HIDE_BOTTOM_CONTROLS, hide);
        }

        /** JPEG quality, 0 to 100. */
        public void setCompressionQuality(int quality) {
            bundle.putInt(QUALITY, quality);
        }
    }
}

/*
 * Derives each widget color from the foreground, background and primary color strings in the held
 * response. Each getter either parses one string directly or blends two of them with
 * interpolateRGB at a fixed weight of 0.4. Nothing is cached: the strings are parsed again on
 * every call, so a getter reflects the response's current field values.
 */
package io.github.jalvizo;

import android.graphics.Color;

import io.github.jalvizo.reqests.WidgetInfoResponse;

/**
 * Computes the widget colors from the configured foreground, background and primary colors.
 */
public class ColorHandler {

    WidgetInfoResponse widget;

    ColorHandler(WidgetInfoResponse widget) {
        this.widget = widget;
    }

    /**
     * Blends channel by channel, moving from A toward B by weight p: p of 0 gives A's channels and
     * 1 gives B's. For a red of 200 in A and 100 in B at p 0.4, 200*0.6 + 100*0.4 = 160. The int
     * cast truncates each channel, and Color.rgb returns an opaque color, so any alpha in A or B
     * is dropped.
     */
    public static int interpolateRGB(final int A, final int B, final float p) {
        final float ip = 1 - p;
        final int r = (int) (Color.red(A) * ip + Color.red(B) * p);
        final int g = (int) (Color.green(A) * ip + Color.green(B) * p);
        final int b = (int) (Color.blue(A) * ip + Color.blue(B) * p);
        return Color.rgb(r, g, b);
    }

    /**
     * Foreground moved 40% toward the background, giving a muted text tone; getTextPoweredByColor
     * returns the same mix.
     */
    public int getLikelyTextColor() {
        return interpolateRGB(Utils.parseColor(widget.foregroundColor), Utils.parseColor(widget.backgroundColor), 0.4f);
    }

    public int getBulletSelectedTextColor() {
        return Utils.parseColor(widget.backgroundColor);
    }

    public int getBulletTextColor() {
        return Utils.parseColor(widget.foregroundColor);
    }

    public int getBulletSelectedColor() {
        return Utils.parseColor(widget.primaryColor);
    }

    public int getTextInsideTextBoxColor() {
        return Utils.parseColor(widget.foregroundColor);
    }

    public int getTextPoweredByColor() {
        return interpolateRGB(Utils.parseColor(widget.foregroundColor), Utils.parseColor(widget.backgroundColor), 0.4f);
    }

    /**
     * Background moved 40% toward the primary color; getFooterColor returns the same mix.
     */
    public int getBulletColor() {
        return interpolateRGB(Utils.parseColor(widget.backgroundColor), Utils.parseColor(widget.primaryColor), 0.4f);
    }

    public int getFooterColor() {
        return interpolateRGB(Utils.parseColor(widget.backgroundColor), Utils.parseColor(widget.primaryColor), 0.4f);
    }

}

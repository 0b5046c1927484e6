package velbelia.complement.weekslide.utils;

/**
 * Told when the week pager settles on another page (toLeft: it went to an earlier week) and, with
 * clearData, when a drag starts.
 */
public interface OnPageScrollListener {
    void onPageScrolled(boolean toLeft, boolean clearData);
}

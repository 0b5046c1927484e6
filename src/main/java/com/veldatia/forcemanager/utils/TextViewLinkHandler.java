/*
 * Link movement method that hands the URL of a tapped link to the subclass through onLinkClick.
 * Events other than ACTION_UP go to LinkMovementMethod unchanged.
 */
package com.veldatia.forcemanager.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public abstract class TextViewLinkHandler extends LinkMovementMethod {
    public abstract void onLinkClick(String newUrl);

    @Override
    public boolean onTouchEvent(TextView textView, Spannable text, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(textView, text, event);
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts the touch point from view coordinates to layout coordinates by removing padding
        // and adding scroll.
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        URLSpan[] link = text.getSpans(off, off, URLSpan.class);
        if (link.length != 0) {
            onLinkClick(link[0].getURL());
        }
        // The lift is consumed even when no link was hit, and the span's own onClick is never
        // invoked.
        return true;
    }
}

/*
 * An edit field that keeps a hint text for a popup and ties the popup to focus, scrolling and
 * layout changes. setPopupHint stores the text: a null text dismisses and drops the popup, and a
 * non-null one calls showMessage when the field has focus. Gaining focus with a hint calls
 * showMessage, and losing focus with no hint calls hideMessage. Any scroll in the view tree calls
 * hideMessage through onScroll, and setFrame repositions an existing popup.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;

import java.lang.ref.WeakReference;

public class TextboxHint extends CustomEditTextView {
    /**
     * Null means no hint; onFocusChanged checks it to choose between showing and hiding.
     */
    private CharSequence messageHint = null;
    private HintPopup popup;

    /**
     * Kept in a field so the same instance can be both added and removed on the view tree
     * observer.
     */
    private ViewTreeObserver.OnScrollChangedListener onScroll = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            hideMessage();
        }
    };

    public TextboxHint(Context context) {
        super(context);
    }

    public TextboxHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextboxHint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    protected void init(AttributeSet attrs) {
        // Puts 15 pixels between the text and compound drawables; the one-argument constructor
        // does not call init, so it keeps the default padding.
        setCompoundDrawablePadding(15);
    }


    public void setPopupHint(CharSequence hint) {
        messageHint = hint;

        if (hint == null) {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
            popup = null;
        } else if (isFocused()) {
            showMessage();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (!focused) {
            if (messageHint == null) {
                hideMessage();
            }
        } else {
            if (messageHint != null) {
                showMessage();
            }
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    private void showMessage() {
    }

    private void hideMessage() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // The scroll listener is removed even when there is no popup, so later scrolls stop
        // calling hideMessage.
        ViewTreeObserver obs = getViewTreeObserver();
        if (obs != null) {
            obs.removeOnScrollChangedListener(onScroll);
        }
    }

    private void registerForScrollChange() {
        ViewTreeObserver obs = getViewTreeObserver();
        if (obs != null) {
            obs.addOnScrollChangedListener(onScroll);
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        final boolean res = super.setFrame(l, t, r, b);
        if (popup != null) {
            // Repositions the popup against the field after the frame changes, keeping its
            // current size.
            popup.update(this, -1, -1);
        }
        return res;
    }

    /**
     * A popup that shows the given TextView as its content at w by h pixels, with the background
     * popup_inline_error_above set on that view.
     */
    private static class HintPopup extends PopupWindow {
        private WeakReference<View> anchor;
        private TextView mView;


        public HintPopup(TextView view, int w, int h) {
            super(view, w, h);
            mView = view;

            view.setBackgroundResource(R.drawable.popup_inline_error_above);
        }
    }
}

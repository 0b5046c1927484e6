/*
 * Keeps two texts: fullText, which is what callers set or type, and the shortened text that is
 * shown. Changes to text, size or maxLines mark the view stale, and the next onDraw rebuilds the
 * shown text with StaticLayout before drawing. programmaticChange stops that rebuild's own setText
 * from overwriting fullText.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Multi-line text view that ends with an ellipsis when its text needs more than maxLines lines.
 * The whole text stays available from getFullText.
 */
public class EllipsizingTextView extends AppCompatEditText {

    private static final String ELLIPSIS = "\u2026";

    private CharSequence fullText;
    private boolean programmaticChange;
    /**
     * Cleared at the start of resetText, so an early return for zero width waits for the next size
     * change instead of retrying on every frame.
     */
    private boolean stale;

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getFullText() {
        return fullText == null ? "" : fullText.toString();
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        stale = true;
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (!programmaticChange) {
            fullText = text == null ? null : text.toString();
            stale = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        stale = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stale) {
            resetText();
        }
        super.onDraw(canvas);
    }

    private void resetText() {
        stale = false;
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        String text = getFullText();
        int maxLines = getMaxLines();
        if (width <= 0 || maxLines <= 0) {
            return;
        }
        String shown = text;
        Layout layout = createLayout(text, width);
        if (layout.getLineCount() > maxLines) {
            String work = text.substring(0, layout.getLineEnd(maxLines - 1)).trim();
            while (!work.isEmpty() && createLayout(work + ELLIPSIS, width).getLineCount() > maxLines) {
                work = work.substring(0, work.length() - 1).trim();
            }
            shown = work + ELLIPSIS;
        }
        // setText is called only when the shown text really differs.
        if (!shown.contentEquals(getText())) {
            programmaticChange = true;
            // The finally clears the flag even if setText throws, so later edits still update
            // fullText.
            try {
                setText(shown);
            } finally {
                programmaticChange = false;
            }
        }
    }

    private Layout createLayout(CharSequence text, int width) {
        // Measures with the view's own paint, line spacing and padding, so the line counts match
        // what the view draws.
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }
}

// Stand-in for TextDrawable (com.amulyakhare.textdrawable): a round ShapeDrawable that draws its text.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint;
    private final String text;
    private final int fontSize;

    private TextDrawable(Builder config, String text, int color) {
        super(new OvalShape());
        getPaint().setColor(color);
        String shown = text == null ? "" : text;
        this.text = config.upperCase ? shown.toUpperCase() : shown;
        this.fontSize = config.fontSize;
        textPaint.setColor(config.textColor);
        textPaint.setTypeface(config.font);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (config.borderColor != 0) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(config.borderColor);
        } else {
            borderPaint = null;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        float side = Math.min(r.width(), r.height());
        if (borderPaint != null) {
            // Unlike the library, where withBorder's value sets the border thickness and the
            // border colour is a darker shade of the fill, here the width is a sixteenth of the
            // shorter side, at least 1 px: a 48 px circle gets a 3 px ring.
            float width = Math.max(1f, side / 16f);
            borderPaint.setStrokeWidth(width);
            RectF ring = new RectF(r);
            ring.inset(width / 2, width / 2);
            canvas.drawOval(ring, borderPaint);
        }
        textPaint.setTextSize(fontSize > 0 ? fontSize : side / 2f);
        float baseline = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), baseline, textPaint);
    }

    /** Both the shape builder and its config: withBorder takes the border colour (0: none), as the callers pass it. */
    public static class Builder {
        private int textColor = Color.WHITE;
        private int fontSize = -1;
        private boolean upperCase;
        private Typeface font = Typeface.DEFAULT;
        private int borderColor;

        public Builder beginConfig() {
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder fontSize(int size) {
            fontSize = size;
            return this;
        }

        public Builder toUpperCase() {
            upperCase = true;
            return this;
        }

        public Builder useFont(Typeface typeface) {
            font = typeface;
            return this;
        }

        public Builder withBorder(int color) {
            borderColor = color;
            return this;
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}

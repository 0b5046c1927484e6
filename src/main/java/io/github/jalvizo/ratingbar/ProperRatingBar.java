/*
 * Horizontal rating widget that makes one TextView child per tick and shows the rating as the
 * count of highlighted ticks from the left. The constructor reads the XML attributes, clamps the
 * starting rating and calls buildTicks, which creates the children once. Later, the colour and
 * number setters and each tap only change fields and call refreshTicks, which restyles the
 * existing children in place. When clickable, tapping a tick sets the rating to that tick's
 * position plus one and then tells the RatingListener. Tick count, size, spacing, text size and
 * style are fixed once the constructor has run.
 */
package io.github.jalvizo.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.github.jalvizo.R;

/**
 * Row of ticks (1..totalTicks) where the rating is the number of highlighted ticks. Ticks are a
 * symbol, or round bullets showing their number (showNumbers), or a pair of drawables.
 */
public class ProperRatingBar extends LinearLayout {

    private static final int DEFAULT_TOTAL_TICKS = 5;
    private static final String DEFAULT_SYMBOL = "\u2605";

    private int totalTicks;
    private int rating;
    private boolean clickable;
    private String symbolicTick;
    private int symbolicTickNormalColor;
    private int symbolicTickSelectedColor;
    private int numberColor;
    private int numberSelectedColor;
    private Drawable tickNormalDrawable;
    private Drawable tickSelectedDrawable;
    private int tickSize;
    private int tickSpacing;
    private float textSize;
    private int textStyle;
    private boolean showNumbers;
    private RatingListener listener;

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Each attribute that is absent from XML takes the default given in its own call below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProperRatingBar);
        try {
            totalTicks = a.getInt(R.styleable.ProperRatingBar_prb_totalTicks, DEFAULT_TOTAL_TICKS);
            rating = a.getInt(R.styleable.ProperRatingBar_prb_defaultRating, 0);
            clickable = a.getBoolean(R.styleable.ProperRatingBar_prb_clickable, true);
            symbolicTick = a.getString(R.styleable.ProperRatingBar_prb_symbolicTick);
            if (symbolicTick == null) {
                symbolicTick = DEFAULT_SYMBOL;
            }
            symbolicTickNormalColor = a.getColor(R.styleable.ProperRatingBar_prb_symbolicTickNormalColor, Color.LTGRAY);
            symbolicTickSelectedColor = a.getColor(R.styleable.ProperRatingBar_prb_symbolicTickSelectedColor, Color.DKGRAY);
            numberColor = a.getColor(R.styleable.ProperRatingBar_prb_symbolicTickNumberColor, Color.DKGRAY);
            // The selected number colour starts equal to the normal one; only
            // setSymbolicTickNumberSelectedColor makes them differ.
            numberSelectedColor = numberColor;
            tickNormalDrawable = a.getDrawable(R.styleable.ProperRatingBar_prb_tickNormalDrawable);
            tickSelectedDrawable = a.getDrawable(R.styleable.ProperRatingBar_prb_tickSelectedDrawable);
            // A size of 0 means no fixed size, and buildTicks then shares the row width equally
            // among the ticks.
            tickSize = a.getDimensionPixelSize(R.styleable.ProperRatingBar_prb_tickSize, 0);
            tickSpacing = a.getDimensionPixelSize(R.styleable.ProperRatingBar_prb_tickSpacing,
                    getResources().getDimensionPixelSize(R.dimen.prb_drawable_tick_default_spacing));
            textSize = a.getDimension(R.styleable.ProperRatingBar_android_textSize,
                    getResources().getDimension(R.dimen.prb_symbolic_tick_default_text_size));
            textStyle = a.getInt(R.styleable.ProperRatingBar_android_textStyle, Typeface.NORMAL);
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle();
        }
        // Clamps the XML rating into 0..totalTicks: a default of 7 on five ticks becomes 5, and -2
        // becomes 0.
        rating = Math.max(0, Math.min(rating, totalTicks));
        buildTicks();
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        // Clamped the same way as in the constructor, so setRating(9) on a five-tick bar stores 5.
        this.rating = Math.max(0, Math.min(rating, totalTicks));
        refreshTicks();
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }

    public void showNumbers() {
        showNumbers = true;
        refreshTicks();
    }

    public void hideNumbers() {
        showNumbers = false;
        refreshTicks();
    }

    /**
     * Bullet color of the selected ticks.
     */
    public void setCustomTextSelectedColor(int color) {
        symbolicTickSelectedColor = color;
        refreshTicks();
    }

    /**
     * Bullet color of the ticks that are not selected.
     */
    public void setCustomTextNormalColor(int color) {
        symbolicTickNormalColor = color;
        refreshTicks();
    }

    public void setSymbolicTickNumberColor(int color) {
        numberColor = color;
        refreshTicks();
    }

    public void setSymbolicTickNumberSelectedColor(int color) {
        numberSelectedColor = color;
        refreshTicks();
    }

    private void buildTicks() {
        removeAllViews();
        for (int i = 0; i < totalTicks; i++) {
            TextView tick = new TextView(getContext());
            tick.setGravity(Gravity.CENTER);
            tick.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tick.setTypeface(tick.getTypeface(), textStyle);
            // The zero-based index kept as a tag is what the click handler reads back to compute
            // the rating.
            tick.setTag(R.id.prb_tick_tag_id, i);
            // With a tickSize each tick is a fixed square; without one, width 0 and weight 1 split
            // the bar's width equally.
            LayoutParams params = tickSize > 0 ? new LayoutParams(tickSize, tickSize) : new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            // Spacing goes only between ticks, so the first tick has no left margin.
            if (i > 0) {
                params.leftMargin = tickSpacing;
            }
            if (clickable) {
                tick.setOnClickListener(v -> {
                    // Tapping the third tick (tag 2) sets rating 3 and highlights ticks 0 to 2; no
                    // clamp is needed because a tag is at most totalTicks - 1.
                    rating = (Integer) v.getTag(R.id.prb_tick_tag_id) + 1;
                    refreshTicks();
                    if (listener != null) {
                        // Called after the redraw, so the listener reads the new value through
                        // getRating.
                        listener.onRatePicked(this);
                    }
                });
            }
            addView(tick, params);
        }
        // Gives the new children their first look for the current rating.
        refreshTicks();
    }

    private void refreshTicks() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tick = (TextView) getChildAt(i);
            // Tick i is highlighted when its index is below the rating, so rating 0 highlights
            // none.
            boolean selected = i < rating;
            // Drawables are used only when both are set and numbers are hidden; with numbers
            // shown, or only one drawable set, a symbolic style below applies instead.
            if (tickNormalDrawable != null && tickSelectedDrawable != null && !showNumbers) {
                tick.setText(null);
                // Each tick gets its own mutated copy from the drawable's constant state, so ticks
                // never share one Drawable instance or its state.
                tick.setBackground(selected ? tickSelectedDrawable.getConstantState().newDrawable().mutate()
                        : tickNormalDrawable.getConstantState().newDrawable().mutate());
            } else if (showNumbers) {
                // A new oval is built for every tick on every refresh and filled with the selected
                // or normal symbol colour.
                GradientDrawable bullet = new GradientDrawable();
                bullet.setShape(GradientDrawable.OVAL);
                bullet.setColor(selected ? symbolicTickSelectedColor : symbolicTickNormalColor);
                tick.setBackground(bullet);
                // Labels are 1-based: the first tick shows 1.
                tick.setText(String.valueOf(i + 1));
                tick.setTextColor(selected ? numberSelectedColor : numberColor);
            } else {
                // Clears any background left over from the drawable or numbered modes.
                tick.setBackground(null);
                tick.setText(symbolicTick);
                tick.setTextColor(selected ? symbolicTickSelectedColor : symbolicTickNormalColor);
            }
        }
    }
}

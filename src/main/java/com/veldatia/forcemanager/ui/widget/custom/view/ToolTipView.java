/*
 * A help bubble that floats above an anchor view, with a close button and a tinted background
 * whose arrow side depends on its settings. The static factories inflate a bottom-arrow or
 * top-arrow layout, and onFinishInflate wires clicks and the default background. Owners then call
 * setAlign, setMarginBottom, setToolTipId and seViewContent. Afterwards each anchor layout change,
 * or a visibility change once measured, recomputes X from align, Y from the bottom margin and
 * density, and runs a fade. A click notifies the owner through ToolTipViewInterface and then
 * stores a per-id flag in Settings, which isChecked reads back.
 */
package com.veldatia.forcemanager.ui.widget.custom.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;

public class ToolTipView extends RelativeLayout implements View.OnClickListener {

    /**
     * Horizontal placement modes for align. The arrow's side comes separately from ARROW_POSITION.
     */
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    View imageButton;
    TextView textView;

    private int align = LEFT;
    /**
     * Bottom margin in pixels, as passed in by setMarginBottom. It is multiplied by density again
     * when Y is set.
     */
    private int bottom = 0;
    private String toolTipId;
    /**
     * Only TOP_*, BOTTOM_* or NONE matters for the switch; the left, centre or right part is taken
     * from align. It must be set through setAlign before the anchor lays out, because the layout
     * listener switches on it.
     */
    private ARROW_POSITION arrowPosition;

    private ToolTipViewInterface toolTipViewInterface;

    public enum ARROW_POSITION {
        NONE,
        TOP_LEFT,
        TOP_CENTER,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_CENTER,
        BOTTOM_RIGHT
    }

    public interface ToolTipViewInterface {
        void onClick(ToolTipView toolTipView);
    }

    public ToolTipView(Context context) {
        super(context);
    }

    public ToolTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflates without attaching, so the caller decides where to add the bubble. The element with
     * id tooltip_widget in the layout must be a ToolTipView, or the cast fails.
     */
    public static ToolTipView getBottomArrowView(LayoutInflater inflater, ViewGroup tooltipGroup) {
        View view = inflater.inflate(R.layout.tooltip_widget, tooltipGroup, false);
        return (ToolTipView) view.findViewById(R.id.tooltip_widget);
    }

    public static ToolTipView getTopArrowView(LayoutInflater inflater, ViewGroup tooltipGroup) {
        View view = inflater.inflate(R.layout.tooltip_top_widget, tooltipGroup, false);
        return (ToolTipView) view.findViewById(R.id.tooltip_widget);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both the close button and the bubble body share this class's click handler, so tapping
        // either one counts as dismissing the bubble.
        imageButton = this.findViewById(R.id.imagebutton_close);
        textView = (TextView) findViewById(R.id.text);
        imageButton.setOnClickListener(this);
        this.setOnClickListener(this);

        // Default bubble shape until a layout pass or a visibility change picks the one that
        // matches the arrow and alignment.
        changeBackground(R.drawable.bubble_mask1);
    }

    /**
     * Anchor view that X and Y are computed from. setVisibility reads it once the bubble has a
     * measured size.
     */
    View view;

    public void seViewContent(View view) {
        this.view = view;

        // Passing null stores null and registers no listener.
        if (view != null) {
            view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Skips layout passes where the anchor's bounds are all zero, which is the
                    // state before it has been placed.
                    if (left != 0 || top != 0 || right != 0 || bottom != 0) {

                        float density = getResources().getDisplayMetrics().density;

                        switch (arrowPosition) {
                            case NONE:
                                // Centres the bubble on the anchor's width with integer division.
                                // With an anchor 400 px wide and a bubble 200 px wide, X = 200 -
                                // 100 = 100.
                                setX((view.getWidth() / 2) - (getWidth() / 2));
                                changeBackground(R.drawable.bubble_mask_no_arrow_);
                                break;
                            case TOP_LEFT:
                            case TOP_CENTER:
                            case TOP_RIGHT:
                                if (align == LEFT) {
                                    // Top-arrow bubbles are inset 12 dp from the anchor's left;
                                    // bottom-arrow ones, below, use 8 dp.
                                    setX(view.getX() + 12 * density);
                                    changeBackground(R.drawable.bubble_mask_left_top_);
                                } else if (align == CENTER) {
                                    setX((view.getWidth() / 2) - (getWidth() / 2));
                                    changeBackground(R.drawable.bubble_mask_center_top_);
                                } else if (align == RIGHT) {

                                    // With density 2, anchor width 400 and bubble width 200, X =
                                    // 400 - 200 - 24 = 176.
                                    setX((view.getWidth() - getWidth() - 12 * density));
                                    changeBackground(R.drawable.bubble_mask_right_top_);
                                }
                                break;
                            case BOTTOM_LEFT:
                            case BOTTOM_CENTER:
                            case BOTTOM_RIGHT:
                                if (align == LEFT) {
                                    setX(view.getX() + 8 * density);
                                    changeBackground(R.drawable.bubble_mask_left);
                                } else if (align == CENTER) {
                                    setX((view.getWidth() / 2) - (getWidth() / 2));
                                    changeBackground(R.drawable.amu_bubble_mask);
                                } else if (align == RIGHT) {
                                    // Right-aligned bottom bubbles are moved here but keep
                                    // whatever background they already have.
                                    setX((view.getWidth() - getWidth() - 8 * density));
                                }
                                break;
                        }

                        // Uses the configured bottom margin, not the layout's bottom coordinate
                        setY(view.getY() - ToolTipView.this.bottom * density);
                        // Y sits above the anchor's top. With anchor Y 600, margin 30 and density
                        // 2, Y = 600 - 60 = 540.
                        animateSize();
                    }
                }
            });
        }
    }

    /**
     * Last visibility that a fade was started for, so repeated layout passes do not restart the
     * same animation. -1 means no fade has run yet.
     */
    int animVisible = -1;

    /**
     * Fades alpha 0 to 1 over 400 ms when the bubble becomes VISIBLE, and 1 to 0 when it becomes
     * GONE. Each fade runs once per change of state.
     */
    private void animateSize() {
        if (getVisibility() == View.VISIBLE && animVisible != View.VISIBLE) {
            animVisible = View.VISIBLE;
            AnimatorSet s = new AnimatorSet();

            Animator a0 = ObjectAnimator.ofFloat(this, "alpha", 0, 1);

            s.playTogether(a0);
            s.setDuration(400).start();

        } else if (getVisibility() == View.GONE && animVisible != View.GONE) {
            animVisible = View.GONE;

            AnimatorSet s = new AnimatorSet();

            Animator a0 = ObjectAnimator.ofFloat(this, "alpha", 1, 0);

            s.playTogether(a0);
            s.setDuration(400).start();

        }
    }

    /**
     * The owner is notified first, so during its callback isChecked still reports the value from
     * before this click.
     */
    @Override
    public void onClick(View v) {
        if (toolTipViewInterface != null) {
            toolTipViewInterface.onClick(this);
        }
        // Records the bubble as seen under the key "ToolTip_" plus the id; id "1" gives
        // "ToolTip_1".
        Settings.setToolTipViews(getContext(), "ToolTip_" + getToolTipId(), true);
    }

    public void setAlign(int align, ARROW_POSITION arrowPosition) {
        this.align = align;
        this.arrowPosition = arrowPosition;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setMarginBottom(int margin) {
        this.bottom = margin;
    }

    public void setToolTipViewInterface(ToolTipViewInterface toolTipViewInterface) {
        this.toolTipViewInterface = toolTipViewInterface;
    }

    public String getToolTipId() {
        return toolTipId;
    }

    public void setToolTipId(String toolTipId) {
        this.toolTipId = toolTipId;
    }

    /**
     * Reads the flag that onClick stored under the same key, which lets owners skip bubbles
     * already dismissed.
     */
    public boolean isChecked() {
        return Settings.getToolTipViews(getContext(), "ToolTip_" + getToolTipId());
    }

    /**
     * Repositions only after the first measure, because before that the measured size is 0 and no
     * placement is attempted.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (getMeasuredHeight() != 0 && getMeasuredWidth() != 0) {
            float density = getResources().getDisplayMetrics().density;

            // Left-aligned bubbles always use a 12 dp inset here, and pick the top or bottom
            // left-arrow background from arrowPosition. Centre and right keep their current
            // background.
            if (align == LEFT) {
                setX(view.getX() + 12 * density);
                changeBackground(arrowPosition == ARROW_POSITION.TOP_LEFT || arrowPosition == ARROW_POSITION.TOP_CENTER
                        || arrowPosition == ARROW_POSITION.TOP_RIGHT ? R.drawable.bubble_mask_left_top_ : R.drawable.bubble_mask_left);
            } else if (align == CENTER) {
                setX((view.getWidth() / 2) - (getWidth() / 2));
            } else if (align == RIGHT) {
                setX((view.getWidth() - getWidth() - 12 * density));
            }

            // Uses the same Y rule as the layout listener, so showing and hiding keep the bubble
            // at one height.
            setY(view.getY() - bottom * density);
            animateSize();
        }
    }

    private void changeBackground(int resource) {
        Drawable background = ContextCompat.getDrawable(getContext(), resource);
        // SRC_IN keeps the drawable's shape and alpha but replaces its colour with info_500.
        background.setColorFilter(ContextCompat.getColor(getContext(), R.color.info_500), PorterDuff.Mode.SRC_IN);
        setBackground(background);
    }
}

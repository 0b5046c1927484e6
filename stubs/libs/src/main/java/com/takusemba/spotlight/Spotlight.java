// Stand-in for Spotlight (com.takusemba.spotlight): dims a container, cuts a hole around each target in turn and shows the target's overlay.
package com.takusemba.spotlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Spotlight {

    private final List<Target> targets;
    private final int backgroundColor;
    private final ViewGroup container;
    private SpotlightView view;
    private int current = -1;

    private Spotlight(Builder builder) {
        targets = builder.targets;
        backgroundColor = builder.backgroundColor;
        container = builder.container;
    }

    /**
     * Adds the dim layer at once, whereas the library fades it in and out over a set duration and
     * animates each target's shape; this stub has no duration or animation.
     */
    public void start() {
        if (view != null || targets.isEmpty()) {
            return;
        }
        view = new SpotlightView(container.getContext());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        show(0);
    }

    /** Moves to the next target, or finishes after the last one. */
    public void next() {
        if (view == null) {
            return;
        }
        endCurrent();
        if (current + 1 < targets.size()) {
            show(current + 1);
        } else {
            finish();
        }
    }

    public void finish() {
        if (view == null) {
            return;
        }
        endCurrent();
        container.removeView(view);
        view = null;
        current = -1;
    }

    private void show(int index) {
        current = index;
        Target target = targets.get(index);
        view.removeAllViews();
        if (target.overlay != null) {
            view.addView(target.overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.target = target;
        view.invalidate();
        if (target.listener != null) {
            target.listener.onStarted();
        }
    }

    private void endCurrent() {
        if (current >= 0 && targets.get(current).listener != null) {
            targets.get(current).listener.onEnded();
        }
    }

    private class SpotlightView extends FrameLayout {

        private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] anchorAt = new int[2];
        private final int[] selfAt = new int[2];
        Target target;

        SpotlightView(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(backgroundColor);
            if (target != null && target.anchor != null && target.shape != null) {
                target.anchor.getLocationInWindow(anchorAt);
                getLocationInWindow(selfAt);
                PointF center = new PointF(anchorAt[0] - selfAt[0] + target.anchor.getWidth() / 2f,
                        anchorAt[1] - selfAt[1] + target.anchor.getHeight() / 2f);
                target.shape.draw(canvas, center, holePaint);
            }
        }
    }

    public static class Builder {

        private final Activity activity;
        private List<Target> targets = new ArrayList<>();
        private int backgroundColor = 0x99000000;
        private ViewGroup container;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTargets(List<Target> targets) {
            this.targets = targets;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Spotlight build() {
            if (container == null) {
                container = (ViewGroup) activity.getWindow().getDecorView();
            }
            return new Spotlight(this);
        }
    }
}

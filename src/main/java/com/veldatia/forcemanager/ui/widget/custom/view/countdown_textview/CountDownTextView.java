/*
 * Shows a ticking number in a text view. The setCountDown and setCountUp overloads store string
 * resource ids, and optionally color ids, in fields. They then pass the timing to a lazily created
 * presenter, which calls setCountDown(long) back on the main thread each period. When only the
 * positive text is set, the view shows the remaining count, then hides itself and stops the ticks
 * once the value reaches zero. When all three texts are set, the sign of the value picks the text
 * and the color. The ticks run until onStop or a new count is started.
 */
package com.veldatia.forcemanager.ui.widget.custom.view.countdown_textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CountDownTextView extends CustomTextView implements CountDownTextViewPresenterView {
    protected CountDownTextViewPresenter presenter;

    protected Disposable countDown;

    /**
     * -1 means "not set". All three must be set before the sign-based positive, neutral and
     * negative display is used.
     */
    protected int positiveRes = -1;
    protected int neutralRes = -1;
    protected int negativeRes = -1;

    /**
     * These defaults apply unless the nine-argument overload replaces them; neutral starts with
     * the same color as positive.
     */
    protected int positiveColorRes = R.color.positive_500;
    protected int neutralColorRes = R.color.positive_500;
    protected int negativeColorRes = R.color.negative_500;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCountDown(int positiveRes, long duration, int period, TimeUnit unit) {
        this.positiveRes = positiveRes;
        getPresenter().setCountDown(duration, period, unit);
    }

    /**
     * The neutral and negative ids are stored before delegating, so they are already in place when
     * the presenter starts ticking.
     */
    public void setCountDown(int positiveRes, int neutralRes, int negativeRes, long duration, int period, TimeUnit unit) {
        this.neutralRes = neutralRes;
        this.negativeRes = negativeRes;
        setCountDown(positiveRes, duration, period, unit);
    }

    public void setCountDown(int positiveRes, int posColorRes, int neutralRes,
                             int neutColorRes, int negativeRes, int negColorRes,
                             long duration, int period, TimeUnit unit) {
        positiveColorRes = posColorRes;
        neutralColorRes = neutColorRes;
        negativeColorRes = negColorRes;
        setCountDown(positiveRes, neutralRes, negativeRes, duration, period, unit);
    }

    /**
     * The presenter sends negative values, -(duration + counter), while counting up. With all
     * three texts set, the negative text shows the magnitude; with only the positive text set, the
     * first tick is at or below zero and hides the view.
     */
    public void setCountUp(int positiveRes, long duration, int period, TimeUnit unit) {
        this.positiveRes = positiveRes;
        getPresenter().setCountUp(duration, period, unit);
    }

    public void setCountUp(int positiveRes, int neutralRes, int negativeRes, long duration, int period, TimeUnit unit) {
        this.neutralRes = neutralRes;
        this.negativeRes = negativeRes;
        setCountUp(positiveRes, duration, period, unit);
    }

    public void onStop() {
        getPresenter().disposeIfNotYet();
    }

    /**
     * This is the presenter's per-tick callback, which runs on the main thread.
     */
    @Override
    public void setCountDown(long currTime) {
        if (hasPositiveNeutralNegativeResources()) {
            setResFromCount(currTime);
        } else if (currTime <= 0) {
            // INVISIBLE hides the text but keeps its layout space; disposing ends the interval so
            // no further ticks arrive.
            setVisibility(View.INVISIBLE);
            getPresenter().disposeIfNotYet();
        } else {
            setTextKey(positiveRes, String.valueOf(currTime));
        }
    }

    private boolean hasPositiveNeutralNegativeResources() {
        return (positiveRes != -1) && (neutralRes != -1) && (negativeRes != -1);
    }

    /**
     * For example, counting down from 2 gives 2 and 1 in the positive text and color, 0 in the
     * neutral one, and then -1 is shown as "1" with the negative text and color.
     */
    private void setResFromCount(long currTime) {
        if (currTime > 0) {
            setTextKey(positiveRes, String.valueOf(currTime));
            setTextColor(ResourcesCompat.getColor(getResources(), positiveColorRes, null));
        } else if (currTime == 0) {
            setTextKey(neutralRes, String.valueOf(currTime));
            setTextColor(ResourcesCompat.getColor(getResources(), neutralColorRes, null));
        } else {
            setTextKey(negativeRes, String.valueOf(currTime * -1));
            setTextColor(ResourcesCompat.getColor(getResources(), negativeColorRes, null));
        }
    }

    /**
     * The presenter is created on first use and handed this view; subclasses override this to
     * supply their own presenter.
     */
    protected CountDownTextViewPresenter getPresenter() {
        if (presenter == null) {
            presenter = new CountDownTextViewPresenter(this);
        }
        return presenter;
    }
}

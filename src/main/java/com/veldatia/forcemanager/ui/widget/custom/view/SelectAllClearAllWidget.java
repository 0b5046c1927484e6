/*
 * A single tappable label that switches between a select-all action and a clear action, and
 * reports each tap to a SelectAllClearAllStatusListener. mCurrentStatus holds the action the next
 * tap will perform. A tap calls the matching listener method, flips the status and swaps the label
 * through refreshLabel. Callers register the listener with setmStatusListener and call
 * setmCurrentStatus when the selection changes elsewhere, which keeps the label in step with the
 * real selection.
 */
package com.veldatia.forcemanager.ui.widget.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.IntDef;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.WidgetSelectAllClearAllBinding;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.utils.ToastUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SelectAllClearAllWidget extends BaseWidget<WidgetSelectAllClearAllBinding> {

    /**
     * Source retention means the IntDef only lets lint check that annotated ints are one of the
     * two status constants; nothing is checked at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATUS_CLEAR_ALL, STATUS_SELECT_ALL})
    public @interface CLEAR_SELECT_ALL_STATUS {
    }

    public static final int STATUS_SELECT_ALL = 1;
    public static final int STATUS_CLEAR_ALL = 0;

    public interface SelectAllClearAllStatusListener {
        void onSelectAllValues();

        void onClearAllValues();
    }

    /**
     * The action the next tap performs, not the current selection: STATUS_SELECT_ALL makes the tap
     * call onSelectAllValues. It starts as select all.
     */
    @CLEAR_SELECT_ALL_STATUS
    int mCurrentStatus = STATUS_SELECT_ALL;
    private SelectAllClearAllStatusListener mStatusListener;

    public SelectAllClearAllWidget(Context context) {
        super(context);
    }

    public SelectAllClearAllWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectAllClearAllWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected WidgetSelectAllClearAllBinding createViewBinding(LayoutInflater layoutInflater) {
        return WidgetSelectAllClearAllBinding.inflate(layoutInflater, this, true);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void configViews() {
        super.configViews();

        // With no listener, a tap only shows a toast and leaves the status unchanged, so the label
        // does not flip.
        binding.widgetSelectClearAllText.setOnClickListener(v -> {
            if (mStatusListener != null) {
                if (mCurrentStatus == STATUS_SELECT_ALL) {
                    mStatusListener.onSelectAllValues();
                } else {
                    mStatusListener.onClearAllValues();
                }
                // The flip happens after the callback, so the label then offers the opposite
                // action; after a select-all tap it shows the clear label.
                invertStatus();
            } else {
                ToastUtils.makeTextAndShowLongSafeDebug(getContext(), "SelectAllClearAllStatusListener is null");
            }
        });
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    /**
     * Passing false hides the widget with GONE. Passing true leaves visibility as it is, so a
     * widget hidden earlier stays hidden.
     */
    public void setmStatusListener(SelectAllClearAllStatusListener mStatusListener, boolean isVisible) {
        this.mStatusListener = mStatusListener;
        if (!isVisible) {
            setVisibility(GONE);
        }
    }

    @CLEAR_SELECT_ALL_STATUS
    public int getmCurrentStatus() {
        return mCurrentStatus;
    }

    /**
     * Maps the selection state to the next action. allSelected true gives STATUS_CLEAR_ALL, and
     * false gives STATUS_SELECT_ALL. The label is refreshed at once.
     */
    public void setmCurrentStatus(boolean allSelected) {
        this.mCurrentStatus = allSelected ? STATUS_CLEAR_ALL : STATUS_SELECT_ALL;
        refreshLabel();
    }

    private void invertStatus() {
        if (mCurrentStatus == STATUS_SELECT_ALL) {
            mCurrentStatus = STATUS_CLEAR_ALL;
        } else {
            mCurrentStatus = STATUS_SELECT_ALL;
        }
        refreshLabel();
    }

    private void refreshLabel() {
        int labelKey;
        if (mCurrentStatus == STATUS_SELECT_ALL) {
            labelKey = R.string.key_label_selectall;
        } else {
            labelKey = R.string.key_label_clear;
        }
        // Passes the string resource id itself, not resolved text.
        binding.widgetSelectClearAllText.setTextKey(labelKey);

    }

}

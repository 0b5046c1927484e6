package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

/**
 * Section title of a detail screen. AutoVisibleSectionByConfigFileImpl hides it when every field
 * of its section is hidden.
 */
public abstract class BaseUITitle<B extends ViewBinding> extends BaseDetailView<StringMediator, B> {

    public BaseUITitle(Context context) {
        super(context);
    }

    public BaseUITitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseUITitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract CustomTextView getText();

    /**
     * Shrinks the title so it only separates two blocks.
     */
    public abstract void setComponentAsSeparator();
}

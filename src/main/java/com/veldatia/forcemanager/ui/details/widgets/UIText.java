/*
 * Shows a single text value taken from a StringMediator and hides itself when that value is null
 * or empty, unless it has been marked always visible. The layout comes from UiTextBinding, and an
 * XML attribute can set the divider's visibility.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.UiTextBinding;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;

public class UIText extends BaseWidget<UiTextBinding> implements IDetailBase {

    private boolean isAlwaysVisible;


    public UIText(Context context) {
        super(context);
    }

    public UIText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void setAttrs(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.uiText, defStyle, 0);
            try {
                // Index 0 is passed straight to setVisibility, so the attribute's values must
                // equal View.VISIBLE, INVISIBLE or GONE; the default of 0 is VISIBLE.
                int dividerVisibility = typedArray.getInt(0, 0);
                binding.divider.setVisibility(dividerVisibility);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected UiTextBinding createViewBinding(LayoutInflater inflater) {
        return UiTextBinding.inflate(inflater, this, true);
    }

    @Override
    public void setData(IMediator mediator) {
        if (mediator != null) {
            // The mediator must be a StringMediator, because any other IMediator fails this cast.
            String value = ((StringMediator) mediator).getText();
            if (TextUtils.isEmpty(value)) {
                // With alwaysVisible set, an empty value changes nothing: the previous text and
                // visibility stay, so setData("") after setData("Madrid") still shows "Madrid".
                if (!isAlwaysVisible) {
                    setVisibility(View.GONE);
                }
            } else {
                binding.text.setText(value);
                // Visibility is restored here, so a widget hidden by an earlier empty value
                // reappears once it gets non-empty text.
                setVisibility(View.VISIBLE);
            }
        } else {
            if (!isAlwaysVisible) {
               setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Changes only the text, never the visibility, so a view hidden by setData stays hidden.
     */
    public void setText(String text) {
        binding.text.setText(text);
    }

    /**
     * Read only inside setData, so it must be set before setData is called to take effect.
     */
    public void setAlwaysVisible(boolean alwaysVisible) {
        isAlwaysVisible = alwaysVisible;
    }

    @Override
    public boolean hasPermission() {
        return true;
    }
}

/*
 * An address row that works as a Checkable by treating checked as the same thing as the view's
 * selected state, which its radio button mirrors. setData fills in the title and description and
 * hides whichever one is empty.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.veldatia.forcemanager.databinding.UiAddressItemBinding;
import com.veldatia.forcemanager2.ui.model.AddressViewModel;

/**
 * One address row with a radio mark; selecting the row checks the mark. UIChoiceSelector keeps
 * only one row checked.
 */
public class UIAddressItem extends RelativeLayout implements Checkable {

    private final UiAddressItemBinding binding;

    public UIAddressItem(Context context) {
        this(context, null);
    }

    public UIAddressItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIAddressItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = UiAddressItemBinding.inflate(LayoutInflater.from(context), this, true);
        // The radio button cannot be clicked or focused, so taps go to the row and its click
        // listener; the radio only shows the state.
        binding.radioButton.setClickable(false);
        binding.radioButton.setFocusable(false);
    }

    public void setData(AddressViewModel address) {
        setText(binding.UIBigTitle, address.getTitle());
        setText(binding.UIText, address.getDesc());
    }

    private static void setText(android.widget.TextView view, String text) {
        // Null or empty text hides the view; non-empty text sets it and makes it visible again, so
        // a reused row shows correctly.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // binding stays null until the constructor body assigns it, so an earlier call only
        // changes the selected state.
        if (binding != null) {
            binding.radioButton.setChecked(selected);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Checked and selected are the same state; for example, toggle on a selected row clears
        // both it and the radio button.
        setSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return isSelected();
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}

/*
 * Builds an action bar from ActionBarBinding and fills it at run time. setTitle writes the title
 * view. setGenericHomeAction shows the home controls and hooks them to
 * UtilsFunctions.homeActionBar. Each addAction call inflates one more item into the actions row,
 * in call order.
 */
package com.veldatia.forcemanager.ui.widget.menu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldatia.forcemanager.databinding.ActionBarBinding;
import com.veldatia.forcemanager.databinding.ActionbarItemBinding;
import com.veldatia.forcemanager.utils.UtilsFunctions;

/**
 * Simple in-layout action bar: a home button, a scrolling title and a row of actions.
 */
public class ActionBar extends RelativeLayout {

    /**
     * An action button: its icon (-1 for none), its label ("" for none) and what a tap does.
     */
    public interface Action {
        /**
         * Receives the tapped view, which is either the item's icon or its label.
         */
        void performAction(View view);

        /**
         * Any value other than -1 is passed to setImageResource as a drawable resource id.
         */
        int getDrawable();

        String getText();
    }

    private final ActionBarBinding binding;

    public ActionBar(Context context) {
        // Both shorter constructors chain to the three-argument one, so the binding is inflated
        // exactly once per bar.
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ActionBarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setTitle(CharSequence title) {
        binding.actionbarTitle.setText(title);
    }

    /**
     * The home button goes back (or to the dashboard) from the given activity.
     */
    public void setGenericHomeAction(Activity activity) {
        binding.actionbarHomeIsBack.setVisibility(VISIBLE);
        binding.actionbarHomeBtn.setVisibility(VISIBLE);
        binding.actionbarHomeBtn.setOnClickListener(v -> UtilsFunctions.homeActionBar(activity));
    }

    public void addAction(Action action) {
        // Inflated without attaching and then added with addView at the end, so each item joins
        // the row once, after the earlier items.
        ActionbarItemBinding item = ActionbarItemBinding.inflate(LayoutInflater.from(getContext()), binding.actionbarActions, false);
        if (action.getDrawable() != -1) {
            item.actionbarItem.setImageResource(action.getDrawable());
        } else {
            item.actionbarItem.setVisibility(GONE);
        }
        String text = action.getText();
        if (TextUtils.isEmpty(text)) {
            item.actionbarItemText.setVisibility(GONE);
        } else {
            item.actionbarItemText.setText(text);
            item.actionbarItemText.setOnClickListener(action::performAction);
        }
        // The icon gets the listener even when it is hidden; a gone view takes no taps, so in that
        // case only the label responds.
        item.actionbarItem.setOnClickListener(action::performAction);
        binding.actionbarActions.addView(item.getRoot());
    }
}

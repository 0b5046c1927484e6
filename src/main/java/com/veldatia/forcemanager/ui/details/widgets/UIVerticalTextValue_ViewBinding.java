/*
 * Looks up the child views of a UIVerticalTextValue by id, stores them in the widget's fields, and
 * sends clicks on both the value text and the right arrow to the widget's onArrowClick. The
 * constructor lets the base detail binding run first and then binds this widget's own views. A
 * missing id or a view of the wrong type fails with an exception at bind time, not later when a
 * field is read. unbind undoes this in reverse: it clears the fields, detaches the two click
 * listeners, and then calls the base unbind. It may run only once.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class UIVerticalTextValue_ViewBinding extends BaseDetailView_ViewBinding {
    private UIVerticalTextValue target;
    private View viewValue;
    private View viewArrow;

    public UIVerticalTextValue_ViewBinding(UIVerticalTextValue target) {
        // The widget is its own view tree, so it serves as both the target and the source searched
        // for child ids.
        this(target, target);
    }

    public UIVerticalTextValue_ViewBinding(final UIVerticalTextValue target, View source) {
        super(target, source);

        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", CustomTextView.class);
        View view;
        // The description names both the field and the click method, so a lookup failure reports
        // both of the uses that depend on this id.
        view = Utils.findRequiredView(source, R.id.valueVertical, "field 'value' and method 'onArrowClick'");
        target.value = Utils.castView(view, R.id.valueVertical, "field 'value'", CustomTextView.class);
        viewValue = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself on
        // the main thread, so a fast double tap calls onArrowClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onArrowClick();
            }
        });
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        view = Utils.findRequiredView(source, R.id.ui_vertical_text_value_arrow_right, "field 'arrow' and method 'onArrowClick'");
        target.arrow = Utils.castView(view, R.id.ui_vertical_text_value_arrow_right, "field 'arrow'", ImageView.class);
        viewArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onArrowClick();
            }
        });
    }

    @Override
    public void unbind() {
        UIVerticalTextValue target = this.target;
        // Nulling this.target right after the check makes a second unbind throw instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
        target.value = null;
        target.divider = null;
        target.arrow = null;

        // The listener is removed through the saved view, because target.value has just been set
        // to null and can no longer reach it.
        viewValue.setOnClickListener(null);
        viewValue = null;
        viewArrow.setOnClickListener(null);
        viewArrow = null;

        super.unbind();
    }
}

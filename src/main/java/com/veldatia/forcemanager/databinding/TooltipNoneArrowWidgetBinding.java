/*
 * Binds the tooltip_none_arrow_widget layout, a ToolTipView root holding a close ImageView and a
 * CustomTextView. inflate creates the view unattached, optionally adds it to the parent, and
 * delegates to bind, which looks up both children by id and fails on the first one absent.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.view.ToolTipView;

public final class TooltipNoneArrowWidgetBinding implements ViewBinding {
    private final ToolTipView rootView;

    public final ImageView imagebuttonClose;

    public final CustomTextView text;

    /**
     * Same instance as the root, since bind passes the cast root twice.
     */
    public final ToolTipView tooltipWidget;

    private TooltipNoneArrowWidgetBinding(ToolTipView rootView, ImageView imagebuttonClose, CustomTextView text, ToolTipView tooltipWidget) {
        this.rootView = rootView;
        this.imagebuttonClose = imagebuttonClose;
        this.text = text;
        this.tooltipWidget = tooltipWidget;
    }

    @Override
    public ToolTipView getRoot() {
        return this.rootView;
    }

    public static TooltipNoneArrowWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TooltipNoneArrowWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tooltip_none_arrow_widget, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static TooltipNoneArrowWidgetBinding bind(View rootView) {
        // id always holds the last id looked up, so on failure it names the child that was not
        // found: if the close button is present but the text is not, the message names R.id.text.
        int id;
        id = R.id.imagebutton_close;
        ImageView imagebuttonClose = ViewBindings.findChildViewById(rootView, id);
        if (imagebuttonClose != null) {
            id = R.id.text;
            CustomTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                // The root is cast only after both children are found, and a root of another type
                // throws ClassCastException.
                ToolTipView tooltipWidget = (ToolTipView)rootView;
                return new TooltipNoneArrowWidgetBinding(tooltipWidget, imagebuttonClose, text, tooltipWidget);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

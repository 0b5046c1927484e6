/*
 * Binds the widget_campaign_filters layout: the root LinearLayout doubles as the placeholder
 * container, and a single switch widget is found by id beneath it. inflate builds the tree and
 * passes its root to bind. bind returns the holder, or throws naming the switch's id when that
 * switch is absent.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SwitchWidget;

public final class WidgetCampaignFiltersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; bind assigns it by cast rather than lookup.
     */
    @NonNull
    public final LinearLayout placeHolder;

    @NonNull
    public final SwitchWidget widgetCampaignsFiltersActiveCampaigns;

    private WidgetCampaignFiltersBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout placeHolder,
            @NonNull SwitchWidget widgetCampaignsFiltersActiveCampaigns) {
        this.rootView = rootView;
        this.placeHolder = placeHolder;
        this.widgetCampaignsFiltersActiveCampaigns = widgetCampaignsFiltersActiveCampaigns;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetCampaignFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetCampaignFiltersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so the value returned is this layout's root; parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.widget_campaign_filters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetCampaignFiltersBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            // This cast runs before any id is assigned, so a root of another type throws
            // ClassCastException instead of the missing-view exception.
            LinearLayout placeHolder = (LinearLayout) rootView;

            // The only lookup here, so this is the only id the exception below can report.
            id = R.id.widget_campaigns_filters_active_campaigns;
            SwitchWidget widgetCampaignsFiltersActiveCampaigns = ViewBindings.findChildViewById(rootView, id);
            if (widgetCampaignsFiltersActiveCampaigns == null) {
                break missingId;
            }

            return new WidgetCampaignFiltersBinding((LinearLayout) rootView, placeHolder,
                    widgetCampaignsFiltersActiveCampaigns);
        }
        // getResourceName converts the id into its
        // package:id/widget_campaigns_filters_active_campaigns form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

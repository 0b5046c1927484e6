/*
 * Keeps direct references to the OpportunityMapWidget and UIEntityValue children of the
 * ui_widget_opportunity_map layout and to its LinearLayout root. Inflation passes the root to
 * bind, which finds both children by id and constructs the binding only when both are present.
 * Otherwise bind throws a NullPointerException naming the missing id.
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
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.map.OpportunityMapWidget;

public final class UiWidgetOpportunityMapBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final OpportunityMapWidget map;

    @NonNull
    public final UIEntityValue uiWidgetMapEntity;

    private UiWidgetOpportunityMapBinding(@NonNull LinearLayout rootView,
            @NonNull OpportunityMapWidget map, @NonNull UIEntityValue uiWidgetMapEntity) {
        this.rootView = rootView;
        this.map = map;
        this.uiWidgetMapEntity = uiWidgetMapEntity;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiWidgetOpportunityMapBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no layout params are built from the root's XML layout
        // attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiWidgetOpportunityMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_widget_opportunity_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiWidgetOpportunityMapBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported below.
        int id;
        missingId: {
            // Children are sought below the root, not on it. map is looked up first, so if it is
            // absent it is the id reported, even when ui_widget_map_entity is also missing.
            id = R.id.map;
            OpportunityMapWidget map = ViewBindings.findChildViewById(rootView, id);
            if (map == null) {
                break missingId;
            }

            id = R.id.ui_widget_map_entity;
            UIEntityValue uiWidgetMapEntity = ViewBindings.findChildViewById(rootView, id);
            if (uiWidgetMapEntity == null) {
                break missingId;
            }

            // Casting the root to LinearLayout makes a root of another type fail with
            // ClassCastException rather than NullPointerException.
            return new UiWidgetOpportunityMapBinding((LinearLayout) rootView, map,
                    uiWidgetMapEntity);
        }
        // The id's full resource name, package:type/entry, goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the widget_agenda_task_filters layout to typed references. inflate turns the layout
 * resource into a view tree and hands its root to bind. bind looks up the completed, environment
 * and responsable filter widgets among the root's children and wraps them, with the root, in a
 * holder whose fields are final. Each call builds a new holder, and no state is shared between
 * instances.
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
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.FilterSelectorWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;

public final class WidgetAgendaTaskFiltersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FilterSelectorWidget completed;

    @NonNull
    public final SelectorValuesCheckboxListWidget environment;

    /**
     * Not looked up by id: bind assigns the root itself here, so placeHolder and getRoot() return
     * the same LinearLayout.
     */
    @NonNull
    public final LinearLayout placeHolder;

    @NonNull
    public final SelectorEntitiesWidget responsableFilters;

    /**
     * Private, so bind is the only way to build an instance, and every field has been checked
     * non-null before this runs.
     */
    private WidgetAgendaTaskFiltersBinding(@NonNull LinearLayout rootView,
            @NonNull FilterSelectorWidget completed,
            @NonNull SelectorValuesCheckboxListWidget environment,
            @NonNull LinearLayout placeHolder, @NonNull SelectorEntitiesWidget responsableFilters) {
        this.rootView = rootView;
        this.completed = completed;
        this.environment = environment;
        this.placeHolder = placeHolder;
        this.responsableFilters = responsableFilters;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetAgendaTaskFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout parameters from the XML have no
        // container to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetAgendaTaskFiltersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater so that the returned view is this layout's own root
        // rather than parent; attaching is done by hand below. When attachToParent is true, parent
        // must be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.widget_agenda_task_filters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetAgendaTaskFiltersBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.completed;
            // Lookups run in declaration order, and id always holds the one being tried, so when
            // both completed and environment are absent the exception names completed.
            FilterSelectorWidget completed = ViewBindings.findChildViewById(rootView, id);
            if (completed == null) {
                break missingId;
            }

            id = R.id.environment;
            SelectorValuesCheckboxListWidget environment = ViewBindings.findChildViewById(rootView, id);
            if (environment == null) {
                break missingId;
            }

            // A cast, not a lookup: a root that is not a LinearLayout throws ClassCastException
            // here, after the first two lookups have already succeeded.
            LinearLayout placeHolder = (LinearLayout) rootView;

            id = R.id.responsable_filters;
            SelectorEntitiesWidget responsableFilters = ViewBindings.findChildViewById(rootView, id);
            if (responsableFilters == null) {
                break missingId;
            }

            return new WidgetAgendaTaskFiltersBinding((LinearLayout) rootView, completed, environment,
                    placeHolder, responsableFilters);
        }
        // getResourceName turns the numeric id into a package:type/entry name, so the message ends
        // in something like id/responsable_filters.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the widget_attendee_crud_layout tree in a holder with typed references to its banner, chip
 * items, title and notify-all switch. inflate creates the tree and hands its root to bind. bind
 * resolves the four children by id in a set order. It either returns a fully populated holder or
 * throws on the first id it cannot find.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudSwitchView;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.custom.CustomInfoBanner;
import com.veldatia.forcemanager.ui.widget.standard.WidgetMultipleEntityChipItems;

public final class WidgetAttendeeCrudLayoutBinding implements ViewBinding {
    /**
     * The root LinearLayout; it is not searched for by id but taken from the argument to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomInfoBanner widgetAttendeeCrudBanner;

    @NonNull
    public final WidgetMultipleEntityChipItems widgetAttendeeCrudChipView;

    @NonNull
    public final UITitle widgetAttendeeCrudTitle;

    @NonNull
    public final CrudSwitchView widgetCrudCalendarNotifyAllParticipants;

    /**
     * Private, so every instance comes from bind, which rejects any null child before getting
     * here.
     */
    private WidgetAttendeeCrudLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull CustomInfoBanner widgetAttendeeCrudBanner,
            @NonNull WidgetMultipleEntityChipItems widgetAttendeeCrudChipView,
            @NonNull UITitle widgetAttendeeCrudTitle,
            @NonNull CrudSwitchView widgetCrudCalendarNotifyAllParticipants) {
        this.rootView = rootView;
        this.widgetAttendeeCrudBanner = widgetAttendeeCrudBanner;
        this.widgetAttendeeCrudChipView = widgetAttendeeCrudChipView;
        this.widgetAttendeeCrudTitle = widgetAttendeeCrudTitle;
        this.widgetCrudCalendarNotifyAllParticipants = widgetCrudCalendarNotifyAllParticipants;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetAttendeeCrudLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument form with no parent and no attachment; the caller adds
        // getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetAttendeeCrudLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the layout's root, which bind
        // needs; passing parent still lets it build layout parameters for that root. A true
        // attachToParent with a null parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.widget_attendee_crud_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetAttendeeCrudLayoutBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        // Labeled block: a break skips the return and lands on the exception code, with id left at
        // the failed lookup.
        missingId: {
            id = R.id.widget_attendee_crud_banner;
            CustomInfoBanner widgetAttendeeCrudBanner = ViewBindings.findChildViewById(rootView, id);
            if (widgetAttendeeCrudBanner == null) {
                break missingId;
            }

            id = R.id.widget_attendee_crud_chip_view;
            WidgetMultipleEntityChipItems widgetAttendeeCrudChipView = ViewBindings.findChildViewById(rootView, id);
            if (widgetAttendeeCrudChipView == null) {
                break missingId;
            }

            id = R.id.widget_attendee_crud_title;
            UITitle widgetAttendeeCrudTitle = ViewBindings.findChildViewById(rootView, id);
            if (widgetAttendeeCrudTitle == null) {
                break missingId;
            }

            // Last lookup; reaching the constructor means all four children were found under
            // rootView.
            id = R.id.widget_crud_calendar_notify_all_participants;
            CrudSwitchView widgetCrudCalendarNotifyAllParticipants = ViewBindings.findChildViewById(rootView, id);
            if (widgetCrudCalendarNotifyAllParticipants == null) {
                break missingId;
            }

            // The cast runs only after every lookup passes, so a root of another type throws
            // ClassCastException rather than the missing-view exception.
            return new WidgetAttendeeCrudLayoutBinding((LinearLayout) rootView, widgetAttendeeCrudBanner,
                    widgetAttendeeCrudChipView, widgetAttendeeCrudTitle, widgetCrudCalendarNotifyAllParticipants);
        }
        // For example, a layout that has the banner and chip view but lacks
        // widget_attendee_crud_title fails the third check. getResourceName then turns that id
        // into its full package:id/widget_attendee_crud_title name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

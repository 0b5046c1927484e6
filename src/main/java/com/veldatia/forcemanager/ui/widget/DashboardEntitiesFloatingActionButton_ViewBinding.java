/*
 * Binds the dashboard action button's child views to its fields by resource id and routes taps on
 * the overlay to hideOptions. The constructor must finish before the widget reads those fields.
 * unbind reverses it once: it nulls each field, detaches the overlay listener and then lets the
 * base binding clear its own part.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.cognitive.QuickCreationWidget;

public final class DashboardEntitiesFloatingActionButton_ViewBinding extends BaseDashboardActionButton_ViewBinding {
  private DashboardEntitiesFloatingActionButton target;

  private View viewOverlayBackground;

  public DashboardEntitiesFloatingActionButton_ViewBinding(DashboardEntitiesFloatingActionButton target) {
    // The widget itself is the root searched for every id.
    this(target, target);
  }

  public DashboardEntitiesFloatingActionButton_ViewBinding(final DashboardEntitiesFloatingActionButton target,
      View source) {
    // The base binding fills its fields first, and this class then binds only the ones it adds.
    super(target, source);

    this.target = target;

    View view;
    target.extendedFabsLayout = Utils.findRequiredViewAsType(source, R.id.extended_fabs_layout, "field 'extendedFabsLayout'", LinearLayout.class);
    // One lookup serves as both the field and the click source. A missing id makes the lookup
    // throw, with this description in the message.
    view = Utils.findRequiredView(source, R.id.fab_overlay_background, "field 'overlayBackground' and method 'hideOptions'");
    target.overlayBackground = Utils.castView(view, R.id.fab_overlay_background, "field 'overlayBackground'", FrameLayout.class);
    // Kept so unbind can remove the listener even after the widget's field has been nulled.
    viewOverlayBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideOptions();
      }
    });
    target.whatsappButton = Utils.findRequiredViewAsType(source, R.id.fab_expanded_option_whatsapp, "field 'whatsappButton'", WhatsappFloatingActionButton.class);
    target.agendaButton = Utils.findRequiredViewAsType(source, R.id.fab_expanded_option2, "field 'agendaButton'", EntityExtendedFloatingActionButton.class);
    target.quickCreationWidget = Utils.findRequiredViewAsType(source, R.id.quick_creation_widget, "field 'quickCreationWidget'", QuickCreationWidget.class);
  }

  @Override
  public void unbind() {
    DashboardEntitiesFloatingActionButton target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extendedFabsLayout = null;
    target.overlayBackground = null;
    target.whatsappButton = null;
    target.agendaButton = null;
    target.quickCreationWidget = null;

    viewOverlayBackground.setOnClickListener(null);
    viewOverlayBackground = null;

    super.unbind();
  }
}

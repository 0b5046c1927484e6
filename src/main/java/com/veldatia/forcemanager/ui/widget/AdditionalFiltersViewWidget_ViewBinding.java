/*
 * Binds an AdditionalFiltersViewWidget's filter list, its no-connection widget, a disable mask and
 * an edit button, and routes clicks on the mask and the button to the widget. Required lookups
 * throw if an id is missing or the view has another type. Only the two clickable views are also
 * kept in this binding, which is what lets unbind remove their listeners after clearing the
 * widget's fields. Calling unbind twice throws because target is nulled on the first call.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;

public class AdditionalFiltersViewWidget_ViewBinding implements Unbinder {
  private AdditionalFiltersViewWidget target;

  private View disableMaskView;

  private View editButtonView;

  @UiThread
  public AdditionalFiltersViewWidget_ViewBinding(AdditionalFiltersViewWidget target) {
    this(target, target);
  }

  @UiThread
  public AdditionalFiltersViewWidget_ViewBinding(final AdditionalFiltersViewWidget target,
      View source) {
    this.target = target;

    View view;
    target.additionalFiltersViewList = Utils.findRequiredViewAsType(source, R.id.widget_additional_filters_view_list, "field 'additionalFiltersViewList'", RecyclerView.class);
    target.noInternetConnectionWidget = Utils.findRequiredViewAsType(source, R.id.widget_additional_filters_view_no_connection_widget, "field 'noInternetConnectionWidget'", NoInternetConnectionWidget.class);
    // The mask is stored as a plain View with no cast, so any view type in the layout is accepted
    // for it.
    view = Utils.findRequiredView(source, R.id.widget_additional_filters_view_disable_mask, "field 'disableMask' and method 'onDisabledMaskClick'");
    target.disableMask = view;
    disableMaskView = view;
    // Taps on the mask reach onDisabledMaskClick through a DebouncingOnClickListener, which
    // filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDisabledMaskClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.widget_additional_filters_view_edit, "field 'editButton' and method 'onEditClick'");
    target.editButton = Utils.castView(view, R.id.widget_additional_filters_view_edit, "field 'editButton'", CustomButton.class);
    editButtonView = view;
    // The edit button's click goes to onEditClick; target is final so this listener can capture
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdditionalFiltersViewWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.additionalFiltersViewList = null;
    target.noInternetConnectionWidget = null;
    target.disableMask = null;
    target.editButton = null;

    // Listener removal comes after the target fields are nulled; that order works because these
    // separate references are still set.
    disableMaskView.setOnClickListener(null);
    disableMaskView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
  }
}

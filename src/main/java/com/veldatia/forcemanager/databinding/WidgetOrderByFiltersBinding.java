/*
 * Binds the widget_order_by_filters layout to typed fields: five CustomRadioButton children, one
 * RadioGroup, and the LinearLayout root itself. Both inflate overloads end in bind, so bind is the
 * one place where views are looked up and checked. A binding object exists only once every
 * required child has been found. Otherwise bind throws a NullPointerException naming the first
 * absent id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomRadioButton;

public final class WidgetOrderByFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout object as rootView. bind takes it by casting the root rather than by an
   * id lookup, so getRoot() and this field always return one view.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CustomRadioButton radioAlphabetic;

  @NonNull
  public final CustomRadioButton radioByDate;

  @NonNull
  public final CustomRadioButton radioDistance;

  @NonNull
  public final CustomRadioButton radioForecastDate;

  @NonNull
  public final CustomRadioButton radioOrderByCreatedDate;

  @NonNull
  public final RadioGroup radiogroupOrder;

  /**
   * Private, so instances come only from bind, after it has confirmed that every argument is
   * non-null.
   */
  private WidgetOrderByFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout placeHolder, @NonNull CustomRadioButton radioAlphabetic,
      @NonNull CustomRadioButton radioByDate, @NonNull CustomRadioButton radioDistance,
      @NonNull CustomRadioButton radioForecastDate,
      @NonNull CustomRadioButton radioOrderByCreatedDate,
      @NonNull RadioGroup radiogroupOrder) {
    this.rootView = rootView;
    this.placeHolder = placeHolder;
    this.radioAlphabetic = radioAlphabetic;
    this.radioByDate = radioByDate;
    this.radioDistance = radioDistance;
    this.radioForecastDate = radioForecastDate;
    this.radioOrderByCreatedDate = radioOrderByCreatedDate;
    this.radiogroupOrder = radiogroupOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetOrderByFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build LayoutParams for the
    // layout's root element. The caller must supply them when adding the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetOrderByFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root gets LayoutParams of the parent's type, but attachment
    // is deferred to the addView below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.widget_order_by_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps a root that was inflated elsewhere. A lookup failure leaves the id variable naming the
   * missing view, and control breaks out to the throw at the end.
   */
  @NonNull
  public static WidgetOrderByFiltersBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // Every failed check breaks out of this labelled block and past the return, so the only normal
    // exit from bind is the constructor call.
    missingId: {
      // This cast runs before any lookup. A root that is not a LinearLayout therefore fails with
      // ClassCastException, not with the missing-id message.
      LinearLayout placeHolder = (LinearLayout) rootView;

      // Checks run in this order and stop at the first miss. If radio_by_date and radio_distance
      // are both absent, id still holds radio_by_date at the break, so only that name is reported.
      id = R.id.radio_alphabetic;
      CustomRadioButton radioAlphabetic = ViewBindings.findChildViewById(rootView, id);
      if (radioAlphabetic == null) {
        break missingId;
      }

      id = R.id.radio_by_date;
      CustomRadioButton radioByDate = ViewBindings.findChildViewById(rootView, id);
      if (radioByDate == null) {
        break missingId;
      }

      id = R.id.radio_distance;
      CustomRadioButton radioDistance = ViewBindings.findChildViewById(rootView, id);
      if (radioDistance == null) {
        break missingId;
      }

      id = R.id.radio_forecast_date;
      CustomRadioButton radioForecastDate = ViewBindings.findChildViewById(rootView, id);
      if (radioForecastDate == null) {
        break missingId;
      }

      id = R.id.radio_order_by_created_date;
      CustomRadioButton radioOrderByCreatedDate = ViewBindings.findChildViewById(rootView, id);
      if (radioOrderByCreatedDate == null) {
        break missingId;
      }

      id = R.id.radiogroup_order;
      // findChildViewById searches below the root, never the root itself. A RadioGroup used as the
      // root view would therefore count as missing.
      RadioGroup radiogroupOrder = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupOrder == null) {
        break missingId;
      }

      return new WidgetOrderByFiltersBinding((LinearLayout) rootView, placeHolder,
          radioAlphabetic, radioByDate, radioDistance, radioForecastDate,
          radioOrderByCreatedDate, radiogroupOrder);
    }
    // getResourceName turns the integer id into a readable package:id/name string, such as one
    // ending in id/radiogroup_order, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

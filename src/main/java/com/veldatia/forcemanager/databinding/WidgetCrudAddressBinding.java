/*
 * Gives typed access to the address form's child views, either by inflating the
 * widget_crud_address layout or by wrapping a view tree that already exists. Both inflate
 * overloads end in bind, which finds each child by id. It then either builds the holder or throws,
 * naming the id it could not find. The rootView and placeHolder fields point to the same
 * LinearLayout, so either one reaches the top of the form.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;

public final class WidgetCrudAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudTextView address;

  @NonNull
  public final CrudTextView addressDetail;

  @NonNull
  public final CrudTextView city;

  @NonNull
  public final CrudValueListView country;

  @NonNull
  public final CrudTextView name;

  /**
   * No id lookup fills this field: bind stores the root view itself here, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CrudTextView postalCode;

  @NonNull
  public final CrudTextView province;

  private WidgetCrudAddressBinding(@NonNull LinearLayout rootView, @NonNull CrudTextView address,
      @NonNull CrudTextView addressDetail, @NonNull CrudTextView city,
      @NonNull CrudValueListView country, @NonNull CrudTextView name,
      @NonNull LinearLayout placeHolder, @NonNull CrudTextView postalCode,
      @NonNull CrudTextView province) {
    this.rootView = rootView;
    this.address = address;
    this.addressDetail = addressDetail;
    this.city = city;
    this.country = country;
    this.name = name;
    this.placeHolder = placeHolder;
    this.postalCode = postalCode;
    this.province = province;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params, and the
    // new view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_crud_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudAddressBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.address;
      // findChildViewById is generic, so a view with this id but another type throws
      // ClassCastException on assignment instead of returning null.
      CrudTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressDetail;
      CrudTextView addressDetail = ViewBindings.findChildViewById(rootView, id);
      if (addressDetail == null) {
        break missingId;
      }

      id = R.id.city;
      CrudTextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.country;
      CrudValueListView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.name;
      CrudTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast is unchecked: a root that is not a LinearLayout throws ClassCastException here,
      // after the first five children were already found.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.postalCode;
      CrudTextView postalCode = ViewBindings.findChildViewById(rootView, id);
      if (postalCode == null) {
        break missingId;
      }

      id = R.id.province;
      CrudTextView province = ViewBindings.findChildViewById(rootView, id);
      if (province == null) {
        break missingId;
      }

      return new WidgetCrudAddressBinding((LinearLayout) rootView, address, addressDetail, city,
          country, name, placeHolder, postalCode, province);
    }
    // Only a break reaches this line, so id still holds the id just tried. getResourceName gives
    // the package:type/entry form, e.g. ending in id/city when city is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

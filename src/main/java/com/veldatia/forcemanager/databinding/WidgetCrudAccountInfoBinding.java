/*
 * Holds typed references to the account-info form layout: nine children found by id plus the root,
 * exposed again as placeHolder. The inflate overloads inflate the layout unattached, add it to a
 * parent when asked, and pass the root to bind. bind casts the root, looks up the nine children in
 * a fixed order, and either builds the holder or throws a NullPointerException naming the first
 * child not found.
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
import com.veldatia.forcemanager.ui.crud.components_widget.AccountInfoCameraView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;

public final class WidgetCrudAccountInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind casts the root once and stores it in both fields.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CrudTextView widgetCrudAccountInfoAddress;

  @NonNull
  public final CrudTextView widgetCrudAccountInfoAddressDetail;

  /**
   * Unlike its text neighbours this is a CrudValueListView, so bind expects that class under its
   * id and throws ClassCastException if the layout holds something else there.
   */
  @NonNull
  public final CrudValueListView widgetCrudAccountInfoCountry;

  @NonNull
  public final CrudTextView widgetCrudAccountInfoName;

  @NonNull
  public final CrudTextView widgetCrudAccountInfoPhone;

  /**
   * An AccountInfoCameraView, the only field of that class in this holder.
   */
  @NonNull
  public final AccountInfoCameraView widgetCrudAccountInfoPhoto;

  @NonNull
  public final CrudTextView widgetCrudAccountInfoPostalCode;

  @NonNull
  public final CrudTextView widgetCrudAccountInfoRegion;

  @NonNull
  public final CrudTextView widgetCrudAccountInfoVatNumber;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   * Most parameters share the type CrudTextView, so swapped arguments would still compile.
   */
  private WidgetCrudAccountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout placeHolder, @NonNull CrudTextView widgetCrudAccountInfoAddress,
      @NonNull CrudTextView widgetCrudAccountInfoAddressDetail,
      @NonNull CrudValueListView widgetCrudAccountInfoCountry,
      @NonNull CrudTextView widgetCrudAccountInfoName,
      @NonNull CrudTextView widgetCrudAccountInfoPhone,
      @NonNull AccountInfoCameraView widgetCrudAccountInfoPhoto,
      @NonNull CrudTextView widgetCrudAccountInfoPostalCode,
      @NonNull CrudTextView widgetCrudAccountInfoRegion,
      @NonNull CrudTextView widgetCrudAccountInfoVatNumber) {
    this.rootView = rootView;
    this.placeHolder = placeHolder;
    this.widgetCrudAccountInfoAddress = widgetCrudAccountInfoAddress;
    this.widgetCrudAccountInfoAddressDetail = widgetCrudAccountInfoAddressDetail;
    this.widgetCrudAccountInfoCountry = widgetCrudAccountInfoCountry;
    this.widgetCrudAccountInfoName = widgetCrudAccountInfoName;
    this.widgetCrudAccountInfoPhone = widgetCrudAccountInfoPhone;
    this.widgetCrudAccountInfoPhoto = widgetCrudAccountInfoPhoto;
    this.widgetCrudAccountInfoPostalCode = widgetCrudAccountInfoPostalCode;
    this.widgetCrudAccountInfoRegion = widgetCrudAccountInfoRegion;
    this.widgetCrudAccountInfoVatNumber = widgetCrudAccountInfoVatNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; the parent, if any, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.widget_crud_account_info, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudAccountInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view exception.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.widget_crud_account_info_address;
      // Because findChildViewById is generic, the cast to CrudTextView happens at this assignment;
      // a view of another class under the id throws ClassCastException, not the
      // NullPointerException below.
      CrudTextView widgetCrudAccountInfoAddress = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudAccountInfoAddress == null) {
        break missingId;
      }

      id = R.id.widget_crud_account_info_address_detail;
      CrudTextView widgetCrudAccountInfoAddressDetail = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudAccountInfoAddressDetail == null) {
        break missingId;
      }

      id = R.id.widget_crud_account_info_country;
      CrudValueListView widgetCrudAccountInfoCountry = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudAccountInfoCountry == null) {
        break missingId;
      }

      id = R.id.widget_crud_account_info_name;
      CrudTextView widgetCrudAccountInfoName = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudAccountInfoName == null) {
        break missingId;
      }

      id = R.id.widget_crud_account_info_phone;
      CrudTextView widgetCrudAccountInfoPhone = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudAccountInfoPhone == null) {
        break missingId;
      }

      id = R.id.widget_crud_account_info_photo;
      AccountInfoCameraView widgetCrudAccountInfoPhoto = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudAccountInfoPhoto == null) {
        break missingId;
      }

      id = R.id.widget_crud_account_info_postal_code;
      CrudTextView widgetCrudAccountInfoPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudAccountInfoPostalCode == null) {
        break missingId;
      }

      id = R.id.widget_crud_account_info_region;
      CrudTextView widgetCrudAccountInfoRegion = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudAccountInfoRegion == null) {
        break missingId;
      }

      id = R.id.widget_crud_account_info_vat_number;
      CrudTextView widgetCrudAccountInfoVatNumber = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudAccountInfoVatNumber == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null.
      return new WidgetCrudAccountInfoBinding((LinearLayout) rootView, placeHolder,
          widgetCrudAccountInfoAddress, widgetCrudAccountInfoAddressDetail,
          widgetCrudAccountInfoCountry, widgetCrudAccountInfoName, widgetCrudAccountInfoPhone,
          widgetCrudAccountInfoPhoto, widgetCrudAccountInfoPostalCode, widgetCrudAccountInfoRegion,
          widgetCrudAccountInfoVatNumber);
    }
    // Example: the lookups run address, address_detail, country, name, phone, photo, postal_code,
    // region, vat_number; if only vat_number is absent, eight succeed and id holds
    // R.id.widget_crud_account_info_vat_number, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

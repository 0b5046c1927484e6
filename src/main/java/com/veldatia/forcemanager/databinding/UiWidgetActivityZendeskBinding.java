/*
 * Gives typed access to the ui_widget_activity_zendesk layout through nine view fields plus the
 * private root, all final and set once. Both inflate overloads produce a root and pass it to bind.
 * bind resolves eight children by id in a fixed order and throws NullPointerException naming the
 * first one absent; otherwise it builds the binding. uiWidgetActivityPlaceholder is not looked up
 * by id; it is the root view itself, so the binding holds that one object in two fields.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.LinearLayoutEntityPropagator;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.details.widgets.UIVerticalTextValue;

public final class UiWidgetActivityZendeskBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEntityPropagator rootView;

  @NonNull
  public final UIEntityValue uiWidgetActivityCompany;

  @NonNull
  public final UITextValue uiWidgetActivityDate;

  @NonNull
  public final UIVerticalTextValue uiWidgetActivityMessage;

  @NonNull
  public final UIEntityValue uiWidgetActivityOpportunity;

  /**
   * Same object as rootView: bind fills it by casting the root. Anything done through this field
   * affects the view that getRoot returns.
   */
  @NonNull
  public final LinearLayoutEntityPropagator uiWidgetActivityPlaceholder;

  @NonNull
  public final UITitle uiWidgetActivityReferences;

  @NonNull
  public final UIEntityValue uiWidgetActivityResponsible;

  @NonNull
  public final UIVerticalTextValue uiWidgetActivitySubject;

  @NonNull
  public final UITextValue uiWidgetActivitySucursal;

  private UiWidgetActivityZendeskBinding(@NonNull LinearLayoutEntityPropagator rootView,
      @NonNull UIEntityValue uiWidgetActivityCompany, @NonNull UITextValue uiWidgetActivityDate,
      @NonNull UIVerticalTextValue uiWidgetActivityMessage,
      @NonNull UIEntityValue uiWidgetActivityOpportunity,
      @NonNull LinearLayoutEntityPropagator uiWidgetActivityPlaceholder,
      @NonNull UITitle uiWidgetActivityReferences,
      @NonNull UIEntityValue uiWidgetActivityResponsible,
      @NonNull UIVerticalTextValue uiWidgetActivitySubject,
      @NonNull UITextValue uiWidgetActivitySucursal) {
    this.rootView = rootView;
    this.uiWidgetActivityCompany = uiWidgetActivityCompany;
    this.uiWidgetActivityDate = uiWidgetActivityDate;
    this.uiWidgetActivityMessage = uiWidgetActivityMessage;
    this.uiWidgetActivityOpportunity = uiWidgetActivityOpportunity;
    this.uiWidgetActivityPlaceholder = uiWidgetActivityPlaceholder;
    this.uiWidgetActivityReferences = uiWidgetActivityReferences;
    this.uiWidgetActivityResponsible = uiWidgetActivityResponsible;
    this.uiWidgetActivitySubject = uiWidgetActivitySubject;
    this.uiWidgetActivitySucursal = uiWidgetActivitySucursal;
  }

  @Override
  @NonNull
  public LinearLayoutEntityPropagator getRoot() {
    return rootView;
  }

  @NonNull
  public static UiWidgetActivityZendeskBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and carries no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiWidgetActivityZendeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view as the layout root,
    // which bind needs for its cast.
    View root = inflater.inflate(R.layout.ui_widget_activity_zendesk, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiWidgetActivityZendeskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id being checked, so a break reports exactly the view that was not
    // found.
    missingId: {
      id = R.id.ui_widget_activity_company;
      UIEntityValue uiWidgetActivityCompany = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityCompany == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_date;
      UITextValue uiWidgetActivityDate = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityDate == null) {
        break missingId;
      }

      // Message and subject both use UIVerticalTextValue; only the id distinguishes them.
      id = R.id.ui_widget_activity_message;
      UIVerticalTextValue uiWidgetActivityMessage = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityMessage == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_opportunity;
      UIEntityValue uiWidgetActivityOpportunity = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityOpportunity == null) {
        break missingId;
      }

      // No lookup happens here. The cast runs before the remaining four lookups, so a root of the
      // wrong type fails here with ClassCastException, even if references, responsible, subject or
      // sucursal are also missing.
      LinearLayoutEntityPropagator uiWidgetActivityPlaceholder = (LinearLayoutEntityPropagator) rootView;

      id = R.id.ui_widget_activity_references;
      UITitle uiWidgetActivityReferences = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityReferences == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_responsible;
      UIEntityValue uiWidgetActivityResponsible = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityResponsible == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_subject;
      UIVerticalTextValue uiWidgetActivitySubject = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivitySubject == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_sucursal;
      UITextValue uiWidgetActivitySucursal = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivitySucursal == null) {
        break missingId;
      }

      // The rootView cast repeats the placeholder cast, which has already succeeded by this point.
      return new UiWidgetActivityZendeskBinding((LinearLayoutEntityPropagator) rootView, uiWidgetActivityCompany,
          uiWidgetActivityDate, uiWidgetActivityMessage, uiWidgetActivityOpportunity,
          uiWidgetActivityPlaceholder, uiWidgetActivityReferences, uiWidgetActivityResponsible,
          uiWidgetActivitySubject, uiWidgetActivitySucursal);
    }
    // For example, if company, date, message, opportunity and references are present but
    // responsible is not, the text ends with
    // com.veldatia.forcemanager:id/ui_widget_activity_responsible.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

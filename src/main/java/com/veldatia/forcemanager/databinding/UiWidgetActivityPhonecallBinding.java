/*
 * Binds the ui_widget_activity_phonecall layout to ten typed fields. Nine of them are children
 * looked up by id, and the placeholder field is the LinearLayoutEntityPropagator root itself.
 * inflate builds the tree and passes it to bind, which throws a NullPointerException naming the
 * first absent id. Otherwise bind builds a binding whose fields are all set.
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

/**
 * Its final fields are set once from bind, so each binding refers to a single inflated tree.
 */
public final class UiWidgetActivityPhonecallBinding implements ViewBinding {
  /**
   * Shared with uiWidgetActivityPlaceholder; bind stores the root in both.
   */
  @NonNull
  private final LinearLayoutEntityPropagator rootView;

  @NonNull
  public final UIEntityValue uiWidgetActivityCompany;

  @NonNull
  public final UIEntityValue uiWidgetActivityContact;

  @NonNull
  public final UITextValue uiWidgetActivityDate;

  @NonNull
  public final UITextValue uiWidgetActivityDuration;

  @NonNull
  public final UIEntityValue uiWidgetActivityOpportunity;

  @NonNull
  public final UITextValue uiWidgetActivityPhone;

  /**
   * Holds the root itself, not a child, so calls on it act on the whole layout.
   */
  @NonNull
  public final LinearLayoutEntityPropagator uiWidgetActivityPlaceholder;

  @NonNull
  public final UIEntityValue uiWidgetActivityResponsible;

  @NonNull
  public final UITextValue uiWidgetActivitySucursal;

  @NonNull
  public final UIEntityValue uiWidgetActivityUser;

  /**
   * Private, so instances come only from bind, which has checked every argument before calling it.
   */
  private UiWidgetActivityPhonecallBinding(@NonNull LinearLayoutEntityPropagator rootView,
      @NonNull UIEntityValue uiWidgetActivityCompany,
      @NonNull UIEntityValue uiWidgetActivityContact,
      @NonNull UITextValue uiWidgetActivityDate,
      @NonNull UITextValue uiWidgetActivityDuration,
      @NonNull UIEntityValue uiWidgetActivityOpportunity, @NonNull UITextValue uiWidgetActivityPhone,
      @NonNull LinearLayoutEntityPropagator uiWidgetActivityPlaceholder,
      @NonNull UIEntityValue uiWidgetActivityResponsible,
      @NonNull UITextValue uiWidgetActivitySucursal, @NonNull UIEntityValue uiWidgetActivityUser) {
    this.rootView = rootView;
    this.uiWidgetActivityCompany = uiWidgetActivityCompany;
    this.uiWidgetActivityContact = uiWidgetActivityContact;
    this.uiWidgetActivityDate = uiWidgetActivityDate;
    this.uiWidgetActivityDuration = uiWidgetActivityDuration;
    this.uiWidgetActivityOpportunity = uiWidgetActivityOpportunity;
    this.uiWidgetActivityPhone = uiWidgetActivityPhone;
    this.uiWidgetActivityPlaceholder = uiWidgetActivityPlaceholder;
    this.uiWidgetActivityResponsible = uiWidgetActivityResponsible;
    this.uiWidgetActivitySucursal = uiWidgetActivitySucursal;
    this.uiWidgetActivityUser = uiWidgetActivityUser;
  }

  /**
   * Typed as LinearLayoutEntityPropagator, so callers can use its own methods on the root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayoutEntityPropagator getRoot() {
    return rootView;
  }

  @NonNull
  public static UiWidgetActivityPhonecallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static UiWidgetActivityPhonecallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater derive layout parameters from
    // parent without adding the root. The explicit addView then attaches it once.
    View root = inflater.inflate(R.layout.ui_widget_activity_phonecall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a LinearLayoutEntityPropagator, holding the nine required ids beneath
   * it; lookups never match the root itself.
   */
  @NonNull
  public static UiWidgetActivityPhonecallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out here with id still holding the id just tried, so the thrown
    // message names that exact view.
    missingId: {
      id = R.id.ui_widget_activity_company;
      // A view found under this id but of another class fails with a ClassCastException on
      // assignment, not with the break.
      UIEntityValue uiWidgetActivityCompany = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityCompany == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_contact;
      UIEntityValue uiWidgetActivityContact = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityContact == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_date;
      UITextValue uiWidgetActivityDate = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityDate == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_duration;
      UITextValue uiWidgetActivityDuration = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityDuration == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_opportunity;
      UIEntityValue uiWidgetActivityOpportunity = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityOpportunity == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_phone;
      UITextValue uiWidgetActivityPhone = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityPhone == null) {
        break missingId;
      }

      // The root cast runs after the six lookups above. A wrong root type throws a
      // ClassCastException here unless one of those six ids was already missing.
      LinearLayoutEntityPropagator uiWidgetActivityPlaceholder = (LinearLayoutEntityPropagator) rootView;

      id = R.id.ui_widget_activity_responsible;
      UIEntityValue uiWidgetActivityResponsible = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityResponsible == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_sucursal;
      UITextValue uiWidgetActivitySucursal = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivitySucursal == null) {
        break missingId;
      }

      // This is the last required lookup. If only ui_widget_activity_user is absent, bind still
      // fails and no binding is built.
      id = R.id.ui_widget_activity_user;
      UIEntityValue uiWidgetActivityUser = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityUser == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, so every argument is non-null.
      return new UiWidgetActivityPhonecallBinding((LinearLayoutEntityPropagator) rootView,
          uiWidgetActivityCompany, uiWidgetActivityContact, uiWidgetActivityDate,
          uiWidgetActivityDuration, uiWidgetActivityOpportunity, uiWidgetActivityPhone,
          uiWidgetActivityPlaceholder, uiWidgetActivityResponsible, uiWidgetActivitySucursal,
          uiWidgetActivityUser);
    }
    // Reached only through a break. The resource name, e.g.
    // com.veldatia.forcemanager:id/ui_widget_activity_phone, identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

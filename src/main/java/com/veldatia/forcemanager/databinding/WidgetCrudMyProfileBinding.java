/*
 * Exposes typed references to the views in widget_crud_my_profile, a LinearLayout holding custom
 * CRUD field views and a UIButton. Those field views are several CrudTextView fields, a profile
 * camera view, a language value list and a phone prefix value list. inflate creates the tree and
 * delegates to bind. bind resolves eight children by ID in a fixed order and treats the root
 * itself as placeHolder. It throws on the first child it cannot find, and it only builds a binding
 * once every lookup has succeeded.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudLanguageValueListView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudPhonePrefixValueListView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudProfileCameraView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.details.widgets.UIButton;

public final class WidgetCrudMyProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudTextView apellidos;

  @NonNull
  public final CrudProfileCameraView imageProfile;

  @NonNull
  public final CrudLanguageValueListView language;

  @NonNull
  public final CrudTextView nombre;

  @NonNull
  public final UIButton password;

  /**
   * This refers to the root LinearLayout itself, not a child. bind assigns it by a cast, so this
   * field and getRoot() return the same view.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CrudTextView widgetCrudMyProfileEmail;

  @NonNull
  public final CrudTextView widgetCrudMyProfileMobile;

  @NonNull
  public final CrudPhonePrefixValueListView widgetCrudMyProfilePrefix;

  private WidgetCrudMyProfileBinding(@NonNull LinearLayout rootView,
      @NonNull CrudTextView apellidos, @NonNull CrudProfileCameraView imageProfile,
      @NonNull CrudLanguageValueListView language, @NonNull CrudTextView nombre,
      @NonNull UIButton password, @NonNull LinearLayout placeHolder,
      @NonNull CrudTextView widgetCrudMyProfileEmail,
      @NonNull CrudTextView widgetCrudMyProfileMobile,
      @NonNull CrudPhonePrefixValueListView widgetCrudMyProfilePrefix) {
    this.rootView = rootView;
    this.apellidos = apellidos;
    this.imageProfile = imageProfile;
    this.language = language;
    this.nombre = nombre;
    this.password = password;
    this.placeHolder = placeHolder;
    this.widgetCrudMyProfileEmail = widgetCrudMyProfileEmail;
    this.widgetCrudMyProfileMobile = widgetCrudMyProfileMobile;
    this.widgetCrudMyProfilePrefix = widgetCrudMyProfilePrefix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters because attachToRoot is false. The view is added
    // to the parent below only when attachToParent is true, and in that case the parent must not
    // be null.
    View root = inflater.inflate(R.layout.widget_crud_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudMyProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup and breaks on null, so the code after the block knows
    // which view was missing. For example, if apellidos and image_profile are found but language
    // is not, the message names language and no later IDs are checked.
    missingId: {
      id = R.id.apellidos;
      CrudTextView apellidos = ViewBindings.findChildViewById(rootView, id);
      if (apellidos == null) {
        break missingId;
      }

      id = R.id.image_profile;
      CrudProfileCameraView imageProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageProfile == null) {
        break missingId;
      }

      id = R.id.language;
      CrudLanguageValueListView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.nombre;
      CrudTextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      id = R.id.password;
      UIButton password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // placeHolder comes from the root instead of a lookup, so there is no null check and no
      // change to id here. This cast throws ClassCastException if the root is not a LinearLayout,
      // before the email, mobile and prefix lookups run.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.widget_crud_my_profile_email;
      CrudTextView widgetCrudMyProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudMyProfileEmail == null) {
        break missingId;
      }

      id = R.id.widget_crud_my_profile_mobile;
      CrudTextView widgetCrudMyProfileMobile = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudMyProfileMobile == null) {
        break missingId;
      }

      id = R.id.widget_crud_my_profile_prefix;
      CrudPhonePrefixValueListView widgetCrudMyProfilePrefix = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudMyProfilePrefix == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as placeHolder, so both fields hold
      // the same view.
      return new WidgetCrudMyProfileBinding((LinearLayout) rootView, apellidos, imageProfile,
          language, nombre, password, placeHolder, widgetCrudMyProfileEmail,
          widgetCrudMyProfileMobile, widgetCrudMyProfilePrefix);
    }
    // id still holds the ID of the lookup that broke out of the block. getResourceName turns it
    // into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

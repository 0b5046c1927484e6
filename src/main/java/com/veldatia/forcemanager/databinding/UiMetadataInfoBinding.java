/*
 * Binds the ui_metadata_info layout, a LinearLayout whose children are one UIEntityValue and
 * eleven UITextValue widgets. inflate loads the layout, optionally attaches it and passes the root
 * to bind. bind looks up the twelve children by id in field order and builds the holder only if
 * all of them are found; otherwise it throws an exception naming the first one missing. The root
 * is exposed twice, through getRoot() and as uiMetadataInfoContainer.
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
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;

public final class UiMetadataInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UIEntityValue uiMetadataAgenda;

  /**
   * Same object as rootView, assigned in bind from the root itself rather than found by id.
   */
  @NonNull
  public final LinearLayout uiMetadataInfoContainer;

  @NonNull
  public final UITextValue uiMetadataInfoExtid;

  @NonNull
  public final UITextValue uiMetadataInfoFcreado;

  @NonNull
  public final UITextValue uiMetadataInfoFmodificado;

  @NonNull
  public final UITextValue uiMetadataInfoId;

  @NonNull
  public final UITextValue uiMetadataInfoImportDate;

  @NonNull
  public final UITextValue uiMetadataInfoPrivate;

  @NonNull
  public final UITextValue uiMetadataInfoPublic;

  @NonNull
  public final UITextValue uiMetadataInfoReadonly;

  @NonNull
  public final UITextValue uiMetadataInfoSecurityLevel;

  @NonNull
  public final UITextValue uiMetadataInfoUsercreado;

  @NonNull
  public final UITextValue uiMetadataInfoUsermodificado;

  /**
   * Private, and bind is the only caller, so every argument has already been checked for null.
   */
  private UiMetadataInfoBinding(@NonNull LinearLayout rootView,
      @NonNull UIEntityValue uiMetadataAgenda,
      @NonNull LinearLayout uiMetadataInfoContainer, @NonNull UITextValue uiMetadataInfoExtid,
      @NonNull UITextValue uiMetadataInfoFcreado, @NonNull UITextValue uiMetadataInfoFmodificado,
      @NonNull UITextValue uiMetadataInfoId, @NonNull UITextValue uiMetadataInfoImportDate,
      @NonNull UITextValue uiMetadataInfoPrivate, @NonNull UITextValue uiMetadataInfoPublic,
      @NonNull UITextValue uiMetadataInfoReadonly,
      @NonNull UITextValue uiMetadataInfoSecurityLevel,
      @NonNull UITextValue uiMetadataInfoUsercreado,
      @NonNull UITextValue uiMetadataInfoUsermodificado) {
    this.rootView = rootView;
    this.uiMetadataAgenda = uiMetadataAgenda;
    this.uiMetadataInfoContainer = uiMetadataInfoContainer;
    this.uiMetadataInfoExtid = uiMetadataInfoExtid;
    this.uiMetadataInfoFcreado = uiMetadataInfoFcreado;
    this.uiMetadataInfoFmodificado = uiMetadataInfoFmodificado;
    this.uiMetadataInfoId = uiMetadataInfoId;
    this.uiMetadataInfoImportDate = uiMetadataInfoImportDate;
    this.uiMetadataInfoPrivate = uiMetadataInfoPrivate;
    this.uiMetadataInfoPublic = uiMetadataInfoPublic;
    this.uiMetadataInfoReadonly = uiMetadataInfoReadonly;
    this.uiMetadataInfoSecurityLevel = uiMetadataInfoSecurityLevel;
    this.uiMetadataInfoUsercreado = uiMetadataInfoUsercreado;
    this.uiMetadataInfoUsermodificado = uiMetadataInfoUsermodificado;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMetadataInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMetadataInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets parent-based layout params and
    // is itself returned. addView then attaches it, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ui_metadata_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMetadataInfoBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress; the value left here after a break is what the
    // exception reports.
    int id;
    missingId: {
      // Looked up first, so if it is missing no later view is checked.
      id = R.id.ui_metadata_agenda;
      UIEntityValue uiMetadataAgenda = ViewBindings.findChildViewById(rootView, id);
      if (uiMetadataAgenda == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this field cannot cause a missing-id
      // failure. A root that is not a LinearLayout throws ClassCastException here instead.
      LinearLayout uiMetadataInfoContainer = (LinearLayout) rootView;

      id = R.id.ui_metadata_info_extid;
      UITextValue uiMetadataInfoExtid = ViewBindings.findChildViewById(rootView, id);
      if (uiMetadataInfoExtid == null) {
        break missingId;
      }

      id = R.id.ui_metadata_info_fcreado;
      UITextValue uiMetadataInfoFcreado = ViewBindings.findChildViewById(rootView, id);
      if (uiMetadataInfoFcreado == null) {
        break missingId;
      }

      id = R.id.ui_metadata_info_fmodificado;
      UITextValue uiMetadataInfoFmodificado = ViewBindings.findChildViewById(rootView, id);
      if (uiMetadataInfoFmodificado == null) {
        break missingId;
      }

      id = R.id.ui_metadata_info_id;
      UITextValue uiMetadataInfoId = ViewBindings.findChildViewById(rootView, id);
      if (uiMetadataInfoId == null) {
        break missingId;
      }

      id = R.id.ui_metadata_info_import_date;
      UITextValue uiMetadataInfoImportDate = ViewBindings.findChildViewById(rootView, id);
      if (uiMetadataInfoImportDate == null) {
        break missingId;
      }

      id = R.id.ui_metadata_info_private;
      UITextValue uiMetadataInfoPrivate = ViewBindings.findChildViewById(rootView, id);
      if (uiMetadataInfoPrivate == null) {
        break missingId;
      }

      id = R.id.ui_metadata_info_public;
      UITextValue uiMetadataInfoPublic = ViewBindings.findChildViewById(rootView, id);
      if (uiMetadataInfoPublic == null) {
        break missingId;
      }

      id = R.id.ui_metadata_info_readonly;
      UITextValue uiMetadataInfoReadonly = ViewBindings.findChildViewById(rootView, id);
      if (uiMetadataInfoReadonly == null) {
        break missingId;
      }

      id = R.id.ui_metadata_info_security_level;
      UITextValue uiMetadataInfoSecurityLevel = ViewBindings.findChildViewById(rootView, id);
      if (uiMetadataInfoSecurityLevel == null) {
        break missingId;
      }

      id = R.id.ui_metadata_info_usercreado;
      UITextValue uiMetadataInfoUsercreado = ViewBindings.findChildViewById(rootView, id);
      if (uiMetadataInfoUsercreado == null) {
        break missingId;
      }

      id = R.id.ui_metadata_info_usermodificado;
      UITextValue uiMetadataInfoUsermodificado = ViewBindings.findChildViewById(rootView, id);
      if (uiMetadataInfoUsermodificado == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have succeeded; the same root object fills both the
      // root argument and the container argument.
      return new UiMetadataInfoBinding((LinearLayout) rootView, uiMetadataAgenda,
          uiMetadataInfoContainer, uiMetadataInfoExtid, uiMetadataInfoFcreado,
          uiMetadataInfoFmodificado, uiMetadataInfoId, uiMetadataInfoImportDate,
          uiMetadataInfoPrivate, uiMetadataInfoPublic, uiMetadataInfoReadonly,
          uiMetadataInfoSecurityLevel, uiMetadataInfoUsercreado, uiMetadataInfoUsermodificado);
    }
    // Only the first missing view in lookup order is named. For instance, if
    // ui_metadata_info_public and ui_metadata_info_readonly are both absent, the break at the
    // public check leaves id as R.id.ui_metadata_info_public, so only that resource name appears
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

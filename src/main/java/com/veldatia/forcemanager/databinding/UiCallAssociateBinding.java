/*
 * Binds the ui_call_associate layout: a LinearLayout root with three CustomTextView children,
 * button_contacto, button_empresa and call_associate_text. inflate builds the tree and delegates
 * to bind. bind looks the three up in that order and throws on the first missing one, naming its
 * id. No public field refers to the root, which is reachable only through getRoot.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiCallAssociateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView buttonContacto;

  @NonNull
  public final CustomTextView buttonEmpresa;

  @NonNull
  public final CustomTextView callAssociateText;

  private UiCallAssociateBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView buttonContacto, @NonNull CustomTextView buttonEmpresa,
      @NonNull CustomTextView callAssociateText) {
    this.rootView = rootView;
    this.buttonContacto = buttonContacto;
    this.buttonEmpresa = buttonEmpresa;
    this.callAssociateText = callAssociateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCallAssociateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCallAssociateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root; parent, if any, only provides
    // its layout parameters.
    View root = inflater.inflate(R.layout.ui_call_associate, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCallAssociateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, and a null result breaks out past the return. The exception
    // below therefore names the exact child that was absent.
    missingId: {
      id = R.id.button_contacto;
      CustomTextView buttonContacto = ViewBindings.findChildViewById(rootView, id);
      if (buttonContacto == null) {
        break missingId;
      }

      id = R.id.button_empresa;
      CustomTextView buttonEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmpresa == null) {
        break missingId;
      }

      id = R.id.call_associate_text;
      CustomTextView callAssociateText = ViewBindings.findChildViewById(rootView, id);
      if (callAssociateText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all three children are found. A wrong
      // root type then surfaces as ClassCastException, not as a missing-id message.
      return new UiCallAssociateBinding((LinearLayout) rootView, buttonContacto, buttonEmpresa,
          callAssociateText);
    }
    // Example: if button_contacto and button_empresa exist but call_associate_text does not, id is
    // R.id.call_associate_text when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

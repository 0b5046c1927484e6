/*
 * Wraps the crud_signature layout in typed fields for a clear button, divider, read-only button,
 * preview image, signature drawing view and a sign-here label. inflate creates the tree under a
 * RelativeLayout root. bind requires all six children and otherwise throws a NullPointerException
 * with the name of the first missing id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.SignatureView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class CrudSignatureBinding implements ViewBinding {
  /**
   * A RelativeLayout, unlike the bindings with a LinearLayout root; getRoot returns this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton clearview;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton readOnly;

  @NonNull
  public final ImageView signaturePreview;

  @NonNull
  public final SignatureView signatureview;

  @NonNull
  public final CustomTextView textviewSignHere;

  private CrudSignatureBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton clearview,
      @NonNull View divider, @NonNull ImageButton readOnly, @NonNull ImageView signaturePreview,
      @NonNull SignatureView signatureview, @NonNull CustomTextView textviewSignHere) {
    this.rootView = rootView;
    this.clearview = clearview;
    this.divider = divider;
    this.readOnly = readOnly;
    this.signaturePreview = signaturePreview;
    this.signatureview = signatureview;
    this.textviewSignHere = textviewSignHere;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; a true attachToParent adds it afterwards and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.crud_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudSignatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, and the first null stops the rest, so later views are not
      // searched once one is missing.
      id = R.id.clearview;
      ImageButton clearview = ViewBindings.findChildViewById(rootView, id);
      if (clearview == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.read_only;
      ImageButton readOnly = ViewBindings.findChildViewById(rootView, id);
      if (readOnly == null) {
        break missingId;
      }

      id = R.id.signaturePreview;
      ImageView signaturePreview = ViewBindings.findChildViewById(rootView, id);
      if (signaturePreview == null) {
        break missingId;
      }

      // A view with this id that is not a SignatureView fails with ClassCastException on
      // assignment, not with the missing-view message.
      id = R.id.signatureview;
      SignatureView signatureview = ViewBindings.findChildViewById(rootView, id);
      if (signatureview == null) {
        break missingId;
      }

      id = R.id.textview_sign_here;
      CustomTextView textviewSignHere = ViewBindings.findChildViewById(rootView, id);
      if (textviewSignHere == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws ClassCastException.
      return new CrudSignatureBinding((RelativeLayout) rootView, clearview, divider, readOnly,
          signaturePreview, signatureview, textviewSignHere);
    }
    // Only reached after a break; id names the failing view, such as signatureview when clearview,
    // divider, read_only and signaturePreview were found but it was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

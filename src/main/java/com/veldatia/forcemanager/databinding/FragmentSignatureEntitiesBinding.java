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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudButton;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

public final class FragmentSignatureEntitiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudTextView body;

  @NonNull
  public final CrudButton buttonAddCcUser;

  @NonNull
  public final CrudButton buttonAddSigner;

  @NonNull
  public final UITitle fragmentSignatureEntitiesTitleSigners;

  /**
   * layoutCcUsers and layoutSignUsers are typed only as LinearLayout, so callers see them as plain
   * containers, with no crud widget type for the user rows inside them.
   */
  @NonNull
  public final LinearLayout layoutCcUsers;

  @NonNull
  public final LinearLayout layoutSignUsers;

  @NonNull
  public final UITitle signTypeTitle;

  @NonNull
  public final CrudValueListView signatureType;

  @NonNull
  public final CrudTextView subject;

  private FragmentSignatureEntitiesBinding(@NonNull LinearLayout rootView,
      @NonNull CrudTextView body, @NonNull CrudButton buttonAddCcUser,
      @NonNull CrudButton buttonAddSigner, @NonNull UITitle fragmentSignatureEntitiesTitleSigners,
      @NonNull LinearLayout layoutCcUsers, @NonNull LinearLayout layoutSignUsers,
      @NonNull UITitle signTypeTitle, @NonNull CrudValueListView signatureType,
      @NonNull CrudTextView subject) {
    this.rootView = rootView;
    this.body = body;
    this.buttonAddCcUser = buttonAddCcUser;
    this.buttonAddSigner = buttonAddSigner;
    this.fragmentSignatureEntitiesTitleSigners = fragmentSignatureEntitiesTitleSigners;
    this.layoutCcUsers = layoutCcUsers;
    this.layoutSignUsers = layoutSignUsers;
    this.signTypeTitle = signTypeTitle;
    this.signatureType = signatureType;
    this.subject = subject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignatureEntitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignatureEntitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, which bind casts to LinearLayout;
    // the parent only supplies layout params, and attaching happens by hand next. If
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_signature_entities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignatureEntitiesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The ids are checked in the same order as the fields are declared, so when several are
    // missing the earliest is reported. For example, if both subject and body are absent, the
    // message names body because it is checked first and the break skips the rest.
    missingId: {
      id = R.id.body;
      CrudTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.button_add_cc_user;
      CrudButton buttonAddCcUser = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddCcUser == null) {
        break missingId;
      }

      id = R.id.button_add_signer;
      CrudButton buttonAddSigner = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddSigner == null) {
        break missingId;
      }

      id = R.id.fragment_signature_entities_title_signers;
      UITitle fragmentSignatureEntitiesTitleSigners = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignatureEntitiesTitleSigners == null) {
        break missingId;
      }

      id = R.id.layout_cc_users;
      LinearLayout layoutCcUsers = ViewBindings.findChildViewById(rootView, id);
      if (layoutCcUsers == null) {
        break missingId;
      }

      id = R.id.layout_sign_users;
      LinearLayout layoutSignUsers = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignUsers == null) {
        break missingId;
      }

      id = R.id.signTypeTitle;
      UITitle signTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (signTypeTitle == null) {
        break missingId;
      }

      id = R.id.signatureType;
      CrudValueListView signatureType = ViewBindings.findChildViewById(rootView, id);
      if (signatureType == null) {
        break missingId;
      }

      id = R.id.subject;
      CrudTextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException here even though all nine children were found.
      return new FragmentSignatureEntitiesBinding((LinearLayout) rootView, body, buttonAddCcUser,
          buttonAddSigner, fragmentSignatureEntitiesTitleSigners, layoutCcUsers, layoutSignUsers,
          signTypeTitle, signatureType, subject);
    }
    // getResourceName converts the int id into its package:id/name form, so the exception message
    // names the missing view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

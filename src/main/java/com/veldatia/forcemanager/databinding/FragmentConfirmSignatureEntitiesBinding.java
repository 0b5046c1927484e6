/*
 * Binds the fragment_confirm_signature_entities layout, whose LinearLayout root must contain a
 * LinearLayout with id layout_sign_users. With one child there is no running id: bind checks that
 * single view directly. It throws if the view is absent and otherwise builds the binding from it
 * and the cast root.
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

public final class FragmentConfirmSignatureEntitiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSignUsers;

  private FragmentConfirmSignatureEntitiesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutSignUsers) {
    this.rootView = rootView;
    this.layoutSignUsers = layoutSignUsers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmSignatureEntitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmSignatureEntitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the root itself for bind; any attaching happens through the
    // addView before the bind call.
    View root = inflater.inflate(R.layout.fragment_confirm_signature_entities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmSignatureEntitiesBinding bind(@NonNull View rootView) {
    LinearLayout layoutSignUsers = ViewBindings.findChildViewById(rootView, R.id.layout_sign_users);
    if (layoutSignUsers == null) {
      // Resolves the literal id, since no other lookup precedes it; the message ends in
      // id/layout_sign_users.
      String missingId = rootView.getResources().getResourceName(R.id.layout_sign_users);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if rootView is not a LinearLayout.
    return new FragmentConfirmSignatureEntitiesBinding((LinearLayout) rootView, layoutSignUsers);
  }
}

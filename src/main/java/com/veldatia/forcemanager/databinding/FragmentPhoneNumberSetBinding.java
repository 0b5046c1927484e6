/*
 * Binds the phone number entry layout, whose LinearLayout root holds a number text field and a
 * phone prefix value list. inflate creates the tree and hands it to bind, which fetches the number
 * view first and then the prefix view. The binding is built only if both exist, and otherwise bind
 * throws a NullPointerException naming the first absent id. The container field and the root are
 * the same object, exposed under two names.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudPhonePrefixValueListView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;

public final class FragmentPhoneNumberSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentPhoneNumberSetContainer;

  @NonNull
  public final CrudTextView fragmentPhoneNumberSetNumber;

  @NonNull
  public final CrudPhonePrefixValueListView fragmentPhoneNumberSetPrefix;

  private FragmentPhoneNumberSetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentPhoneNumberSetContainer,
      @NonNull CrudTextView fragmentPhoneNumberSetNumber,
      @NonNull CrudPhonePrefixValueListView fragmentPhoneNumberSetPrefix) {
    this.rootView = rootView;
    this.fragmentPhoneNumberSetContainer = fragmentPhoneNumberSetContainer;
    this.fragmentPhoneNumberSetNumber = fragmentPhoneNumberSetNumber;
    this.fragmentPhoneNumberSetPrefix = fragmentPhoneNumberSetPrefix;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the layout type without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneNumberSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneNumberSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens through addView, so a
    // parent is needed whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone_number_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneNumberSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // The root itself is the container, and this cast throws ClassCastException before any child
      // lookup if the layout root is not a LinearLayout.
      LinearLayout fragmentPhoneNumberSetContainer = (LinearLayout) rootView;

      id = R.id.fragment_phone_number_set_number;
      // The result is assigned to the declared widget type, so a view with this id but of another
      // class fails with ClassCastException and not with the missing-view message.
      CrudTextView fragmentPhoneNumberSetNumber = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPhoneNumberSetNumber == null) {
        break missingId;
      }

      id = R.id.fragment_phone_number_set_prefix;
      CrudPhonePrefixValueListView fragmentPhoneNumberSetPrefix = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPhoneNumberSetPrefix == null) {
        break missingId;
      }

      // Root and container are the same reference, so getRoot and fragmentPhoneNumberSetContainer
      // always point to one view.
      return new FragmentPhoneNumberSetBinding((LinearLayout) rootView,
          fragmentPhoneNumberSetContainer, fragmentPhoneNumberSetNumber,
          fragmentPhoneNumberSetPrefix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the quick-edition switch layout, a LinearLayout root that holds one switch field. Both
 * inflate overloads end in bind, which looks up the switch by id and wraps it with the root. If
 * the switch is missing, bind throws a NullPointerException that names the id.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudSwitchView;

public final class FragmentQuickEditionSwitchFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the fragment_quick_edition_field id shared by the quick-edition layouts; a view under
   * that id here must be a CrudSwitchView, or bind fails with a ClassCastException.
   */
  @NonNull
  public final CrudSwitchView fragmentQuickEditionField;

  private FragmentQuickEditionSwitchFieldBinding(@NonNull LinearLayout rootView,
      @NonNull CrudSwitchView fragmentQuickEditionField) {
    this.rootView = rootView;
    this.fragmentQuickEditionField = fragmentQuickEditionField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickEditionSwitchFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller gets a standalone root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickEditionSwitchFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that addView alone decides attachment, and a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_quick_edition_switch_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickEditionSwitchFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.fragment_quick_edition_field;
      CrudSwitchView fragmentQuickEditionField = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickEditionField == null) {
        break missingId;
      }

      // The root cast happens only after the switch was found, so a missing switch is reported
      // before any root type error.
      return new FragmentQuickEditionSwitchFieldBinding((LinearLayout) rootView,
          fragmentQuickEditionField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the quick-edition multi-value-list layout, a LinearLayout root that holds one view for
 * picking several list values. inflate produces the view tree and passes it to bind. bind looks up
 * the single field and returns a binding that holds it, or throws a NullPointerException that
 * names the missing id.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudMultiValueListView;

public final class FragmentQuickEditionMultiValueListFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the fragment_quick_edition_field id with the other quick-edition bindings; in this
   * layout the view must be a CrudMultiValueListView.
   */
  @NonNull
  public final CrudMultiValueListView fragmentQuickEditionField;

  private FragmentQuickEditionMultiValueListFieldBinding(@NonNull LinearLayout rootView,
      @NonNull CrudMultiValueListView fragmentQuickEditionField) {
    this.rootView = rootView;
    this.fragmentQuickEditionField = fragmentQuickEditionField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickEditionMultiValueListFieldBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickEditionMultiValueListFieldBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it, and attaching happens only
    // through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_quick_edition_multi_value_list_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickEditionMultiValueListFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.fragment_quick_edition_field;
      CrudMultiValueListView fragmentQuickEditionField = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickEditionField == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and the cast throws a ClassCastException otherwise, but
      // only after the field lookup has succeeded.
      return new FragmentQuickEditionMultiValueListFieldBinding((LinearLayout) rootView,
          fragmentQuickEditionField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

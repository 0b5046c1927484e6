/*
 * Binds the quick-edition single value list layout, a LinearLayout root that holds one list value
 * picker. inflate produces the view tree and passes it to bind. bind resolves the picker by id and
 * returns the binding, or throws a NullPointerException that names the id when the picker is
 * missing.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;

public final class FragmentQuickEditionValueListFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from the shared fragment_quick_edition_field id; in this layout the view must be a
   * CrudValueListView, unlike the multi-value variant.
   */
  @NonNull
  public final CrudValueListView fragmentQuickEditionField;

  private FragmentQuickEditionValueListFieldBinding(@NonNull LinearLayout rootView,
      @NonNull CrudValueListView fragmentQuickEditionField) {
    this.rootView = rootView;
    this.fragmentQuickEditionField = fragmentQuickEditionField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickEditionValueListFieldBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and therefore no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickEditionValueListFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that attaching happens only in the addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quick_edition_value_list_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickEditionValueListFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.fragment_quick_edition_field;
      CrudValueListView fragmentQuickEditionField = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickEditionField == null) {
        break missingId;
      }

      // The root cast follows the field check, so a wrong root type only shows once the field
      // exists.
      return new FragmentQuickEditionValueListFieldBinding((LinearLayout) rootView,
          fragmentQuickEditionField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

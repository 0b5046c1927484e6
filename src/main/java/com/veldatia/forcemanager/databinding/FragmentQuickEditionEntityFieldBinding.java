/*
 * Binds the quick-edition entity layout, a LinearLayout root that holds one entity picker view.
 * inflate creates the view tree and passes it to bind, which fetches that field by id and wraps it
 * together with the root. If the field is absent, bind throws a NullPointerException that names
 * the id.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;

public final class FragmentQuickEditionEntityFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under the shared fragment_quick_edition_field id, but here it must be a
   * CrudEntityView, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CrudEntityView fragmentQuickEditionField;

  private FragmentQuickEditionEntityFieldBinding(@NonNull LinearLayout rootView,
      @NonNull CrudEntityView fragmentQuickEditionField) {
    this.rootView = rootView;
    this.fragmentQuickEditionField = fragmentQuickEditionField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickEditionEntityFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickEditionEntityFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; a true attachToParent then adds the root by hand
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_quick_edition_entity_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickEditionEntityFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.fragment_quick_edition_field;
      CrudEntityView fragmentQuickEditionField = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickEditionField == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded, so the field is never null in a built binding.
      return new FragmentQuickEditionEntityFieldBinding((LinearLayout) rootView,
          fragmentQuickEditionField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

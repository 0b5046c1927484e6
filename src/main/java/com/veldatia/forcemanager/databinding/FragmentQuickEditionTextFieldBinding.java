/*
 * Binds the quick-edition text layout, a LinearLayout root that holds one text field. inflate
 * creates the view tree and hands it to bind, which fetches the field by id. bind returns the
 * binding, or throws a NullPointerException that names the missing id.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;

public final class FragmentQuickEditionTextFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the same fragment_quick_edition_field id as the other quick-edition bindings, and
   * here it must be a CrudTextView.
   */
  @NonNull
  public final CrudTextView fragmentQuickEditionField;

  private FragmentQuickEditionTextFieldBinding(@NonNull LinearLayout rootView,
      @NonNull CrudTextView fragmentQuickEditionField) {
    this.rootView = rootView;
    this.fragmentQuickEditionField = fragmentQuickEditionField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickEditionTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the full overload with a null parent, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickEditionTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the addView below attaches the root when asked
    // and needs the parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_quick_edition_text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickEditionTextFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.fragment_quick_edition_field;
      CrudTextView fragmentQuickEditionField = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickEditionField == null) {
        break missingId;
      }

      // Reached only with a found field, so the binding always holds a non-null text view.
      return new FragmentQuickEditionTextFieldBinding((LinearLayout) rootView,
          fragmentQuickEditionField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the crud_entity_content_no_chip layout, giving typed access to its icon, two text views
 * and a plain view. The ConstraintLayout root is exposed both through getRoot and as the content
 * field. inflate builds the tree and defers to bind, which throws, naming the first required child
 * it cannot find.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class CrudEntityContentNoChipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a child: bind assigns the root itself here, so content and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final CustomImageView crudEntityIcon;

  @NonNull
  public final CustomTextView text1;

  @NonNull
  public final CustomTextView text2;

  @NonNull
  public final View view;

  private CrudEntityContentNoChipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull CustomImageView crudEntityIcon,
      @NonNull CustomTextView text1, @NonNull CustomTextView text2, @NonNull View view) {
    this.rootView = rootView;
    this.content = content;
    this.crudEntityIcon = crudEntityIcon;
    this.text1 = text1;
    this.text2 = text2;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudEntityContentNoChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudEntityContentNoChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, with parent used only for layout params; attaching happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.crud_entity_content_no_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudEntityContentNoChipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before missing children are checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.crud_entity_icon;
      CustomImageView crudEntityIcon = ViewBindings.findChildViewById(rootView, id);
      if (crudEntityIcon == null) {
        break missingId;
      }

      // text1 and text2 use the platform ids android.R.id.text1 and android.R.id.text2, so the
      // layout must declare them with the framework ids.
      id = android.R.id.text1;
      CustomTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.text2;
      CustomTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new CrudEntityContentNoChipBinding((ConstraintLayout) rootView, content, crudEntityIcon,
          text1, text2, view);
    }
    // For a missing android.R.id.text2 the message ends in "android:id/text2", since
    // getResourceName returns the package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

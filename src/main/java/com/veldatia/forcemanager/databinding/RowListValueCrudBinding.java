/*
 * Wraps the row_list_value_crud layout, rooted in a LinearLayout, as a ViewBinding with typed
 * references to seven children. These are two ImageViews, a plain View, a UITitle, a
 * CustomTextView, a LinearLayout children container and an inner RelativeLayout. inflate creates
 * the row and optionally attaches it before passing it to bind. bind resolves the seven ids in
 * field order and throws with the first one not found, so a binding exists only when all seven
 * views do.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowListValueCrudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivExpandableArrow;

  /**
   * Typed as plain View, so any view class declared under lineHeader satisfies the lookup.
   */
  @NonNull
  public final View lineHeader;

  @NonNull
  public final UITitle rowSeparator;

  @NonNull
  public final CustomTextView text;

  @NonNull
  public final LinearLayout vgChildrenContainer;

  /**
   * An inner RelativeLayout found by id; it is distinct from rootView, which getRoot returns.
   */
  @NonNull
  public final RelativeLayout vgRootView;

  private RowListValueCrudBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull ImageView ivExpandableArrow, @NonNull View lineHeader,
      @NonNull UITitle rowSeparator, @NonNull CustomTextView text,
      @NonNull LinearLayout vgChildrenContainer, @NonNull RelativeLayout vgRootView) {
    this.rootView = rootView;
    this.image = image;
    this.ivExpandableArrow = ivExpandableArrow;
    this.lineHeader = lineHeader;
    this.rowSeparator = rowSeparator;
    this.text = text;
    this.vgChildrenContainer = vgChildrenContainer;
    this.vgRootView = vgRootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowListValueCrudBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the row unattached, with no parent to resolve the root's layout_ attributes against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowListValueCrudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the value passed to bind is the row, not parent; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_list_value_crud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowListValueCrudBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // Each lookup reassigns id before searching, so after a break it identifies exactly the view
      // that was absent. For example, it holds iv_expandable_arrow when image was found but the
      // arrow was not.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_expandable_arrow;
      ImageView ivExpandableArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandableArrow == null) {
        break missingId;
      }

      id = R.id.lineHeader;
      View lineHeader = ViewBindings.findChildViewById(rootView, id);
      if (lineHeader == null) {
        break missingId;
      }

      id = R.id.row_separator;
      UITitle rowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rowSeparator == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.vg_children_container;
      LinearLayout vgChildrenContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgChildrenContainer == null) {
        break missingId;
      }

      id = R.id.vg_rootView;
      RelativeLayout vgRootView = ViewBindings.findChildViewById(rootView, id);
      if (vgRootView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another type throws ClassCastException after all
      // seven lookups succeed.
      return new RowListValueCrudBinding((LinearLayout) rootView, image, ivExpandableArrow,
          lineHeader, rowSeparator, text, vgChildrenContainer, vgRootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the eight identified children of the crud_multi_entity_view layout, rooted in a
 * RelativeLayout, to typed non-null fields. The one-argument inflate delegates to the
 * three-argument one. That overload inflates without attaching, adds the root to the parent only
 * when asked, then hands the root to bind. bind resolves each id in a fixed order and either
 * builds the holder with all eight views or throws, naming the first id it could not find. Callers
 * then reach the children through the public fields and the root through getRoot.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedMarqueeEditTextView;
import com.veldatia.forcemanager.ui.widget.custom.AutoFitLinearLayout;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class CrudMultiEntityViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton crudMultiEntityViewArrowRight;

  @NonNull
  public final AutoFitLinearLayout crudMultiEntityViewContainer;

  @NonNull
  public final RelativeLayout crudMultiEntityViewContent;

  /**
   * Declared as plain View, so whatever view class the layout puts under this id is accepted.
   */
  @NonNull
  public final View crudMultiEntityViewDivider;

  @NonNull
  public final CapitalizedMarqueeEditTextView crudMultiEntityViewHint;

  @NonNull
  public final FrameLayout crudMultiEntityViewItems;

  @NonNull
  public final ImageButton crudMultiEntityViewReadonly;

  @NonNull
  public final CustomTextView crudMultiEntityViewTitle;

  private CrudMultiEntityViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton crudMultiEntityViewArrowRight,
      @NonNull AutoFitLinearLayout crudMultiEntityViewContainer,
      @NonNull RelativeLayout crudMultiEntityViewContent, @NonNull View crudMultiEntityViewDivider,
      @NonNull CapitalizedMarqueeEditTextView crudMultiEntityViewHint,
      @NonNull FrameLayout crudMultiEntityViewItems,
      @NonNull ImageButton crudMultiEntityViewReadonly,
      @NonNull CustomTextView crudMultiEntityViewTitle) {
    this.rootView = rootView;
    this.crudMultiEntityViewArrowRight = crudMultiEntityViewArrowRight;
    this.crudMultiEntityViewContainer = crudMultiEntityViewContainer;
    this.crudMultiEntityViewContent = crudMultiEntityViewContent;
    this.crudMultiEntityViewDivider = crudMultiEntityViewDivider;
    this.crudMultiEntityViewHint = crudMultiEntityViewHint;
    this.crudMultiEntityViewItems = crudMultiEntityViewItems;
    this.crudMultiEntityViewReadonly = crudMultiEntityViewReadonly;
    this.crudMultiEntityViewTitle = crudMultiEntityViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudMultiEntityViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container, so the layout_
    // attributes on its root element are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudMultiEntityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, whatever attachToParent says; the flag is honoured by addView
    // below. Passing true with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.crud_multi_entity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudMultiEntityViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.crud_multi_entity_view_arrow_right;
      // Each lookup searches below the given root. The first null ends the block with id still
      // set, so a layout missing both the arrow and the hint reports only
      // crud_multi_entity_view_arrow_right.
      ImageButton crudMultiEntityViewArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (crudMultiEntityViewArrowRight == null) {
        break missingId;
      }

      id = R.id.crud_multi_entity_view_container;
      // The lookup's result takes the type of the variable it is assigned to. A view under this id
      // of an unrelated class fails with ClassCastException at the assignment, not with the
      // missing-view error.
      AutoFitLinearLayout crudMultiEntityViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (crudMultiEntityViewContainer == null) {
        break missingId;
      }

      id = R.id.crud_multi_entity_view_content;
      RelativeLayout crudMultiEntityViewContent = ViewBindings.findChildViewById(rootView, id);
      if (crudMultiEntityViewContent == null) {
        break missingId;
      }

      id = R.id.crud_multi_entity_view_divider;
      View crudMultiEntityViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (crudMultiEntityViewDivider == null) {
        break missingId;
      }

      id = R.id.crud_multi_entity_view_hint;
      CapitalizedMarqueeEditTextView crudMultiEntityViewHint = ViewBindings.findChildViewById(rootView, id);
      if (crudMultiEntityViewHint == null) {
        break missingId;
      }

      id = R.id.crud_multi_entity_view_items;
      FrameLayout crudMultiEntityViewItems = ViewBindings.findChildViewById(rootView, id);
      if (crudMultiEntityViewItems == null) {
        break missingId;
      }

      id = R.id.crud_multi_entity_view_readonly;
      ImageButton crudMultiEntityViewReadonly = ViewBindings.findChildViewById(rootView, id);
      if (crudMultiEntityViewReadonly == null) {
        break missingId;
      }

      id = R.id.crud_multi_entity_view_title;
      CustomTextView crudMultiEntityViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (crudMultiEntityViewTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new CrudMultiEntityViewBinding((RelativeLayout) rootView, crudMultiEntityViewArrowRight,
          crudMultiEntityViewContainer, crudMultiEntityViewContent, crudMultiEntityViewDivider,
          crudMultiEntityViewHint, crudMultiEntityViewItems, crudMultiEntityViewReadonly,
          crudMultiEntityViewTitle);
    }
    // Turns the id of the failed lookup into its package-qualified resource name, so the message
    // names the missing view, e.g. one ending in id/crud_multi_entity_view_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

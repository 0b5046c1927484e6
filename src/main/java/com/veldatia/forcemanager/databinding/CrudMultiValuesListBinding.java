/*
 * Binds the ten identified children of the crud_multi_values_list layout, rooted in a
 * RelativeLayout, to typed non-null fields for callers to use directly. Both inflate overloads end
 * in bind, which can also take a root inflated elsewhere. bind looks up each child in field order
 * and builds the holder only when every lookup succeeds. Otherwise it throws, naming the first id
 * it did not find.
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

public final class CrudMultiValuesListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton arrowRight;

  @NonNull
  public final ImageButton clear;

  @NonNull
  public final AutoFitLinearLayout container;

  @NonNull
  public final RelativeLayout crudMultiValuesListContent;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerCopilot;

  @NonNull
  public final CapitalizedMarqueeEditTextView editText;

  @NonNull
  public final FrameLayout layoutButtons;

  @NonNull
  public final ImageButton readOnly;

  @NonNull
  public final CustomTextView title;

  private CrudMultiValuesListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton arrowRight, @NonNull ImageButton clear,
      @NonNull AutoFitLinearLayout container,
      @NonNull RelativeLayout crudMultiValuesListContent, @NonNull View divider,
      @NonNull View dividerCopilot, @NonNull CapitalizedMarqueeEditTextView editText,
      @NonNull FrameLayout layoutButtons, @NonNull ImageButton readOnly,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.clear = clear;
    this.container = container;
    this.crudMultiValuesListContent = crudMultiValuesListContent;
    this.divider = divider;
    this.dividerCopilot = dividerCopilot;
    this.editText = editText;
    this.layoutButtons = layoutButtons;
    this.readOnly = readOnly;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudMultiValuesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudMultiValuesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters, because the inflater is told not to
    // attach. addView then attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.crud_multi_values_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudMultiValuesListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.arrow_right;
      // Lookups search only beneath this root, so ids such as divider or read_only that other
      // layouts also use do not clash. The first one absent stops the search and is the only one
      // reported.
      ImageButton arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.container;
      // Typed through the assignment: a view under this id that is not an AutoFitLinearLayout
      // throws ClassCastException rather than the missing-view error.
      AutoFitLinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.crud_multi_values_list_content;
      RelativeLayout crudMultiValuesListContent = ViewBindings.findChildViewById(rootView, id);
      if (crudMultiValuesListContent == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_copilot;
      View dividerCopilot = ViewBindings.findChildViewById(rootView, id);
      if (dividerCopilot == null) {
        break missingId;
      }

      id = R.id.editText;
      // The editText id is bound here as a CapitalizedMarqueeEditTextView. Its type follows this
      // layout, not the id name.
      CapitalizedMarqueeEditTextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      FrameLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.read_only;
      ImageButton readOnly = ViewBindings.findChildViewById(rootView, id);
      if (readOnly == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Built only after all ten lookups found a view. The root must be a RelativeLayout or the
      // cast throws.
      return new CrudMultiValuesListBinding((RelativeLayout) rootView, arrowRight, clear, container,
          crudMultiValuesListContent, divider, dividerCopilot, editText, layoutButtons, readOnly,
          title);
    }
    // id is left at the lookup that failed, so a missing title reports the package-qualified name
    // ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

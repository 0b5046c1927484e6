/*
 * Gives typed access to the views of an inflated contact row: an icon area with sync and read-only
 * markers, several text lines and a separator. The inflate methods create the layout's root and
 * pass it to bind. bind finds each required child by id in a fixed order, wraps the separator in a
 * nested RowSeparatorBinding, and only then calls the private constructor. If any lookup returns
 * null, construction stops and a NullPointerException names the first absent child's resource.
 * Every field is final and set once, so callers reuse one instance per inflated row instead of
 * searching the tree again.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowContactoBinding implements ViewBinding {
  /**
   * Private root, typed as LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomImageView icon;

  @NonNull
  public final ImageView iconNoSync;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final FrameLayout layoutIcon;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ImageView readOnly;

  /**
   * Holds the separator's own binding, built in bind from the found child view, so its children
   * need no separate lookup.
   */
  @NonNull
  public final RowSeparatorBinding rowSeparator;

  @NonNull
  public final CustomTextView textBottom;

  @NonNull
  public final CustomTextView textLast;

  @NonNull
  public final CustomTextView textMedium;

  @NonNull
  public final CapitalizedTextView textTop;

  @NonNull
  public final CustomTextView textTopRight;

  private RowContactoBinding(@NonNull LinearLayout rootView, @NonNull CustomImageView icon,
      @NonNull ImageView iconNoSync, @NonNull RelativeLayout layout,
      @NonNull FrameLayout layoutIcon, @NonNull LinearLayout linearLayout3,
      @NonNull ImageView readOnly, @NonNull RowSeparatorBinding rowSeparator,
      @NonNull CustomTextView textBottom, @NonNull CustomTextView textLast,
      @NonNull CustomTextView textMedium, @NonNull CapitalizedTextView textTop,
      @NonNull CustomTextView textTopRight) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconNoSync = iconNoSync;
    this.layout = layout;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
    this.readOnly = readOnly;
    this.rowSeparator = rowSeparator;
    this.textBottom = textBottom;
    this.textLast = textLast;
    this.textMedium = textMedium;
    this.textTop = textTop;
    this.textTopRight = textTopRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowContactoBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent, so the root's layout params come only from the layout
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowContactoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching is done by the addView below, which throws
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.row_contacto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowContactoBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Lookups follow this order and halt at the first null, leaving that child's id in id. For
    // example, if icon is found but icon_no_sync is not, the block exits with id equal to
    // R.id.icon_no_sync and no later child is searched.
    missingId: {
      id = R.id.icon;
      CustomImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_no_sync;
      ImageView iconNoSync = ViewBindings.findChildViewById(rootView, id);
      if (iconNoSync == null) {
        break missingId;
      }

      id = R.id.layout;
      // Assigned as a RelativeLayout; a view of another type under this id throws
      // ClassCastException here instead of reaching the null check.
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.read_only;
      ImageView readOnly = ViewBindings.findChildViewById(rootView, id);
      if (readOnly == null) {
        break missingId;
      }

      id = R.id.row_separator;
      View rowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rowSeparator == null) {
        break missingId;
      }
      // The separator view is not stored directly; it is replaced by the nested binding passed to
      // the constructor.
      RowSeparatorBinding binding_rowSeparator = RowSeparatorBinding.bind(rowSeparator);

      id = R.id.textBottom;
      CustomTextView textBottom = ViewBindings.findChildViewById(rootView, id);
      if (textBottom == null) {
        break missingId;
      }

      id = R.id.textLast;
      CustomTextView textLast = ViewBindings.findChildViewById(rootView, id);
      if (textLast == null) {
        break missingId;
      }

      id = R.id.textMedium;
      CustomTextView textMedium = ViewBindings.findChildViewById(rootView, id);
      if (textMedium == null) {
        break missingId;
      }

      id = R.id.textTop;
      CapitalizedTextView textTop = ViewBindings.findChildViewById(rootView, id);
      if (textTop == null) {
        break missingId;
      }

      id = R.id.textTopRight;
      CustomTextView textTopRight = ViewBindings.findChildViewById(rootView, id);
      if (textTopRight == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several are CustomTextView, so a
      // swap among them would compile yet bind the wrong text lines. The cast requires a
      // LinearLayout root.
      return new RowContactoBinding((LinearLayout) rootView, icon, iconNoSync, layout, layoutIcon,
          linearLayout3, readOnly, binding_rowSeparator, textBottom, textLast, textMedium, textTop,
          textTopRight);
    }
    // Reached only through a break, with id set to the first missing child; getResourceName
    // supplies its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

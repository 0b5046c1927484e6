/*
 * Gives typed access to the views of the row_oferta layout: a LinearLayout row with icon images,
 * framed areas, nested LinearLayouts, several text views and an included separator layout. inflate
 * creates the tree and hands its root to bind. bind resolves fourteen children by id in a fixed
 * order and wraps the included separator in its own RowSeparatorBinding. A missing child stops the
 * sequence and produces a NullPointerException naming that id. A returned binding holds every one
 * of these views, with the separator reachable only through its nested binding.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowOfertaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconNoSync;

  @NonNull
  public final FrameLayout identification;

  @NonNull
  public final ImageView imageviewRowEmpresaReadOnly;

  @NonNull
  public final FrameLayout layoutIcon;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout llMedium;

  @NonNull
  public final LinearLayout llTop;

  /**
   * Holds the nested binding of the included separator layout rather than a plain View, so that
   * layout's own views are reached through it.
   */
  @NonNull
  public final RowSeparatorBinding rowSeparator;

  @NonNull
  public final CustomTextView textBottom;

  @NonNull
  public final CustomTextView textMedium;

  @NonNull
  public final CustomTextView textMediumRight;

  @NonNull
  public final CapitalizedTextView textTop;

  @NonNull
  public final CapitalizedTextView textTopRight;

  /**
   * Private, so construction goes only through bind, after each lookup has succeeded.
   */
  private RowOfertaBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView iconNoSync, @NonNull FrameLayout identification,
      @NonNull ImageView imageviewRowEmpresaReadOnly, @NonNull FrameLayout layoutIcon,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout llMedium,
      @NonNull LinearLayout llTop, @NonNull RowSeparatorBinding rowSeparator,
      @NonNull CustomTextView textBottom, @NonNull CustomTextView textMedium,
      @NonNull CustomTextView textMediumRight, @NonNull CapitalizedTextView textTop,
      @NonNull CapitalizedTextView textTopRight) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconNoSync = iconNoSync;
    this.identification = identification;
    this.imageviewRowEmpresaReadOnly = imageviewRowEmpresaReadOnly;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
    this.llMedium = llMedium;
    this.llTop = llTop;
    this.rowSeparator = rowSeparator;
    this.textBottom = textBottom;
    this.textMedium = textMedium;
    this.textMediumRight = textMediumRight;
    this.textTop = textTop;
    this.textTopRight = textTopRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOfertaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOfertaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attaching is done separately, because attach set to
    // true would make inflate return parent and bind would search the wrong tree. attachToParent
    // true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.row_oferta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOfertaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The fourteen lookups run in order, and each writes its id first, so a break leaves the
    // failing one in id. If textTop is absent, for example, the twelve lookups before it succeed,
    // the loop breaks with id equal to R.id.textTop, and the message ends with a name of the form
    // package:id/textTop.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_no_sync;
      ImageView iconNoSync = ViewBindings.findChildViewById(rootView, id);
      if (iconNoSync == null) {
        break missingId;
      }

      id = R.id.identification;
      FrameLayout identification = ViewBindings.findChildViewById(rootView, id);
      if (identification == null) {
        break missingId;
      }

      id = R.id.imageview_row_empresa_read_only;
      ImageView imageviewRowEmpresaReadOnly = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRowEmpresaReadOnly == null) {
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

      id = R.id.ll_medium;
      LinearLayout llMedium = ViewBindings.findChildViewById(rootView, id);
      if (llMedium == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.row_separator;
      // Typed as a plain View because it is the root of an included layout; its concrete type is
      // left to RowSeparatorBinding.
      View rowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rowSeparator == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception thrown by RowSeparatorBinding.bind
      // propagates directly and never reaches the missingId message below, and textBottom onward
      // are not checked.
      RowSeparatorBinding binding_rowSeparator = RowSeparatorBinding.bind(rowSeparator);

      id = R.id.textBottom;
      CustomTextView textBottom = ViewBindings.findChildViewById(rootView, id);
      if (textBottom == null) {
        break missingId;
      }

      id = R.id.textMedium;
      CustomTextView textMedium = ViewBindings.findChildViewById(rootView, id);
      if (textMedium == null) {
        break missingId;
      }

      id = R.id.textMediumRight;
      CustomTextView textMediumRight = ViewBindings.findChildViewById(rootView, id);
      if (textMediumRight == null) {
        break missingId;
      }

      id = R.id.textTop;
      CapitalizedTextView textTop = ViewBindings.findChildViewById(rootView, id);
      if (textTop == null) {
        break missingId;
      }

      id = R.id.textTopRight;
      CapitalizedTextView textTopRight = ViewBindings.findChildViewById(rootView, id);
      if (textTopRight == null) {
        break missingId;
      }

      // The cast assumes the root is this layout's LinearLayout; another type throws
      // ClassCastException.
      return new RowOfertaBinding((LinearLayout) rootView, icon, iconNoSync, identification,
          imageviewRowEmpresaReadOnly, layoutIcon, linearLayout3, llMedium, llTop, binding_rowSeparator,
          textBottom, textMedium, textMediumRight, textTop, textTopRight);
    }
    // Reached only through a break, so the reported id is the first missing one in the lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

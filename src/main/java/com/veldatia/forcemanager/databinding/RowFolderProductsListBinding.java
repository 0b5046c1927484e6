/*
 * Holds typed references to the views of the row_folder_products_list layout, whose root is a
 * LinearLayout. Callers either inflate the layout, which passes the new root to bind, or call bind
 * on a view that is already inflated. bind looks up each child by id in a fixed order and stops at
 * the first one it cannot find, throwing a NullPointerException that names that id. A returned
 * binding therefore has every field set.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowFolderProductsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView folderDesc;

  @NonNull
  public final CapitalizedTextView folderName;

  @NonNull
  public final ImageView iconFolder;

  @NonNull
  public final FrameLayout layoutIcon;

  @NonNull
  public final RelativeLayout linearLayout3;

  /**
   * This is not a plain view. The included separator is wrapped in its own binding, which
   * RowSeparatorBinding.bind builds from the view found under row_separatorFolder.
   */
  @NonNull
  public final RowSeparatorBinding rowSeparatorFolder;

  private RowFolderProductsListBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView folderDesc, @NonNull CapitalizedTextView folderName,
      @NonNull ImageView iconFolder, @NonNull FrameLayout layoutIcon,
      @NonNull RelativeLayout linearLayout3, @NonNull RowSeparatorBinding rowSeparatorFolder) {
    this.rootView = rootView;
    this.folderDesc = folderDesc;
    this.folderName = folderName;
    this.iconFolder = iconFolder;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
    this.rowSeparatorFolder = rowSeparatorFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFolderProductsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFolderProductsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row's own root, not the parent, which is what
    // bind expects. The parent still supplies layout params, and the view is attached by hand
    // below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_folder_products_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFolderProductsListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource reported in the exception.
    int id;
    // Each step sets id before its search. The first miss leaves the labeled block, so only that
    // id reaches the error below. For example, if folderDesc is found and folderName is not, the
    // message names folderName and no later lookup runs.
    missingId: {
      id = R.id.folderDesc;
      CustomTextView folderDesc = ViewBindings.findChildViewById(rootView, id);
      if (folderDesc == null) {
        break missingId;
      }

      id = R.id.folderName;
      CapitalizedTextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.icon_folder;
      ImageView iconFolder = ViewBindings.findChildViewById(rootView, id);
      if (iconFolder == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      RelativeLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.row_separatorFolder;
      View rowSeparatorFolder = ViewBindings.findChildViewById(rootView, id);
      if (rowSeparatorFolder == null) {
        break missingId;
      }
      RowSeparatorBinding binding_rowSeparatorFolder = RowSeparatorBinding.bind(rowSeparatorFolder);

      // The cast needs the given view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new RowFolderProductsListBinding((LinearLayout) rootView, folderDesc, folderName,
          iconFolder, layoutIcon, linearLayout3, binding_rowSeparatorFolder);
    }
    // getResourceName returns the full name of the id, in the form package:id/entry, and it is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

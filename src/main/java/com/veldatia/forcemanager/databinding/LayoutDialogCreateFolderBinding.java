/*
 * Binds the create-folder dialog layout, which holds one CustomEditTextView for the folder name.
 * The root LinearLayout is exposed both as the root and as popupWindow. inflate passes the
 * inflated root to bind, which looks up the edit field by id and throws if it is absent. getRoot
 * returns the root for placement in the dialog.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;

public final class LayoutDialogCreateFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEditTextView folderName;

  /**
   * This is the root itself: bind casts rootView instead of searching for a child, so popupWindow
   * and getRoot refer to the same object.
   */
  @NonNull
  public final LinearLayout popupWindow;

  private LayoutDialogCreateFolderBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEditTextView folderName, @NonNull LinearLayout popupWindow) {
    this.rootView = rootView;
    this.folderName = folderName;
    this.popupWindow = popupWindow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCreateFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCreateFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout params. Attaching happens on the next lines, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_create_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCreateFolderBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      // The edit field is the only lookup, so it is the only id that can appear in the exception.
      id = R.id.folderName;
      CustomEditTextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      // Casting the root can throw a ClassCastException if the root is not a LinearLayout. The
      // same cast value also fills the root field.
      LinearLayout popupWindow = (LinearLayout) rootView;

      return new LayoutDialogCreateFolderBinding((LinearLayout) rootView, folderName, popupWindow);
    }
    // Reached only when folderName is missing. The message then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

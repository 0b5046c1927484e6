/*
 * Binds the views of the dialog_dana_table layout into typed fields: a ConstraintLayout root
 * holding a close button, a title text, a TableLayout and a ScrollView. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or hand an already
 * inflated view to bind. bind looks up each child by id, stops at the first one not found and
 * throws a NullPointerException naming that id, so a returned binding always has all four views
 * set.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class DialogDanaTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomButton closeDialogButton;

  @NonNull
  public final CustomTextView dialogTitle;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final ScrollView tableScrollView;

  private DialogDanaTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomButton closeDialogButton, @NonNull CustomTextView dialogTitle,
      @NonNull TableLayout tableLayout, @NonNull ScrollView tableScrollView) {
    this.rootView = rootView;
    this.closeDialogButton = closeDialogButton;
    this.dialogTitle = dialogTitle;
    this.tableLayout = tableLayout;
    this.tableScrollView = tableScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDanaTableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container to resolve its layout params
    // against and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDanaTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params,
    // while attaching is done by hand below; attachToParent true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.dialog_dana_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDanaTableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_dialog_button;
      CustomButton closeDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogButton == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      CustomTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.tableScrollView;
      ScrollView tableScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tableScrollView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new DialogDanaTableBinding((ConstraintLayout) rootView, closeDialogButton, dialogTitle,
          tableLayout, tableScrollView);
    }
    // id still holds the id whose lookup failed, because each step assigns id before searching;
    // the message therefore names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the report dialog layout: a ConstraintLayout root with four required children, namely a
 * close CustomButton, a title CustomTextView, a LinearLayout and a HorizontalScrollView. inflate
 * builds the tree and hands the root to bind. bind looks the four up in a fixed order and builds
 * the binding only when all are present. A missing child stops bind at that point with a
 * NullPointerException naming its id. The root is cast to ConstraintLayout only at the end.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class DialogDanaReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomButton closeDialogButton;

  @NonNull
  public final CustomTextView dialogTitle;

  @NonNull
  public final LinearLayout reportLayout;

  /**
   * A separate field from reportLayout. Both are looked up independently below the root, and
   * nothing here requires one to contain the other.
   */
  @NonNull
  public final HorizontalScrollView reportScrollView;

  /**
   * Private, so instances come only from bind, which passes only non-null views.
   */
  private DialogDanaReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomButton closeDialogButton, @NonNull CustomTextView dialogTitle,
      @NonNull LinearLayout reportLayout, @NonNull HorizontalScrollView reportScrollView) {
    this.rootView = rootView;
    this.closeDialogButton = closeDialogButton;
    this.dialogTitle = dialogTitle;
    this.reportLayout = reportLayout;
    this.reportScrollView = reportScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDanaReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDanaReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only. addView below needs it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_dana_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDanaReportBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Four checks run in order: close_dialog_button, dialogTitle, reportLayout, reportScrollView.
    // For example, if only reportScrollView is missing, the first three succeed and the message
    // names reportScrollView.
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

      id = R.id.reportLayout;
      LinearLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }

      id = R.id.reportScrollView;
      HorizontalScrollView reportScrollView = ViewBindings.findChildViewById(rootView, id);
      if (reportScrollView == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after every child has been found, so a wrong root
      // type surfaces as ClassCastException at this point.
      return new DialogDanaReportBinding((ConstraintLayout) rootView, closeDialogButton,
          dialogTitle, reportLayout, reportScrollView);
    }
    // Uses the id from the lookup that failed, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

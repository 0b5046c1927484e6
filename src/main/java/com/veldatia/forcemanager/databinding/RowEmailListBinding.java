/*
 * Binds the email list row, a LinearLayout holding a title widget and an email value widget, to
 * typed fields. inflate builds the tree and delegates to bind. bind needs both ids present and
 * throws naming the first one missing, checking email_list_row before row_email_title.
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
import com.veldatia.forcemanager.ui.details.widgets.UITextValueEmail;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

public final class RowEmailListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UITextValueEmail emailListRow;

  @NonNull
  public final UITitle rowEmailTitle;

  private RowEmailListBinding(@NonNull LinearLayout rootView,
      @NonNull UITextValueEmail emailListRow, @NonNull UITitle rowEmailTitle) {
    this.rootView = rootView;
    this.emailListRow = emailListRow;
    this.rowEmailTitle = rowEmailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEmailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEmailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout parameters; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_email_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEmailListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id on the failed lookup. If email_list_row is missing, the title lookup never
    // runs and the exception below names email_list_row.
    missingId: {
      id = R.id.email_list_row;
      UITextValueEmail emailListRow = ViewBindings.findChildViewById(rootView, id);
      if (emailListRow == null) {
        break missingId;
      }

      id = R.id.row_email_title;
      UITitle rowEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowEmailTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new RowEmailListBinding((LinearLayout) rootView, emailListRow, rowEmailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the crud_field_detail_options_toolbar layout, exposing a delete button, a progress bar and
 * a status button under a RelativeLayout root. inflate builds the tree and passes it to bind. bind
 * resolves the three children in order and throws, naming the first id not found, rather than
 * returning a holder with a null field.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;

public final class CrudFieldDetailOptionsToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imagebuttonDeleteField;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final CustomButton statusButton;

  private CrudFieldDetailOptionsToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imagebuttonDeleteField, @NonNull ProgressBar progressbar,
      @NonNull CustomButton statusButton) {
    this.rootView = rootView;
    this.imagebuttonDeleteField = imagebuttonDeleteField;
    this.progressbar = progressbar;
    this.statusButton = statusButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudFieldDetailOptionsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any parent; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudFieldDetailOptionsToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching happens on the next lines and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.crud_field_detail_options_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudFieldDetailOptionsToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each search so that, after a break, it names the view that failed; a
      // layout lacking progressbar reports progressbar even if statusButton is also absent.
      id = R.id.imagebutton_delete_field;
      ImageButton imagebuttonDeleteField = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonDeleteField == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.statusButton;
      CustomButton statusButton = ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
        break missingId;
      }

      // The root cast is the last check; a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      return new CrudFieldDetailOptionsToolbarBinding((RelativeLayout) rootView,
          imagebuttonDeleteField, progressbar, statusButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

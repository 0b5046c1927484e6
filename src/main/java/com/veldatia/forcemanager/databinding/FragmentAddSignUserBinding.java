/*
 * Binds the add-sign-user layout, whose LinearLayout root must contain one AddSignUserWidget with
 * id widget_detail. inflate creates the tree and delegates to bind. bind returns the holder, or
 * throws an exception naming the missing id.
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
import com.veldatia.forcemanager.ui.widget.AddSignUserWidget;

public final class FragmentAddSignUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddSignUserWidget widgetDetail;

  private FragmentAddSignUserBinding(@NonNull LinearLayout rootView,
      @NonNull AddSignUserWidget widgetDetail) {
    this.rootView = rootView;
    this.widgetDetail = widgetDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddSignUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddSignUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so layout params come from the parent, while attaching happens
    // separately; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_sign_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddSignUserBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // With a single required view, this id is the only one the error message can ever name.
      id = R.id.widget_detail;
      AddSignUserWidget widgetDetail = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetail == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new FragmentAddSignUserBinding((LinearLayout) rootView, widgetDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null access to the four identified children of the crud_multi_entity layout,
 * whose root is a LinearLayout. Both inflate overloads create the layout and pass its root to
 * bind. bind can also be called directly on a root inflated elsewhere. bind looks up every child
 * by id before it builds the holder, so a returned instance never has a missing view.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudButton;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

public final class CrudMultiEntityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudButton button;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FrameLayout extraContent;

  @NonNull
  public final UITitle titleMultiple;

  private CrudMultiEntityBinding(@NonNull LinearLayout rootView, @NonNull CrudButton button,
      @NonNull LinearLayout content, @NonNull FrameLayout extraContent,
      @NonNull UITitle titleMultiple) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.extraContent = extraContent;
    this.titleMultiple = titleMultiple;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudMultiEntityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudMultiEntityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout parameters
    // for the root. Attaching is done by addView below, so the parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.crud_multi_entity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudMultiEntityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.button;
      // Lookups run in field order and stop at the first absent view, so only that id is reported
      // even when several are missing. For example, a layout lacking both button and content
      // reports button alone.
      CrudButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.extra_content;
      FrameLayout extraContent = ViewBindings.findChildViewById(rootView, id);
      if (extraContent == null) {
        break missingId;
      }

      id = R.id.title_multiple;
      UITitle titleMultiple = ViewBindings.findChildViewById(rootView, id);
      if (titleMultiple == null) {
        break missingId;
      }

      // The root cast runs only after all four children were found. It throws ClassCastException
      // if the view passed in is not a LinearLayout.
      return new CrudMultiEntityBinding((LinearLayout) rootView, button, content, extraContent,
          titleMultiple);
    }
    // id still holds the lookup that failed and becomes its full resource name. For a missing
    // title the message ends in the package-qualified name with id/title_multiple.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the default CRUD layout: a default CRUD widget, a loading FrameLayout, a quick-creation
 * widget and a ScrollView under a root FrameLayout. Callers inflate through either inflate method,
 * both of which delegate to bind, or bind an existing view directly. bind checks each required
 * child in a fixed order and stops at the first one it cannot find, reporting that id in a
 * NullPointerException, so a returned binding has all its views set.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.views_widget.ActivityDefaultCrudEntityWidget;
import com.veldatia.forcemanager.ui.details.widgets.cognitive.QuickCreationWidget;

public final class FragmentCrudGestionDefaultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActivityDefaultCrudEntityWidget crudWidget;

  @NonNull
  public final FrameLayout layoutLoading;

  /**
   * Not a child view: this is the root FrameLayout again, set from the cast in bind.
   */
  @NonNull
  public final FrameLayout linearLayout;

  @NonNull
  public final QuickCreationWidget quickCreationWidget;

  @NonNull
  public final ScrollView scrollview;

  private FragmentCrudGestionDefaultBinding(@NonNull FrameLayout rootView,
      @NonNull ActivityDefaultCrudEntityWidget crudWidget, @NonNull FrameLayout layoutLoading,
      @NonNull FrameLayout linearLayout, @NonNull QuickCreationWidget quickCreationWidget,
      @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.crudWidget = crudWidget;
    this.layoutLoading = layoutLoading;
    this.linearLayout = linearLayout;
    this.quickCreationWidget = quickCreationWidget;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attachment, so the root uses its own layout
   * params.
   */
  @NonNull
  public static FragmentCrudGestionDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudGestionDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent here shapes the layout params without attaching; the addView call below
    // does the attaching, and with a null parent it would throw.
    View root = inflater.inflate(R.layout.fragment_crud_gestion_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudGestionDefaultBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Order matters for the report: with crud_widget present and layout_loading,
      // quick_creation_widget and scrollview all missing, only layout_loading appears in the
      // exception.
      id = R.id.crud_widget;
      ActivityDefaultCrudEntityWidget crudWidget = ViewBindings.findChildViewById(rootView, id);
      if (crudWidget == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; anything else throws ClassCastException here.
      FrameLayout linearLayout = (FrameLayout) rootView;

      id = R.id.quick_creation_widget;
      QuickCreationWidget quickCreationWidget = ViewBindings.findChildViewById(rootView, id);
      if (quickCreationWidget == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      return new FragmentCrudGestionDefaultBinding((FrameLayout) rootView, crudWidget, layoutLoading,
          linearLayout, quickCreationWidget, scrollview);
    }
    // getResourceName yields a name like package:id/crud_widget instead of the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

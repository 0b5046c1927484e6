/*
 * Gives typed access to the views of the fragment_crud_contact layout. inflate builds the layout
 * and passes its root to bind, which looks up the contact widget, the loading overlay, the limit
 * view and the scroll view by id and stores them with the root in final fields. Code that already
 * holds the inflated view can call bind directly; every path ends in its lookups.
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
import com.veldatia.forcemanager.ui.crud.views_widget.ContactCrudEntityWidget;
import com.veldatia.forcemanager.ui.widget.LimitCrudWidget;

public final class FragmentCrudContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContactCrudEntityWidget crudWidget;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final LimitCrudWidget limitView;

  @NonNull
  public final FrameLayout linearLayout;

  @NonNull
  public final ScrollView scrollview;

  /**
   * Private, so instances only come from bind, after each looked-up view has passed its null
   * check.
   */
  private FragmentCrudContactBinding(@NonNull FrameLayout rootView,
      @NonNull ContactCrudEntityWidget crudWidget, @NonNull FrameLayout layoutLoading,
      @NonNull LimitCrudWidget limitView, @NonNull FrameLayout linearLayout,
      @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.crudWidget = crudWidget;
    this.layoutLoading = layoutLoading;
    this.limitView = limitView;
    this.linearLayout = linearLayout;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrudContactBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container supplies layout params and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_crud_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudContactBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.crud_widget;
      // The generic return is assigned to the widget type without a visible cast, so a view with
      // this id but of another class throws ClassCastException rather than yielding null.
      ContactCrudEntityWidget crudWidget = ViewBindings.findChildViewById(rootView, id);
      if (crudWidget == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.limitView;
      LimitCrudWidget limitView = ViewBindings.findChildViewById(rootView, id);
      if (limitView == null) {
        break missingId;
      }

      FrameLayout linearLayout = (FrameLayout) rootView;

      // Looked up last; if it and limitView were both absent, the earlier limitView lookup breaks
      // first and only that id is reported.
      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      return new FragmentCrudContactBinding((FrameLayout) rootView, crudWidget, layoutLoading,
          limitView, linearLayout, scrollview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

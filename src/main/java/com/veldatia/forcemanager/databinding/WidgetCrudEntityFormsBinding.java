/*
 * Gives typed access to the views of R.layout.widget_crud_entity_forms. inflate builds the tree
 * and passes its root to bind, which looks up four required children by id in order. bind throws,
 * naming the first child that is absent, before any instance exists. This layout has no
 * placeHolder field: the root is held only as the private rootView that getRoot returns.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCameraView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudWebViewForms;
import com.veldatia.forcemanager.ui.details.widgets.UIExpandableGroup;
import com.veldatia.forcemanager.ui.widget.NoInternetConnectionWidget;

public final class WidgetCrudEntityFormsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudCameraView camera;

  @NonNull
  public final CrudWebViewForms crudWebViewForms;

  @NonNull
  public final UIExpandableGroup sectionView;

  @NonNull
  public final NoInternetConnectionWidget widgetCrudEntityFormsNoInternet;

  /**
   * Private, so only bind constructs instances, and only after all four lookups have succeeded.
   */
  private WidgetCrudEntityFormsBinding(@NonNull LinearLayout rootView,
      @NonNull CrudCameraView camera, @NonNull CrudWebViewForms crudWebViewForms,
      @NonNull UIExpandableGroup sectionView,
      @NonNull NoInternetConnectionWidget widgetCrudEntityFormsNoInternet) {
    this.rootView = rootView;
    this.camera = camera;
    this.crudWebViewForms = crudWebViewForms;
    this.sectionView = sectionView;
    this.widgetCrudEntityFormsNoInternet = widgetCrudEntityFormsNoInternet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudEntityFormsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added by hand after an unattached inflate, so the return value is always this
   * layout's LinearLayout. When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static WidgetCrudEntityFormsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_crud_entity_forms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudEntityFormsBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return, leaving id at the failed lookup for the message below.
    missingId: {
      id = R.id.camera;
      // Example: if camera is found but crudWebViewForms is absent, id stays
      // R.id.crudWebViewForms, and sectionView is never checked.
      CrudCameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.crudWebViewForms;
      CrudWebViewForms crudWebViewForms = ViewBindings.findChildViewById(rootView, id);
      if (crudWebViewForms == null) {
        break missingId;
      }

      id = R.id.sectionView;
      UIExpandableGroup sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }

      id = R.id.widget_crud_entity_forms_no_internet;
      NoInternetConnectionWidget widgetCrudEntityFormsNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudEntityFormsNoInternet == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout. It runs only
      // after every child has been found.
      return new WidgetCrudEntityFormsBinding((LinearLayout) rootView, camera, crudWebViewForms,
          sectionView, widgetCrudEntityFormsNoInternet);
    }
    // getResourceName expands the id to package:id/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

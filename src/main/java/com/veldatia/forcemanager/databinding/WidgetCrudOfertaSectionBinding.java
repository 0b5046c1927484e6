/*
 * Binds the widget_crud_oferta_section layout to one looked-up child, nombre, and to placeHolder,
 * which is the LinearLayout root itself. inflate builds the tree and passes it to bind. bind
 * returns a binding only when nombre is found, and otherwise throws with that id in the message.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;

public final class WidgetCrudOfertaSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudTextView nombre;

  /**
   * Same object as rootView, assigned by bind without a lookup.
   */
  @NonNull
  public final LinearLayout placeHolder;

  private WidgetCrudOfertaSectionBinding(@NonNull LinearLayout rootView,
      @NonNull CrudTextView nombre, @NonNull LinearLayout placeHolder) {
    this.rootView = rootView;
    this.nombre = nombre;
    this.placeHolder = placeHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudOfertaSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudOfertaSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; attaching happens below, so bind gets the inflated
    // root.
    View root = inflater.inflate(R.layout.widget_crud_oferta_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudOfertaSectionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.nombre;
      CrudTextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      // A root of any other type fails here with ClassCastException, after nombre has already been
      // found.
      LinearLayout placeHolder = (LinearLayout) rootView;

      return new WidgetCrudOfertaSectionBinding((LinearLayout) rootView, nombre, placeHolder);
    }
    // id can only be R.id.nombre here, because it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

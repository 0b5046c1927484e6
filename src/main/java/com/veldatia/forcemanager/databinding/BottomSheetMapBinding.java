/*
 * Binds the bottom_sheet_map layout. Its LinearLayout root is exposed again as bottomSheet and
 * holds five CrudTextView fields (cp, direccion, direccion2, poblacion, provincia), one
 * CrudValueListView (pais) and a placeholder LinearLayout. bind resolves these seven children in a
 * fixed order. The first one not found ends binding with a NullPointerException naming its
 * resource ID, so no binding is built with a null field.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;

public final class BottomSheetMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child: this is the root view itself, so this field and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final CrudTextView cp;

  @NonNull
  public final CrudTextView direccion;

  @NonNull
  public final CrudTextView direccion2;

  @NonNull
  public final CrudValueListView pais;

  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CrudTextView poblacion;

  @NonNull
  public final CrudTextView provincia;

  private BottomSheetMapBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomSheet,
      @NonNull CrudTextView cp, @NonNull CrudTextView direccion, @NonNull CrudTextView direccion2,
      @NonNull CrudValueListView pais, @NonNull LinearLayout placeHolder,
      @NonNull CrudTextView poblacion, @NonNull CrudTextView provincia) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cp = cp;
    this.direccion = direccion;
    this.direccion2 = direccion2;
    this.pais = pais;
    this.placeHolder = placeHolder;
    this.poblacion = poblacion;
    this.provincia = provincia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that uses no container and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, so bind gets the layout root. An attachToParent value
    // of true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.bottom_sheet_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMapBinding bind(@NonNull View rootView) {
    int id;
    // Inside this block every failed lookup leaves by break, with id set to the ID just tried, and
    // success leaves by return. So the code after the block runs only on failure.
    missingId: {
      // The cast comes before any ID is set, so a root that is not a LinearLayout fails here with
      // ClassCastException rather than with the missing-view message.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.cp;
      CrudTextView cp = ViewBindings.findChildViewById(rootView, id);
      if (cp == null) {
        break missingId;
      }

      id = R.id.direccion;
      CrudTextView direccion = ViewBindings.findChildViewById(rootView, id);
      if (direccion == null) {
        break missingId;
      }

      id = R.id.direccion2;
      CrudTextView direccion2 = ViewBindings.findChildViewById(rootView, id);
      if (direccion2 == null) {
        break missingId;
      }

      id = R.id.pais;
      CrudValueListView pais = ViewBindings.findChildViewById(rootView, id);
      if (pais == null) {
        break missingId;
      }

      id = R.id.placeHolder;
      LinearLayout placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.poblacion;
      CrudTextView poblacion = ViewBindings.findChildViewById(rootView, id);
      if (poblacion == null) {
        break missingId;
      }

      id = R.id.provincia;
      CrudTextView provincia = ViewBindings.findChildViewById(rootView, id);
      if (provincia == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as bottomSheet.
      return new BottomSheetMapBinding((LinearLayout) rootView, bottomSheet, cp, direccion,
          direccion2, pais, placeHolder, poblacion, provincia);
    }
    // For example, a layout lacking pais reaches here with id equal to R.id.pais, and the message
    // ends in :id/pais. The later views placeHolder, poblacion and provincia are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the widget_crud_call_associate layout, whose single required child is the call association
 * view. The inflate overloads end in bind, which either returns the holder or throws naming the
 * missing id. placeHolder and rootView refer to the same LinearLayout.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCallAssociateView;

public final class WidgetCrudCallAssociateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudCallAssociateView associate;

  @NonNull
  public final LinearLayout placeHolder;

  private WidgetCrudCallAssociateBinding(@NonNull LinearLayout rootView,
      @NonNull CrudCallAssociateView associate, @NonNull LinearLayout placeHolder) {
    this.rootView = rootView;
    this.associate = associate;
    this.placeHolder = placeHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudCallAssociateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudCallAssociateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_crud_call_associate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudCallAssociateBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing it is reported by its resource name.
    int id;
    missingId: {
      // id is assigned inside the call so that, after a break, the throw below still knows which
      // id was looked up.
      CrudCallAssociateView associate = ViewBindings.findChildViewById(rootView, id = R.id.associate);
      if (associate == null) {
        break missingId;
      }

      // The root itself serves as placeHolder without any lookup. A root of another class throws
      // ClassCastException at this cast.
      LinearLayout placeHolder = (LinearLayout) rootView;

      return new WidgetCrudCallAssociateBinding((LinearLayout) rootView, associate, placeHolder);
    }
    // This line is reached only when the associate view is absent, so the message names that id in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds crud_call_associate_view, a LinearLayout whose root doubles as container and which holds
 * one RadioGroup child. bind casts the root first, then searches for radiogroup and throws naming
 * it if absent.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class CrudCallAssociateViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RadioGroup radiogroup;

  private CrudCallAssociateViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RadioGroup radiogroup) {
    this.rootView = rootView;
    this.container = container;
    this.radiogroup = radiogroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudCallAssociateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudCallAssociateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.crud_call_associate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudCallAssociateViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // before radiogroup is searched. id is still unassigned here, which the compiler accepts
      // because no break comes before its assignment.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.radiogroup;
      RadioGroup radiogroup = ViewBindings.findChildViewById(rootView, id);
      if (radiogroup == null) {
        break missingId;
      }

      // rootView is cast a second time; both casts yield the same object, stored in rootView and
      // container.
      return new CrudCallAssociateViewBinding((LinearLayout) rootView, container, radiogroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

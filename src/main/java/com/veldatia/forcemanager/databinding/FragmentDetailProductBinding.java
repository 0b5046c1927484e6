/*
 * Binds a layout whose RelativeLayout root holds a FrameLayout with id layout_widget, exposed as
 * layoutWidget. The inflate overloads build the tree and pass its root to bind, which throws a
 * NullPointerException naming layout_widget if that frame is absent.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class FragmentDetailProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout layoutWidget;

  private FragmentDetailProductBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout layoutWidget) {
    this.rootView = rootView;
    this.layoutWidget = layoutWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches itself. A true attachToParent triggers addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_detail_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_widget;
      FrameLayout layoutWidget = ViewBindings.findChildViewById(rootView, id);
      if (layoutWidget == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after the frame is found, and a root of another
      // type throws ClassCastException.
      return new FragmentDetailProductBinding((RelativeLayout) rootView, layoutWidget);
    }
    // Only layout_widget can reach this point, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

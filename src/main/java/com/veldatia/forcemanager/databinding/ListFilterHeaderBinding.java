/*
 * Wraps the list filter header layout so callers reach its chip list widget and its root
 * LinearLayout through typed fields instead of id lookups. Both inflate overloads end in bind,
 * which finds the chip widget below the root and builds the immutable holder.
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
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipsListWidget;

public final class ListFilterHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipsListWidget chipsListWidget;

  @NonNull
  public final LinearLayout idListFilterHeader;

  private ListFilterHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ChipsListWidget chipsListWidget, @NonNull LinearLayout idListFilterHeader) {
    this.rootView = rootView;
    this.chipsListWidget = chipsListWidget;
    this.idListFilterHeader = idListFilterHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout parameters, but
    // returns the layout's own root rather than the parent; attaching is done on the next line, so
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.list_filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFilterHeaderBinding bind(@NonNull View rootView) {
    ChipsListWidget chipsListWidget = ViewBindings.findChildViewById(rootView, R.id.chipsListWidget);
    if (chipsListWidget == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.chipsListWidget)));
    }
    // The header field is the root view itself, cast; a root that is not a LinearLayout fails here
    // with ClassCastException.
    LinearLayout idListFilterHeader = (LinearLayout) rootView;
    return new ListFilterHeaderBinding((LinearLayout) rootView, chipsListWidget, idListFilterHeader
        );
  }
}

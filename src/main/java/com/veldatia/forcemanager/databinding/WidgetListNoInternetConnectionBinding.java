package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class WidgetListNoInternetConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView widgetNoInternetConnectionListMessage;

  private WidgetListNoInternetConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView widgetNoInternetConnectionListMessage) {
    this.rootView = rootView;
    this.widgetNoInternetConnectionListMessage = widgetNoInternetConnectionListMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetListNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetListNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_list_no_internet_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetListNoInternetConnectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.widget_no_internet_connection_list_message;
      TextView widgetNoInternetConnectionListMessage = ViewBindings.findChildViewById(rootView, id);
      if (widgetNoInternetConnectionListMessage == null) {
        break missingId;
      }

      return new WidgetListNoInternetConnectionBinding((LinearLayout) rootView, widgetNoInternetConnectionListMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.widget_select_all_clear_all, a LinearLayout root holding one CustomTextView. Both
 * inflate overloads delegate to bind. bind throws a NullPointerException naming the text view's id
 * if that view is absent.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetSelectAllClearAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView widgetSelectClearAllText;

  private WidgetSelectAllClearAllBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView widgetSelectClearAllText) {
    this.rootView = rootView;
    this.widgetSelectClearAllText = widgetSelectClearAllText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSelectAllClearAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSelectAllClearAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root itself. The attachment,
    // when it is requested, happens on the next lines and then needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_select_all_clear_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSelectAllClearAllBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, the break can only be taken for widget_select_clear_all_text, and id
    // still holds that value when the message is built.
    missingId: {
      id = R.id.widget_select_clear_all_text;
      CustomTextView widgetSelectClearAllText = ViewBindings.findChildViewById(rootView, id);
      if (widgetSelectClearAllText == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root of another type fails with
      // ClassCastException.
      return new WidgetSelectAllClearAllBinding((LinearLayout) rootView, widgetSelectClearAllText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

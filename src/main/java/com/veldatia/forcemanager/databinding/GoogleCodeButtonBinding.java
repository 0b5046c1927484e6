/*
 * Binds a layout whose LinearLayout root holds two CustomTextViews with the platform ids text1 and
 * text2. bind takes the root by cast as content, then looks up both text views and throws a
 * NullPointerException naming the first one missing.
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

public final class GoogleCodeButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CustomTextView text1;

  @NonNull
  public final CustomTextView text2;

  private GoogleCodeButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull CustomTextView text1, @NonNull CustomTextView text2) {
    this.rootView = rootView;
    this.content = content;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleCodeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleCodeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.google_code_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleCodeButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Done before id is first assigned; the compiler accepts this because no break can occur
      // until after the text1 assignment, and a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout content = (LinearLayout) rootView;

      // These ids come from the platform's android.R, not the app's R, so a missing one is
      // reported under the android package, for example "android:id/text1".
      id = android.R.id.text1;
      CustomTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // A view with this id that is a plain TextView rather than a CustomTextView throws
      // ClassCastException at this assignment.
      id = android.R.id.text2;
      CustomTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The first two arguments are the same LinearLayout, so content and getRoot return one view.
      return new GoogleCodeButtonBinding((LinearLayout) rootView, content, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the title text view and the templates LinearLayout of the mailing templates options
 * layout, under a LinearLayout root. Callers get an instance from inflate or bind. bind looks up
 * the title first and then the templates container, and it throws a NullPointerException naming
 * whichever id it failed on, so both fields are set on every instance.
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

public final class LayoutMailingTemplatesOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView layoutContactCreationOptionsTitle;

  @NonNull
  public final LinearLayout templatesLayout;

  private LayoutMailingTemplatesOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView layoutContactCreationOptionsTitle,
      @NonNull LinearLayout templatesLayout) {
    this.rootView = rootView;
    this.layoutContactCreationOptionsTitle = layoutContactCreationOptionsTitle;
    this.templatesLayout = templatesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMailingTemplatesOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMailingTemplatesOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root; when attachToParent is
    // true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_mailing_templates_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMailingTemplatesOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_contact_creation_options_title;
      CustomTextView layoutContactCreationOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactCreationOptionsTitle == null) {
        break missingId;
      }

      // Looked up only after the title was found, so if both views are missing, the error reports
      // the title's id.
      id = R.id.templatesLayout;
      LinearLayout templatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (templatesLayout == null) {
        break missingId;
      }

      return new LayoutMailingTemplatesOptionsBinding((LinearLayout) rootView,
          layoutContactCreationOptionsTitle, templatesLayout);
    }
    // The message is built from the resource name of the id left in id, for example the
    // templatesLayout id when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

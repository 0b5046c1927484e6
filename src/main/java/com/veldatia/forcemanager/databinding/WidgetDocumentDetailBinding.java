/*
 * Binds R.layout.widget_document_detail, a LinearLayout root, to a title, an extra-fields group
 * and two text values, plus the root itself under the name placeHolder. inflate expands the layout
 * and passes its root to bind. bind finds the four children by id, casts the root for placeHolder,
 * and throws a NullPointerException naming the first id not found.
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
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

public final class WidgetDocumentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UITitle documentTitle;

  @NonNull
  public final UIExtraFields extrafields;

  @NonNull
  public final UITextValue file;

  /**
   * Same object as rootView: bind assigns the cast root, not a looked-up child.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final UITextValue size;

  private WidgetDocumentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull UITitle documentTitle, @NonNull UIExtraFields extrafields,
      @NonNull UITextValue file, @NonNull LinearLayout placeHolder, @NonNull UITextValue size) {
    this.rootView = rootView;
    this.documentTitle = documentTitle;
    this.extrafields = extrafields;
    this.file = file;
    this.placeHolder = placeHolder;
    this.size = size;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDocumentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDocumentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_document_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDocumentDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The placeHolder step sets no id. So if file is found but size is not, id has already moved
    // to R.id.size, and that name ends up in the message.
    missingId: {
      id = R.id.document_title;
      UITitle documentTitle = ViewBindings.findChildViewById(rootView, id);
      if (documentTitle == null) {
        break missingId;
      }

      id = R.id.extrafields;
      UIExtraFields extrafields = ViewBindings.findChildViewById(rootView, id);
      if (extrafields == null) {
        break missingId;
      }

      id = R.id.file;
      UITextValue file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }

      // The wanted view is the root, which findChildViewById does not search, so it is cast
      // instead; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.size;
      UITextValue size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      // rootView and placeHolder receive the same view.
      return new WidgetDocumentDetailBinding((LinearLayout) rootView, documentTitle, extrafields,
          file, placeHolder, size);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

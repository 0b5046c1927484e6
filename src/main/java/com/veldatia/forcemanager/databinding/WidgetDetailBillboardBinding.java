/*
 * Binds the widget_detail_billboard layout: a LinearLayout root holding an attached-documents
 * widget, four text views (author, date, description, subject) and a user photo image view.
 * inflate builds and optionally attaches the tree, then calls bind. bind looks up the six children
 * by id, stops at the first one missing and throws, and otherwise returns a binding whose fields
 * are all non-null. The root is also exposed as widgetDetailLayout.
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
import com.veldatia.forcemanager.ui.widget.AttachedDocumentsWidget;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetDetailBillboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AttachedDocumentsWidget widgetDetailBillboardAttachedDocuments;

  @NonNull
  public final CustomTextView widgetDetailBillboardAuthor;

  @NonNull
  public final CustomTextView widgetDetailBillboardDate;

  @NonNull
  public final CustomTextView widgetDetailBillboardDescription;

  @NonNull
  public final CustomTextView widgetDetailBillboardSubject;

  /**
   * This is the package's own CustomImageView, not a framework ImageView, so the layout must
   * declare that class for the lookup's result to be assignable.
   */
  @NonNull
  public final CustomImageView widgetDetailBillboardUserPhoto;

  /**
   * This is the same view as rootView, set from the root cast in bind.
   */
  @NonNull
  public final LinearLayout widgetDetailLayout;

  /**
   * The constructor is private, so every instance comes from bind with all six child views already
   * checked for null.
   */
  private WidgetDetailBillboardBinding(@NonNull LinearLayout rootView,
      @NonNull AttachedDocumentsWidget widgetDetailBillboardAttachedDocuments,
      @NonNull CustomTextView widgetDetailBillboardAuthor,
      @NonNull CustomTextView widgetDetailBillboardDate,
      @NonNull CustomTextView widgetDetailBillboardDescription,
      @NonNull CustomTextView widgetDetailBillboardSubject,
      @NonNull CustomImageView widgetDetailBillboardUserPhoto,
      @NonNull LinearLayout widgetDetailLayout) {
    this.rootView = rootView;
    this.widgetDetailBillboardAttachedDocuments = widgetDetailBillboardAttachedDocuments;
    this.widgetDetailBillboardAuthor = widgetDetailBillboardAuthor;
    this.widgetDetailBillboardDate = widgetDetailBillboardDate;
    this.widgetDetailBillboardDescription = widgetDetailBillboardDescription;
    this.widgetDetailBillboardSubject = widgetDetailBillboardSubject;
    this.widgetDetailBillboardUserPhoto = widgetDetailBillboardUserPhoto;
    this.widgetDetailLayout = widgetDetailLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDetailBillboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDetailBillboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching is done separately so that the root
    // handed to bind is this layout's, not the parent's.
    View root = inflater.inflate(R.layout.widget_detail_billboard, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDetailBillboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order: attached documents, author, date, description, subject,
    // photo. For example, if the date and the photo are both missing, the error reports the date,
    // and later views are never searched.
    missingId: {
      id = R.id.widget_detail_billboard_attached_documents;
      AttachedDocumentsWidget widgetDetailBillboardAttachedDocuments = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailBillboardAttachedDocuments == null) {
        break missingId;
      }

      id = R.id.widget_detail_billboard_author;
      CustomTextView widgetDetailBillboardAuthor = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailBillboardAuthor == null) {
        break missingId;
      }

      id = R.id.widget_detail_billboard_date;
      CustomTextView widgetDetailBillboardDate = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailBillboardDate == null) {
        break missingId;
      }

      id = R.id.widget_detail_billboard_description;
      CustomTextView widgetDetailBillboardDescription = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailBillboardDescription == null) {
        break missingId;
      }

      id = R.id.widget_detail_billboard_subject;
      CustomTextView widgetDetailBillboardSubject = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailBillboardSubject == null) {
        break missingId;
      }

      // The photo is checked last, so its absence is reported only when the five views before it
      // were all found.
      id = R.id.widget_detail_billboard_user_photo;
      CustomImageView widgetDetailBillboardUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailBillboardUserPhoto == null) {
        break missingId;
      }

      // The root itself is not looked up; it is cast to LinearLayout, which throws
      // ClassCastException if the layout root is some other type.
      LinearLayout widgetDetailLayout = (LinearLayout) rootView;

      return new WidgetDetailBillboardBinding((LinearLayout) rootView,
          widgetDetailBillboardAttachedDocuments, widgetDetailBillboardAuthor,
          widgetDetailBillboardDate, widgetDetailBillboardDescription,
          widgetDetailBillboardSubject, widgetDetailBillboardUserPhoto, widgetDetailLayout);
    }
    // id still holds the failed lookup's id, which getResourceName turns into a package:type/entry
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds six views of a BillboardDetailWidget (author, subject, date and description text views, a
 * user photo and an attached-documents widget) and clears them on unbind. Every lookup is required
 * and throws if the id is missing under source or the view has another type. The
 * attached-documents widget is only stored here; nothing inside it is bound by this class. unbind
 * works once; a second call throws because target is nulled.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public final class BillboardDetailWidget_ViewBinding implements Unbinder {
  private BillboardDetailWidget target;

  @UiThread
  public BillboardDetailWidget_ViewBinding(BillboardDetailWidget target) {
    this(target, target);
  }

  @UiThread
  public BillboardDetailWidget_ViewBinding(BillboardDetailWidget target, View source) {
    // target must be set before the lookups so that unbind has a widget to clear even if the
    // caller keeps only this binding.
    this.target = target;

    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.widget_detail_billboard_author, "field 'mAuthor'", TextView.class);
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.widget_detail_billboard_subject, "field 'mSubject'", TextView.class);
    target.mCreatedDate = Utils.findRequiredViewAsType(source, R.id.widget_detail_billboard_date, "field 'mCreatedDate'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.widget_detail_billboard_description, "field 'mDescription'", TextView.class);
    target.mUserPhoto = Utils.findRequiredViewAsType(source, R.id.widget_detail_billboard_user_photo, "field 'mUserPhoto'", CustomImageView.class);
    target.mAttachedDocuments = Utils.findRequiredViewAsType(source, R.id.widget_detail_billboard_attached_documents, "field 'mAttachedDocuments'", AttachedDocumentsWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled to mark the binding as
    // released.
    BillboardDetailWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthor = null;
    target.mSubject = null;
    target.mCreatedDate = null;
    target.mDescription = null;
    target.mUserPhoto = null;
    target.mAttachedDocuments = null;
  }
}

/*
 * Fills the thirteen view fields of a UserDetailWidget by id lookup in a source view: text values,
 * a map, and the extra and relevant field blocks. unbind nulls each one again. All binding happens
 * in the constructor, so the fields are valid only from construction until unbind. A second unbind
 * call throws instead of running twice.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UIRelevantFields;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.map.UserMapWidget;

public final class UserDetailWidget_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; null marks the bindings as already cleared.
   */
  private UserDetailWidget target;

  /**
   * Passes the widget as its own source, which works because the widget is itself a View holding
   * the inflated layout.
   */
  public UserDetailWidget_ViewBinding(UserDetailWidget target) {
    this(target, target);
  }

  public UserDetailWidget_ViewBinding(UserDetailWidget target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when its id is missing or
    // the view has another type. A layout lacking any of these ids therefore fails at construction
    // rather than later.
    target.mLastSeen = Utils.findRequiredViewAsType(source, R.id.widget_detail_user_last_seen, "field 'mLastSeen'", UITextValue.class);
    target.mMap = Utils.findRequiredViewAsType(source, R.id.widget_detail_user_map, "field 'mMap'", UserMapWidget.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.widget_detail_user_score, "field 'mScore'", UITextValue.class);
    target.mEnvironment = Utils.findRequiredViewAsType(source, R.id.widget_detail_user_environment, "field 'mEnvironment'", UITextValue.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.widget_detail_user_type, "field 'mType'", UITextValue.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.widget_detail_user_email, "field 'mEmail'", UITextValue.class);
    target.mEmail2 = Utils.findRequiredViewAsType(source, R.id.widget_detail_user_email2, "field 'mEmail2'", UITextValue.class);
    target.mEmail3 = Utils.findRequiredViewAsType(source, R.id.widget_detail_user_email3, "field 'mEmail3'", UITextValue.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.widget_detail_user_phone, "field 'mPhone'", UITextValue.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.widget_detail_user_mobile, "field 'mMobile'", UITextValue.class);
    target.mMobile2 = Utils.findRequiredViewAsType(source, R.id.widget_detail_user_mobile2, "field 'mMobile2'", UITextValue.class);
    target.mExtraFields = Utils.findRequiredViewAsType(source, R.id.widget_detail_user_extra_fields, "field 'mExtraFields'", UIExtraFields.class);
    target.mRelevantFields = Utils.findRequiredViewAsType(source, R.id.widget_detail_user_relevant_fields, "field 'mRelevantFields'", UIRelevantFields.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the following lines can still reach the
    // widget.
    UserDetailWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLastSeen = null;
    target.mMap = null;
    target.mScore = null;
    target.mEnvironment = null;
    target.mType = null;
    target.mEmail = null;
    target.mEmail2 = null;
    target.mEmail3 = null;
    target.mPhone = null;
    target.mMobile = null;
    target.mMobile2 = null;
    target.mExtraFields = null;
    target.mRelevantFields = null;
  }
}

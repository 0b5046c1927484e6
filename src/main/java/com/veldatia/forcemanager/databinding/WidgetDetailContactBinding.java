/*
 * Binds the widget_detail_contact layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind. bind looks up seventeen child views by id, one after another,
 * and passes them with the root to the private constructor. The constructor is reached only after
 * every lookup succeeded, so each public field of a built instance refers to a view inside that
 * tree. The first lookup that comes back null ends the search, and bind throws instead of
 * returning a partly filled binding.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.specifics.UINotesVerticalTextValue;
import com.veldatia.forcemanager.ui.details.widgets.LinearLayoutEntityPropagator;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UIMetadataFields;
import com.veldatia.forcemanager.ui.details.widgets.UIPhotos;
import com.veldatia.forcemanager.ui.details.widgets.UIRelevantFields;
import com.veldatia.forcemanager.ui.details.widgets.UIText;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

/**
 * Instances come only from bind, the sole caller of the private constructor, and bind calls it
 * only after each lookup returned a view, so every field of an instance is non-null.
 */
public final class WidgetDetailContactBinding implements ViewBinding {
  /**
   * Top of the inflated tree, exposed through getRoot. bind casts whatever view it was given to
   * NestedScrollView, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final UIMetadataFields uiMetadataFields;

  @NonNull
  public final UIText widgetDetailContactAddress;

  @NonNull
  public final UITitle widgetDetailContactAddressTitle;

  @NonNull
  public final UITextValue widgetDetailContactCargo;

  @NonNull
  public final UIEntityValue widgetDetailContactCompany;

  @NonNull
  public final UITextValue widgetDetailContactEmail;

  @NonNull
  public final UITextValue widgetDetailContactEnvironment;

  @NonNull
  public final UIExtraFields widgetDetailContactExtraFields;

  @NonNull
  public final UITextValue widgetDetailContactGenre;

  @NonNull
  public final LinearLayoutEntityPropagator widgetDetailContactLayout;

  @NonNull
  public final UITextValue widgetDetailContactLinkedin;

  @NonNull
  public final UITextValue widgetDetailContactMobile;

  @NonNull
  public final UINotesVerticalTextValue widgetDetailContactNotes;

  @NonNull
  public final UITextValue widgetDetailContactPhone;

  @NonNull
  public final UIPhotos widgetDetailContactPhotos;

  @NonNull
  public final UIRelevantFields widgetDetailContactRelevantFields;

  @NonNull
  public final UITextValue widgetDetailContactSkype;

  /**
   * Only stores its arguments. Several share a type, such as the UITextValue views for email,
   * phone and mobile, so swapping two arguments here or at the call in bind still compiles but
   * puts a view in the wrong field.
   */
  private WidgetDetailContactBinding(@NonNull NestedScrollView rootView,
      @NonNull UIMetadataFields uiMetadataFields, @NonNull UIText widgetDetailContactAddress,
      @NonNull UITitle widgetDetailContactAddressTitle,
      @NonNull UITextValue widgetDetailContactCargo,
      @NonNull UIEntityValue widgetDetailContactCompany,
      @NonNull UITextValue widgetDetailContactEmail,
      @NonNull UITextValue widgetDetailContactEnvironment,
      @NonNull UIExtraFields widgetDetailContactExtraFields,
      @NonNull UITextValue widgetDetailContactGenre,
      @NonNull LinearLayoutEntityPropagator widgetDetailContactLayout,
      @NonNull UITextValue widgetDetailContactLinkedin,
      @NonNull UITextValue widgetDetailContactMobile,
      @NonNull UINotesVerticalTextValue widgetDetailContactNotes,
      @NonNull UITextValue widgetDetailContactPhone, @NonNull UIPhotos widgetDetailContactPhotos,
      @NonNull UIRelevantFields widgetDetailContactRelevantFields,
      @NonNull UITextValue widgetDetailContactSkype) {
    this.rootView = rootView;
    this.uiMetadataFields = uiMetadataFields;
    this.widgetDetailContactAddress = widgetDetailContactAddress;
    this.widgetDetailContactAddressTitle = widgetDetailContactAddressTitle;
    this.widgetDetailContactCargo = widgetDetailContactCargo;
    this.widgetDetailContactCompany = widgetDetailContactCompany;
    this.widgetDetailContactEmail = widgetDetailContactEmail;
    this.widgetDetailContactEnvironment = widgetDetailContactEnvironment;
    this.widgetDetailContactExtraFields = widgetDetailContactExtraFields;
    this.widgetDetailContactGenre = widgetDetailContactGenre;
    this.widgetDetailContactLayout = widgetDetailContactLayout;
    this.widgetDetailContactLinkedin = widgetDetailContactLinkedin;
    this.widgetDetailContactMobile = widgetDetailContactMobile;
    this.widgetDetailContactNotes = widgetDetailContactNotes;
    this.widgetDetailContactPhone = widgetDetailContactPhone;
    this.widgetDetailContactPhotos = widgetDetailContactPhotos;
    this.widgetDetailContactRelevantFields = widgetDetailContactRelevantFields;
    this.widgetDetailContactSkype = widgetDetailContactSkype;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers reach the scroll view
   * without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: with no parent the root gets no layout params from one, and the caller
   * must add it to a hierarchy itself.
   */
  @NonNull
  public static WidgetDetailContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDetailContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater whatever attachToParent says. The parent, if any, only supplies
    // layout params, and the call returns the layout's own root rather than the parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.widget_detail_contact, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true; a null parent here leads to addView being called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDetailContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order and each one stores its id before searching. So with both
    // the address and the phone views absent, id still holds widget_detail_contact_address when
    // the block is left, and phone is never searched for.
    missingId: {
      id = R.id.ui_metadata_fields;
      // findChildViewById searches the views below the root, not the root itself, and returns the
      // match typed as the variable it is assigned to. A view with this id but of another class
      // fails here with a ClassCastException instead of breaking out.
      UIMetadataFields uiMetadataFields = ViewBindings.findChildViewById(rootView, id);
      if (uiMetadataFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_contact_address;
      UIText widgetDetailContactAddress = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailContactAddress == null) {
        break missingId;
      }

      id = R.id.widget_detail_contact_address_title;
      UITitle widgetDetailContactAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailContactAddressTitle == null) {
        break missingId;
      }

      id = R.id.widget_detail_contact_cargo;
      UITextValue widgetDetailContactCargo = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailContactCargo == null) {
        break missingId;
      }

      id = R.id.widget_detail_contact_company;
      UIEntityValue widgetDetailContactCompany = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailContactCompany == null) {
        break missingId;
      }

      id = R.id.widget_detail_contact_email;
      UITextValue widgetDetailContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailContactEmail == null) {
        break missingId;
      }

      id = R.id.widget_detail_contact_environment;
      UITextValue widgetDetailContactEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailContactEnvironment == null) {
        break missingId;
      }

      id = R.id.widget_detail_contact_extra_fields;
      UIExtraFields widgetDetailContactExtraFields = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailContactExtraFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_contact_genre;
      UITextValue widgetDetailContactGenre = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailContactGenre == null) {
        break missingId;
      }

      id = R.id.widget_detail_contact_layout;
      // The declared type decides the check: a plain LinearLayout carrying this id would pass the
      // lookup but fail the assignment to LinearLayoutEntityPropagator.
      LinearLayoutEntityPropagator widgetDetailContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailContactLayout == null) {
        break missingId;
      }

      id = R.id.widget_detail_contact_linkedin;
      UITextValue widgetDetailContactLinkedin = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailContactLinkedin == null) {
        break missingId;
      }

      id = R.id.widget_detail_contact_mobile;
      UITextValue widgetDetailContactMobile = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailContactMobile == null) {
        break missingId;
      }

      id = R.id.widget_detail_contact_notes;
      UINotesVerticalTextValue widgetDetailContactNotes = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailContactNotes == null) {
        break missingId;
      }

      id = R.id.widget_detail_contact_phone;
      UITextValue widgetDetailContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailContactPhone == null) {
        break missingId;
      }

      id = R.id.widget_detail_contact_photos;
      UIPhotos widgetDetailContactPhotos = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailContactPhotos == null) {
        break missingId;
      }

      id = R.id.widget_detail_contact_relevant_fields;
      UIRelevantFields widgetDetailContactRelevantFields = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailContactRelevantFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_contact_skype;
      UITextValue widgetDetailContactSkype = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailContactSkype == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. The values go in the constructor's
      // parameter order, which is alphabetical by id rather than grouped by type.
      return new WidgetDetailContactBinding((NestedScrollView) rootView, uiMetadataFields,
          widgetDetailContactAddress, widgetDetailContactAddressTitle, widgetDetailContactCargo,
          widgetDetailContactCompany, widgetDetailContactEmail, widgetDetailContactEnvironment,
          widgetDetailContactExtraFields, widgetDetailContactGenre, widgetDetailContactLayout,
          widgetDetailContactLinkedin, widgetDetailContactMobile, widgetDetailContactNotes,
          widgetDetailContactPhone, widgetDetailContactPhotos, widgetDetailContactRelevantFields,
          widgetDetailContactSkype);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry. If only the
    // last lookup fails, the message ends in id/widget_detail_contact_skype.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull promise of bind: it either returns a binding with every view
    // present or does not return at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the widget_detail_company layout, a NestedScrollView root with nineteen required child
 * views, in typed public fields. The inflate overloads expand that layout and pass its root to
 * bind. bind looks up each view by id in alphabetical order of the field names, collecting each
 * result in a local variable. Only when all nineteen are non-null does it call the private
 * constructor, which stores them in the final fields. A single missing view stops the lookup and
 * throws a NullPointerException naming that view's id. Callers then use the fields and getRoot
 * directly, with no lookups of their own.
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
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UIMetadataFields;
import com.veldatia.forcemanager.ui.details.widgets.UIRelevantFields;
import com.veldatia.forcemanager.ui.details.widgets.UITextMultipleValues;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UITextValueCampaign;
import com.veldatia.forcemanager.ui.details.widgets.map.CompanyMapWidget;
import com.veldatia.forcemanager.ui.widget.HorizontalCustomViewPager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.dana.CopilotGoldenMinuteCardWidget;

public final class WidgetDetailCompanyBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a NestedScrollView, the type bind casts the layout's root
   * to.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Its id, danaWidget, is written in camelCase, unlike the snake_case ids below, and it is looked
   * up first because its field name sorts first.
   */
  @NonNull
  public final CopilotGoldenMinuteCardWidget danaWidget;

  /**
   * Its id, ui_metadata_fields, has no widget_detail_company prefix, and it is the second id bind
   * checks.
   */
  @NonNull
  public final UIMetadataFields uiMetadataFields;

  @NonNull
  public final UITextValueCampaign widgetDetailCompanyCampaign;

  @NonNull
  public final UITextValue widgetDetailCompanyCif;

  @NonNull
  public final CustomTextView widgetDetailCompanyDescriptionAux;

  @NonNull
  public final UITextValue widgetDetailCompanyEmail;

  @NonNull
  public final UITextValue widgetDetailCompanyEnvironment;

  @NonNull
  public final UIExtraFields widgetDetailCompanyExtraFields;

  @NonNull
  public final UITextValue widgetDetailCompanyFax;

  @NonNull
  public final LinearLayoutEntityPropagator widgetDetailCompanyLayout;

  @NonNull
  public final CompanyMapWidget widgetDetailCompanyMap;

  @NonNull
  public final UITextValue widgetDetailCompanyMobile;

  /**
   * The notes view uses UINotesVerticalTextValue, not the UITextValue type most contact fields
   * here share.
   */
  @NonNull
  public final UINotesVerticalTextValue widgetDetailCompanyNotes;

  @NonNull
  public final UITextValue widgetDetailCompanyPhone;

  @NonNull
  public final UITextValue widgetDetailCompanyPhone2;

  @NonNull
  public final UIRelevantFields widgetDetailCompanyRelevantFields;

  @NonNull
  public final UITextMultipleValues widgetDetailCompanyResponsible;

  @NonNull
  public final HorizontalCustomViewPager widgetDetailCompanyViewpager;

  @NonNull
  public final UITextValue widgetDetailCompanyWeb;

  /**
   * Only bind reaches this constructor, and only after all nineteen lookups succeeded, so every
   * public field is non-null. The parameter order follows the field order.
   */
  private WidgetDetailCompanyBinding(@NonNull NestedScrollView rootView,
      @NonNull CopilotGoldenMinuteCardWidget danaWidget,
      @NonNull UIMetadataFields uiMetadataFields,
      @NonNull UITextValueCampaign widgetDetailCompanyCampaign,
      @NonNull UITextValue widgetDetailCompanyCif,
      @NonNull CustomTextView widgetDetailCompanyDescriptionAux,
      @NonNull UITextValue widgetDetailCompanyEmail,
      @NonNull UITextValue widgetDetailCompanyEnvironment,
      @NonNull UIExtraFields widgetDetailCompanyExtraFields,
      @NonNull UITextValue widgetDetailCompanyFax,
      @NonNull LinearLayoutEntityPropagator widgetDetailCompanyLayout,
      @NonNull CompanyMapWidget widgetDetailCompanyMap,
      @NonNull UITextValue widgetDetailCompanyMobile,
      @NonNull UINotesVerticalTextValue widgetDetailCompanyNotes,
      @NonNull UITextValue widgetDetailCompanyPhone, @NonNull UITextValue widgetDetailCompanyPhone2,
      @NonNull UIRelevantFields widgetDetailCompanyRelevantFields,
      @NonNull UITextMultipleValues widgetDetailCompanyResponsible,
      @NonNull HorizontalCustomViewPager widgetDetailCompanyViewpager,
      @NonNull UITextValue widgetDetailCompanyWeb) {
    this.rootView = rootView;
    this.danaWidget = danaWidget;
    this.uiMetadataFields = uiMetadataFields;
    this.widgetDetailCompanyCampaign = widgetDetailCompanyCampaign;
    this.widgetDetailCompanyCif = widgetDetailCompanyCif;
    this.widgetDetailCompanyDescriptionAux = widgetDetailCompanyDescriptionAux;
    this.widgetDetailCompanyEmail = widgetDetailCompanyEmail;
    this.widgetDetailCompanyEnvironment = widgetDetailCompanyEnvironment;
    this.widgetDetailCompanyExtraFields = widgetDetailCompanyExtraFields;
    this.widgetDetailCompanyFax = widgetDetailCompanyFax;
    this.widgetDetailCompanyLayout = widgetDetailCompanyLayout;
    this.widgetDetailCompanyMap = widgetDetailCompanyMap;
    this.widgetDetailCompanyMobile = widgetDetailCompanyMobile;
    this.widgetDetailCompanyNotes = widgetDetailCompanyNotes;
    this.widgetDetailCompanyPhone = widgetDetailCompanyPhone;
    this.widgetDetailCompanyPhone2 = widgetDetailCompanyPhone2;
    this.widgetDetailCompanyRelevantFields = widgetDetailCompanyRelevantFields;
    this.widgetDetailCompanyResponsible = widgetDetailCompanyResponsible;
    this.widgetDetailCompanyViewpager = widgetDetailCompanyViewpager;
    this.widgetDetailCompanyWeb = widgetDetailCompanyWeb;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDetailCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDetailCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater never attaches the view and uses parent only to
    // build layout params. Attaching is done by the addView call below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_detail_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static WidgetDetailCompanyBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its id.
    int id;
    // Each break skips the rest of the block, including the return, and lands on the code after it
    // with id still set to the failing id. The return is the only way out when nothing is missing.
    missingId: {
      id = R.id.danaWidget;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when no view has the id; each check below tests for that null.
      CopilotGoldenMinuteCardWidget danaWidget = ViewBindings.findChildViewById(rootView, id);
      if (danaWidget == null) {
        break missingId;
      }

      id = R.id.ui_metadata_fields;
      UIMetadataFields uiMetadataFields = ViewBindings.findChildViewById(rootView, id);
      if (uiMetadataFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_company_campaign;
      UITextValueCampaign widgetDetailCompanyCampaign = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCompanyCampaign == null) {
        break missingId;
      }

      id = R.id.widget_detail_company_cif;
      UITextValue widgetDetailCompanyCif = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCompanyCif == null) {
        break missingId;
      }

      id = R.id.widget_detail_company_description_aux;
      CustomTextView widgetDetailCompanyDescriptionAux = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCompanyDescriptionAux == null) {
        break missingId;
      }

      id = R.id.widget_detail_company_email;
      UITextValue widgetDetailCompanyEmail = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCompanyEmail == null) {
        break missingId;
      }

      id = R.id.widget_detail_company_environment;
      UITextValue widgetDetailCompanyEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCompanyEnvironment == null) {
        break missingId;
      }

      id = R.id.widget_detail_company_extra_fields;
      UIExtraFields widgetDetailCompanyExtraFields = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCompanyExtraFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_company_fax;
      UITextValue widgetDetailCompanyFax = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCompanyFax == null) {
        break missingId;
      }

      id = R.id.widget_detail_company_layout;
      LinearLayoutEntityPropagator widgetDetailCompanyLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCompanyLayout == null) {
        break missingId;
      }

      id = R.id.widget_detail_company_map;
      CompanyMapWidget widgetDetailCompanyMap = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCompanyMap == null) {
        break missingId;
      }

      id = R.id.widget_detail_company_mobile;
      UITextValue widgetDetailCompanyMobile = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCompanyMobile == null) {
        break missingId;
      }

      id = R.id.widget_detail_company_notes;
      UINotesVerticalTextValue widgetDetailCompanyNotes = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCompanyNotes == null) {
        break missingId;
      }

      id = R.id.widget_detail_company_phone;
      UITextValue widgetDetailCompanyPhone = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCompanyPhone == null) {
        break missingId;
      }

      // phone2 is checked right after phone because Phone sorts before Phone2. With both missing,
      // the message names only widget_detail_company_phone.
      id = R.id.widget_detail_company_phone2;
      UITextValue widgetDetailCompanyPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCompanyPhone2 == null) {
        break missingId;
      }

      id = R.id.widget_detail_company_relevant_fields;
      UIRelevantFields widgetDetailCompanyRelevantFields = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCompanyRelevantFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_company_responsible;
      UITextMultipleValues widgetDetailCompanyResponsible = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCompanyResponsible == null) {
        break missingId;
      }

      id = R.id.widget_detail_company_viewpager;
      HorizontalCustomViewPager widgetDetailCompanyViewpager = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCompanyViewpager == null) {
        break missingId;
      }

      id = R.id.widget_detail_company_web;
      UITextValue widgetDetailCompanyWeb = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCompanyWeb == null) {
        break missingId;
      }

      // The cast expects this layout's root and throws ClassCastException for any other view type.
      // The arguments bind by position only, and many neighbours share the UITextValue type, such
      // as phone and phone2, so a swap would still compile. Keep this list aligned with the
      // parameter list.
      return new WidgetDetailCompanyBinding((NestedScrollView) rootView, danaWidget,
          uiMetadataFields, widgetDetailCompanyCampaign, widgetDetailCompanyCif,
          widgetDetailCompanyDescriptionAux, widgetDetailCompanyEmail,
          widgetDetailCompanyEnvironment, widgetDetailCompanyExtraFields, widgetDetailCompanyFax,
          widgetDetailCompanyLayout, widgetDetailCompanyMap, widgetDetailCompanyMobile,
          widgetDetailCompanyNotes, widgetDetailCompanyPhone, widgetDetailCompanyPhone2,
          widgetDetailCompanyRelevantFields, widgetDetailCompanyResponsible,
          widgetDetailCompanyViewpager, widgetDetailCompanyWeb);
    }
    // Worked case: if the map view and the web view are both absent, the map lookup fails first
    // and id holds R.id.widget_detail_company_map. getResourceName returns a name of the form
    // package:id/widget_detail_company_map, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

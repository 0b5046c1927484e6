/*
 * Wraps the inflated opportunity detail layout, whose root is a NestedScrollView, and exposes its
 * seventeen required child views as public final fields so callers can reach them without their
 * own lookups. Either inflate overload inflates the layout and hands the root to bind. bind looks
 * up every child by resource ID in a fixed order and calls the private constructor only when all
 * of them are present. The first absent view stops binding with a NullPointerException naming that
 * view's resource, so a binding instance never holds a null field.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.specifics.UINotesVerticalTextValue;
import com.veldatia.forcemanager.ui.details.specifics.UISalesDateTextValue;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UIMetadataFields;
import com.veldatia.forcemanager.ui.details.widgets.UIRelevantFields;
import com.veldatia.forcemanager.ui.details.widgets.UITextMultipleValues;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UIVerticalTextValue;
import com.veldatia.forcemanager.ui.details.widgets.map.OpportunityMapWidget;
import com.veldatia.forcemanager.ui.widget.dana.CopilotGoldenMinuteCardWidget;

public final class WidgetDetailOpportunityBinding implements ViewBinding {
  /**
   * This is the root that was passed to bind. It is kept private and exposed through getRoot, so
   * callers see the layout's top view only as a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field below is set once from bind's lookups and is non-null, because bind throws
   * before constructing if any lookup fails.
   */
  @NonNull
  public final CopilotGoldenMinuteCardWidget danaWidget;

  @NonNull
  public final UIMetadataFields uiMetadataFields;

  @NonNull
  public final UIEntityValue widgetDetailOpportunityCompany;

  @NonNull
  public final UIEntityValue widgetDetailOpportunityCompanyMiddleman;

  @NonNull
  public final UIEntityValue widgetDetailOpportunityCompanyOther;

  @NonNull
  public final UITextValue widgetDetailOpportunityCreationDate;

  @NonNull
  public final UITextValue widgetDetailOpportunityEnvironment;

  @NonNull
  public final UIExtraFields widgetDetailOpportunityExtraFields;

  @NonNull
  public final UITextMultipleValues widgetDetailOpportunityInvitedUsers;

  @NonNull
  public final LinearLayout widgetDetailOpportunityLayout;

  @NonNull
  public final OpportunityMapWidget widgetDetailOpportunityMap;

  @NonNull
  public final UINotesVerticalTextValue widgetDetailOpportunityNotes;

  @NonNull
  public final UIRelevantFields widgetDetailOpportunityRelevantFields;

  @NonNull
  public final UITextMultipleValues widgetDetailOpportunityResponsible;

  @NonNull
  public final UISalesDateTextValue widgetDetailOpportunitySellDate;

  @NonNull
  public final UIVerticalTextValue widgetDetailOpportunityStatusDetails;

  @NonNull
  public final UITextValue widgetDetailOpportunityType;

  /**
   * Only bind calls this, after checking each argument. Three UIEntityValue, three UITextValue and
   * two UITextMultipleValues parameters share types, so the order here must match the argument
   * order in bind's return, or a swap would compile yet wire the wrong view to a field.
   */
  private WidgetDetailOpportunityBinding(@NonNull NestedScrollView rootView,
      @NonNull CopilotGoldenMinuteCardWidget danaWidget,
      @NonNull UIMetadataFields uiMetadataFields,
      @NonNull UIEntityValue widgetDetailOpportunityCompany,
      @NonNull UIEntityValue widgetDetailOpportunityCompanyMiddleman,
      @NonNull UIEntityValue widgetDetailOpportunityCompanyOther,
      @NonNull UITextValue widgetDetailOpportunityCreationDate,
      @NonNull UITextValue widgetDetailOpportunityEnvironment,
      @NonNull UIExtraFields widgetDetailOpportunityExtraFields,
      @NonNull UITextMultipleValues widgetDetailOpportunityInvitedUsers,
      @NonNull LinearLayout widgetDetailOpportunityLayout,
      @NonNull OpportunityMapWidget widgetDetailOpportunityMap,
      @NonNull UINotesVerticalTextValue widgetDetailOpportunityNotes,
      @NonNull UIRelevantFields widgetDetailOpportunityRelevantFields,
      @NonNull UITextMultipleValues widgetDetailOpportunityResponsible,
      @NonNull UISalesDateTextValue widgetDetailOpportunitySellDate,
      @NonNull UIVerticalTextValue widgetDetailOpportunityStatusDetails,
      @NonNull UITextValue widgetDetailOpportunityType) {
    this.rootView = rootView;
    this.danaWidget = danaWidget;
    this.uiMetadataFields = uiMetadataFields;
    this.widgetDetailOpportunityCompany = widgetDetailOpportunityCompany;
    this.widgetDetailOpportunityCompanyMiddleman = widgetDetailOpportunityCompanyMiddleman;
    this.widgetDetailOpportunityCompanyOther = widgetDetailOpportunityCompanyOther;
    this.widgetDetailOpportunityCreationDate = widgetDetailOpportunityCreationDate;
    this.widgetDetailOpportunityEnvironment = widgetDetailOpportunityEnvironment;
    this.widgetDetailOpportunityExtraFields = widgetDetailOpportunityExtraFields;
    this.widgetDetailOpportunityInvitedUsers = widgetDetailOpportunityInvitedUsers;
    this.widgetDetailOpportunityLayout = widgetDetailOpportunityLayout;
    this.widgetDetailOpportunityMap = widgetDetailOpportunityMap;
    this.widgetDetailOpportunityNotes = widgetDetailOpportunityNotes;
    this.widgetDetailOpportunityRelevantFields = widgetDetailOpportunityRelevantFields;
    this.widgetDetailOpportunityResponsible = widgetDetailOpportunityResponsible;
    this.widgetDetailOpportunitySellDate = widgetDetailOpportunitySellDate;
    this.widgetDetailOpportunityStatusDetails = widgetDetailOpportunityStatusDetails;
    this.widgetDetailOpportunityType = widgetDetailOpportunityType;
  }

  /**
   * Returns the same object bind received, already cast to NestedScrollView, so this is the view
   * to add to a hierarchy or set as content.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static WidgetDetailOpportunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false so that parent, when given, only supplies layout
   * params, and then attaches by hand. This keeps the returned and bound view the inflated layout
   * itself rather than the parent, which LayoutInflater returns when it attaches. A true
   * attachToParent needs a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static WidgetDetailOpportunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_detail_opportunity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a failed lookup throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by ID and builds the binding only when all seventeen
   * are found; otherwise it throws. rootView must be the layout's NestedScrollView root, since it
   * is cast to that type at the end, and the lookups search within it for the children.
   */
  @NonNull
  public static WidgetDetailOpportunityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID to report it.
    int id;
    // In this labeled block, id is assigned before each lookup, so when a lookup returns null and
    // breaks out, id still holds the ID that failed. For example, if danaWidget is present but
    // ui_metadata_fields is absent, the break leaves id equal to R.id.ui_metadata_fields and the
    // message reports that name. Lookups run in the order written, so when several views are
    // missing only the first is reported.
    missingId: {
      id = R.id.danaWidget;
      CopilotGoldenMinuteCardWidget danaWidget = ViewBindings.findChildViewById(rootView, id);
      if (danaWidget == null) {
        break missingId;
      }

      id = R.id.ui_metadata_fields;
      UIMetadataFields uiMetadataFields = ViewBindings.findChildViewById(rootView, id);
      if (uiMetadataFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_opportunity_company;
      UIEntityValue widgetDetailOpportunityCompany = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOpportunityCompany == null) {
        break missingId;
      }

      id = R.id.widget_detail_opportunity_company_middleman;
      UIEntityValue widgetDetailOpportunityCompanyMiddleman = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOpportunityCompanyMiddleman == null) {
        break missingId;
      }

      id = R.id.widget_detail_opportunity_company_other;
      UIEntityValue widgetDetailOpportunityCompanyOther = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOpportunityCompanyOther == null) {
        break missingId;
      }

      id = R.id.widget_detail_opportunity_creation_date;
      UITextValue widgetDetailOpportunityCreationDate = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOpportunityCreationDate == null) {
        break missingId;
      }

      id = R.id.widget_detail_opportunity_environment;
      UITextValue widgetDetailOpportunityEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOpportunityEnvironment == null) {
        break missingId;
      }

      id = R.id.widget_detail_opportunity_extra_fields;
      UIExtraFields widgetDetailOpportunityExtraFields = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOpportunityExtraFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_opportunity_invited_users;
      UITextMultipleValues widgetDetailOpportunityInvitedUsers = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOpportunityInvitedUsers == null) {
        break missingId;
      }

      id = R.id.widget_detail_opportunity_layout;
      LinearLayout widgetDetailOpportunityLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOpportunityLayout == null) {
        break missingId;
      }

      id = R.id.widget_detail_opportunity_map;
      OpportunityMapWidget widgetDetailOpportunityMap = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOpportunityMap == null) {
        break missingId;
      }

      id = R.id.widget_detail_opportunity_notes;
      UINotesVerticalTextValue widgetDetailOpportunityNotes = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOpportunityNotes == null) {
        break missingId;
      }

      id = R.id.widget_detail_opportunity_relevant_fields;
      UIRelevantFields widgetDetailOpportunityRelevantFields = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOpportunityRelevantFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_opportunity_responsible;
      UITextMultipleValues widgetDetailOpportunityResponsible = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOpportunityResponsible == null) {
        break missingId;
      }

      id = R.id.widget_detail_opportunity_sell_date;
      UISalesDateTextValue widgetDetailOpportunitySellDate = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOpportunitySellDate == null) {
        break missingId;
      }

      id = R.id.widget_detail_opportunity_status_details;
      UIVerticalTextValue widgetDetailOpportunityStatusDetails = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOpportunityStatusDetails == null) {
        break missingId;
      }

      id = R.id.widget_detail_opportunity_type;
      UITextValue widgetDetailOpportunityType = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOpportunityType == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the argument order mirrors the constructor's
      // parameter list.
      return new WidgetDetailOpportunityBinding((NestedScrollView) rootView, danaWidget,
          uiMetadataFields, widgetDetailOpportunityCompany, widgetDetailOpportunityCompanyMiddleman,
          widgetDetailOpportunityCompanyOther, widgetDetailOpportunityCreationDate,
          widgetDetailOpportunityEnvironment, widgetDetailOpportunityExtraFields,
          widgetDetailOpportunityInvitedUsers, widgetDetailOpportunityLayout,
          widgetDetailOpportunityMap, widgetDetailOpportunityNotes,
          widgetDetailOpportunityRelevantFields, widgetDetailOpportunityResponsible,
          widgetDetailOpportunitySellDate, widgetDetailOpportunityStatusDetails,
          widgetDetailOpportunityType);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/entry, for the
    // message. This runs only after a break, where id is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is this prefix plus the resource name, for example ending in
    // ":id/widget_detail_opportunity_map" when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

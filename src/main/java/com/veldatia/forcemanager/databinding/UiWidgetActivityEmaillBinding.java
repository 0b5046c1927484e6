/*
 * Binds the ui_widget_activity_emaill layout to typed fields, so callers can reach its sixteen
 * views without their own id lookups. A caller either calls inflate, which builds the tree from
 * the layout and passes its root to bind, or calls bind directly on a tree it already holds. bind
 * looks up every child by id and throws a NullPointerException naming the first id it cannot find.
 * Otherwise it passes all sixteen views to the private constructor, so any binding that exists has
 * every field set. The RelativeLayout root is exposed through getRoot.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.LinearLayoutEntityPropagator;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UITextMultipleValues;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UITextValueEmail;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.details.widgets.UIVerticalTextValue;
import com.veldatia.forcemanager.ui.widget.AttachedDocumentsEmailWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomInfoBanner;
import com.veldatia.forcemanager.ui.widget.dana.CopilotGoldenMinuteCardWidget;

/**
 * Every field is final and set once in the constructor, so a binding always points at the views of
 * the one tree it was built from. Inflating again yields a new binding over new views.
 */
public final class UiWidgetActivityEmaillBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CopilotGoldenMinuteCardWidget danaEmailWidget;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final UITextMultipleValues uiWidgetActivityAccounts;

  @NonNull
  public final AttachedDocumentsEmailWidget uiWidgetActivityAttachedDocuments;

  @NonNull
  public final UITextMultipleValues uiWidgetActivityContacts;

  @NonNull
  public final UITextValue uiWidgetActivityDate;

  @NonNull
  public final CustomInfoBanner uiWidgetActivityDownloadImagesBanner;

  @NonNull
  public final UITextValueEmail uiWidgetActivityFrom;

  /**
   * One of only two platform view types here, together with progressBar; the others are app
   * widgets. The layout must still declare it under the id ui_widget_activity_message_html, or
   * bind fails.
   */
  @NonNull
  public final WebView uiWidgetActivityMessageHtml;

  @NonNull
  public final UIEntityValue uiWidgetActivityOpportunity;

  /**
   * Here the placeholder is an ordinary child found by id under the RelativeLayout root. In the
   * gestion and phone-call bindings the placeholder is the root itself.
   */
  @NonNull
  public final LinearLayoutEntityPropagator uiWidgetActivityPlaceholder;

  @NonNull
  public final UITitle uiWidgetActivityReferences;

  @NonNull
  public final UIEntityValue uiWidgetActivityResponsible;

  @NonNull
  public final UIVerticalTextValue uiWidgetActivitySubject;

  @NonNull
  public final UITextValue uiWidgetActivitySucursal;

  @NonNull
  public final UITextValueEmail uiWidgetActivityTo;

  /**
   * Private, so instances come only from bind. It stores its arguments without checks and relies
   * on bind having already rejected every missing view.
   */
  private UiWidgetActivityEmaillBinding(@NonNull RelativeLayout rootView,
      @NonNull CopilotGoldenMinuteCardWidget danaEmailWidget, @NonNull ProgressBar progressBar,
      @NonNull UITextMultipleValues uiWidgetActivityAccounts,
      @NonNull AttachedDocumentsEmailWidget uiWidgetActivityAttachedDocuments,
      @NonNull UITextMultipleValues uiWidgetActivityContacts, @NonNull UITextValue uiWidgetActivityDate,
      @NonNull CustomInfoBanner uiWidgetActivityDownloadImagesBanner,
      @NonNull UITextValueEmail uiWidgetActivityFrom, @NonNull WebView uiWidgetActivityMessageHtml,
      @NonNull UIEntityValue uiWidgetActivityOpportunity,
      @NonNull LinearLayoutEntityPropagator uiWidgetActivityPlaceholder,
      @NonNull UITitle uiWidgetActivityReferences, @NonNull UIEntityValue uiWidgetActivityResponsible,
      @NonNull UIVerticalTextValue uiWidgetActivitySubject, @NonNull UITextValue uiWidgetActivitySucursal,
      @NonNull UITextValueEmail uiWidgetActivityTo) {
    this.rootView = rootView;
    this.danaEmailWidget = danaEmailWidget;
    this.progressBar = progressBar;
    this.uiWidgetActivityAccounts = uiWidgetActivityAccounts;
    this.uiWidgetActivityAttachedDocuments = uiWidgetActivityAttachedDocuments;
    this.uiWidgetActivityContacts = uiWidgetActivityContacts;
    this.uiWidgetActivityDate = uiWidgetActivityDate;
    this.uiWidgetActivityDownloadImagesBanner = uiWidgetActivityDownloadImagesBanner;
    this.uiWidgetActivityFrom = uiWidgetActivityFrom;
    this.uiWidgetActivityMessageHtml = uiWidgetActivityMessageHtml;
    this.uiWidgetActivityOpportunity = uiWidgetActivityOpportunity;
    this.uiWidgetActivityPlaceholder = uiWidgetActivityPlaceholder;
    this.uiWidgetActivityReferences = uiWidgetActivityReferences;
    this.uiWidgetActivityResponsible = uiWidgetActivityResponsible;
    this.uiWidgetActivitySubject = uiWidgetActivitySubject;
    this.uiWidgetActivitySucursal = uiWidgetActivitySucursal;
    this.uiWidgetActivityTo = uiWidgetActivityTo;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers need no cast to
   * use RelativeLayout methods on the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree. With a null parent the inflater has no container from which to derive
   * layout parameters for the root, so whoever later adds getRoot() to a view group must supply
   * them.
   */
  @NonNull
  public static UiWidgetActivityEmaillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView is then called on it.
   */
  @NonNull
  public static UiWidgetActivityEmaillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater take layout parameters from
    // parent without adding the root yet. The explicit addView below then attaches it exactly
    // once.
    View root = inflater.inflate(R.layout.ui_widget_activity_emaill, parent, false);
    // The root is attached before bind runs. If bind then throws for a missing view, root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a RelativeLayout and whose descendants carry all sixteen ids
   * below. A root of another type passes every lookup and then fails at the cast in the return
   * statement with a ClassCastException.
   */
  @NonNull
  public static UiWidgetActivityEmaillBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup leave with a single break, which skips the
    // constructor. Because id keeps the last value assigned, the message after the block names
    // exactly the lookup that failed.
    missingId: {
      id = R.id.danaEmailWidget;
      // findChildViewById searches the views beneath rootView, not rootView itself. Its result is
      // cast to the declared type, so a view that has this id but a different class throws a
      // ClassCastException rather than taking the break.
      CopilotGoldenMinuteCardWidget danaEmailWidget = ViewBindings.findChildViewById(rootView, id);
      if (danaEmailWidget == null) {
        break missingId;
      }

      // Lookups run in field order, and the first break ends the block. If both progressBar and
      // ui_widget_activity_to are absent, only progressBar is reported.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_accounts;
      UITextMultipleValues uiWidgetActivityAccounts = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityAccounts == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_attached_documents;
      AttachedDocumentsEmailWidget uiWidgetActivityAttachedDocuments = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityAttachedDocuments == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_contacts;
      UITextMultipleValues uiWidgetActivityContacts = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityContacts == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_date;
      UITextValue uiWidgetActivityDate = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityDate == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_download_images_banner;
      CustomInfoBanner uiWidgetActivityDownloadImagesBanner = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityDownloadImagesBanner == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_from;
      UITextValueEmail uiWidgetActivityFrom = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityFrom == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_message_html;
      WebView uiWidgetActivityMessageHtml = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityMessageHtml == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_opportunity;
      UIEntityValue uiWidgetActivityOpportunity = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityOpportunity == null) {
        break missingId;
      }

      // Looked up like every other child here, so the layout must nest the placeholder beneath the
      // RelativeLayout root rather than make it the root.
      id = R.id.ui_widget_activity_placeholder;
      LinearLayoutEntityPropagator uiWidgetActivityPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityPlaceholder == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_references;
      UITitle uiWidgetActivityReferences = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityReferences == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_responsible;
      UIEntityValue uiWidgetActivityResponsible = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityResponsible == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_subject;
      UIVerticalTextValue uiWidgetActivitySubject = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivitySubject == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_sucursal;
      UITextValue uiWidgetActivitySucursal = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivitySucursal == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_to;
      UITextValueEmail uiWidgetActivityTo = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityTo == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded, so every argument is non-null. The root
      // cast is the one step left that can fail.
      return new UiWidgetActivityEmaillBinding((RelativeLayout) rootView, danaEmailWidget,
          progressBar, uiWidgetActivityAccounts, uiWidgetActivityAttachedDocuments,
          uiWidgetActivityContacts, uiWidgetActivityDate, uiWidgetActivityDownloadImagesBanner,
          uiWidgetActivityFrom, uiWidgetActivityMessageHtml, uiWidgetActivityOpportunity,
          uiWidgetActivityPlaceholder, uiWidgetActivityReferences, uiWidgetActivityResponsible,
          uiWidgetActivitySubject, uiWidgetActivitySucursal, uiWidgetActivityTo);
    }
    // Reached only through a break. Converts the numeric id into its resource name, e.g.
    // com.veldatia.forcemanager:id/progressBar, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so callers never receive a partly filled instance. For
    // a missing ui_widget_activity_to, the message is the fixed prefix followed by that id's full
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_phone_call layout and holds typed references to nineteen of its child views,
 * so callers can reach them without doing their own lookups. A caller either calls an inflate
 * overload, which inflates the layout and hands the root to bind, or calls bind directly on a view
 * it already has. bind looks up every child by id in a fixed order and calls the private
 * constructor only when all nineteen are found, so every public field of a returned instance is
 * non-null. The root itself is exposed through getRoot as a RelativeLayout.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudActivityTypeValueList;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDateView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudNotesTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTimeView;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.menu.ActionBar;

/**
 * All fields are final and assigned once in the private constructor, so an instance never changes
 * after bind returns it.
 */
public final class ActivityPhoneCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBar actionBar;

  /**
   * Six CustomButton fields, each bound to its own id; bind fails if any single one is absent,
   * even when the other five are present.
   */
  @NonNull
  public final CustomButton buttonSaveCallComment;

  @NonNull
  public final CustomButton buttonSaveCallCommentMore;

  @NonNull
  public final CustomButton buttonSaveEvent;

  @NonNull
  public final CustomButton buttonSaveEventMore;

  @NonNull
  public final CustomButton buttonSaveTask;

  @NonNull
  public final CustomButton buttonSaveTaskMore;

  /**
   * dateIni/hourIni and taskDateIni/taskHourIni share view types but map to different ids
   * (date_ini, hour_ini, task_date_ini, task_hour_ini); swapping them would still compile and bind
   * the wrong widgets.
   */
  @NonNull
  public final CrudDateView dateIni;

  @NonNull
  public final CrudNotesTextView edittextCallComment;

  @NonNull
  public final CrudEntityView entityFolder;

  @NonNull
  public final CrudTimeView hourIni;

  @NonNull
  public final ImageView imageviewCall;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final CrudDateView taskDateIni;

  @NonNull
  public final CrudTimeView taskHourIni;

  @NonNull
  public final CustomTextView textviewCompanyName;

  @NonNull
  public final CustomTextView textviewContactName;

  @NonNull
  public final CrudActivityTypeValueList tipoGestion;

  /**
   * Only stores references and checks nothing; every field is non-null because bind, the sole
   * caller, passes only views it has already tested against null.
   */
  private ActivityPhoneCallBinding(@NonNull RelativeLayout rootView, @NonNull ActionBar actionBar,
      @NonNull CustomButton buttonSaveCallComment, @NonNull CustomButton buttonSaveCallCommentMore,
      @NonNull CustomButton buttonSaveEvent, @NonNull CustomButton buttonSaveEventMore,
      @NonNull CustomButton buttonSaveTask, @NonNull CustomButton buttonSaveTaskMore,
      @NonNull CrudDateView dateIni, @NonNull CrudNotesTextView edittextCallComment,
      @NonNull CrudEntityView entityFolder, @NonNull CrudTimeView hourIni,
      @NonNull ImageView imageviewCall, @NonNull LinearLayout linearLayout,
      @NonNull ScrollView scrollview, @NonNull CrudDateView taskDateIni,
      @NonNull CrudTimeView taskHourIni, @NonNull CustomTextView textviewCompanyName,
      @NonNull CustomTextView textviewContactName, @NonNull CrudActivityTypeValueList tipoGestion) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.buttonSaveCallComment = buttonSaveCallComment;
    this.buttonSaveCallCommentMore = buttonSaveCallCommentMore;
    this.buttonSaveEvent = buttonSaveEvent;
    this.buttonSaveEventMore = buttonSaveEventMore;
    this.buttonSaveTask = buttonSaveTask;
    this.buttonSaveTaskMore = buttonSaveTaskMore;
    this.dateIni = dateIni;
    this.edittextCallComment = edittextCallComment;
    this.entityFolder = entityFolder;
    this.hourIni = hourIni;
    this.imageviewCall = imageviewCall;
    this.linearLayout = linearLayout;
    this.scrollview = scrollview;
    this.taskDateIni = taskDateIni;
    this.taskHourIni = taskHourIni;
    this.textviewCompanyName = textviewCompanyName;
    this.textviewContactName = textviewContactName;
    this.tipoGestion = tipoGestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from any container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, because with true LayoutInflater returns parent
   * rather than the new root, and bind would then search the wrong view. Passing parent still lets
   * the inflater give the root layout params that suit that parent. attachToParent true needs a
   * non-null parent, since addView is then called on it directly.
   */
  @NonNull
  public static ActivityPhoneCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_phone_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so when a child is missing the root is already inside
    // parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * findChildViewById searches the descendants of rootView, not rootView itself, and returns null
   * when no view has the id. The id variable always holds the id of the lookup tried most
   * recently, and that is the id the code after the labeled block reports.
   */
  @NonNull
  public static ActivityPhoneCallBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id to report it.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If button_save_event and
      // scrollview are both absent, three lookups succeed, the fourth breaks with id set to
      // button_save_event, and scrollview is never checked, so the message names only the first
      // gap.
      id = R.id.actionBar;
      ActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.button_save_call_comment;
      CustomButton buttonSaveCallComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveCallComment == null) {
        break missingId;
      }

      id = R.id.button_save_call_comment_more;
      CustomButton buttonSaveCallCommentMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveCallCommentMore == null) {
        break missingId;
      }

      id = R.id.button_save_event;
      CustomButton buttonSaveEvent = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveEvent == null) {
        break missingId;
      }

      id = R.id.button_save_event_more;
      CustomButton buttonSaveEventMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveEventMore == null) {
        break missingId;
      }

      id = R.id.button_save_task;
      CustomButton buttonSaveTask = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveTask == null) {
        break missingId;
      }

      id = R.id.button_save_task_more;
      CustomButton buttonSaveTaskMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveTaskMore == null) {
        break missingId;
      }

      id = R.id.date_ini;
      CrudDateView dateIni = ViewBindings.findChildViewById(rootView, id);
      if (dateIni == null) {
        break missingId;
      }

      id = R.id.edittext_call_comment;
      CrudNotesTextView edittextCallComment = ViewBindings.findChildViewById(rootView, id);
      if (edittextCallComment == null) {
        break missingId;
      }

      id = R.id.entityFolder;
      CrudEntityView entityFolder = ViewBindings.findChildViewById(rootView, id);
      if (entityFolder == null) {
        break missingId;
      }

      id = R.id.hour_ini;
      CrudTimeView hourIni = ViewBindings.findChildViewById(rootView, id);
      if (hourIni == null) {
        break missingId;
      }

      id = R.id.imageview_call;
      ImageView imageviewCall = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCall == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.task_date_ini;
      CrudDateView taskDateIni = ViewBindings.findChildViewById(rootView, id);
      if (taskDateIni == null) {
        break missingId;
      }

      id = R.id.task_hour_ini;
      CrudTimeView taskHourIni = ViewBindings.findChildViewById(rootView, id);
      if (taskHourIni == null) {
        break missingId;
      }

      id = R.id.textview_company_name;
      CustomTextView textviewCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (textviewCompanyName == null) {
        break missingId;
      }

      id = R.id.textview_contact_name;
      CustomTextView textviewContactName = ViewBindings.findChildViewById(rootView, id);
      if (textviewContactName == null) {
        break missingId;
      }

      id = R.id.tipoGestion;
      CrudActivityTypeValueList tipoGestion = ViewBindings.findChildViewById(rootView, id);
      if (tipoGestion == null) {
        break missingId;
      }

      // This cast is reached only after all nineteen lookups succeed, so a root of another type
      // fails here with ClassCastException; a missing child would already have thrown
      // NullPointerException.
      return new ActivityPhoneCallBinding((RelativeLayout) rootView, actionBar,
          buttonSaveCallComment, buttonSaveCallCommentMore, buttonSaveEvent, buttonSaveEventMore,
          buttonSaveTask, buttonSaveTaskMore, dateIni, edittextCallComment, entityFolder, hourIni,
          imageviewCall, linearLayout, scrollview, taskDateIni, taskHourIni, textviewCompanyName,
          textviewContactName, tipoGestion);
    }
    // getResourceName turns the int id into a readable package:type/entry name, so a missing
    // tipoGestion gives a message ending in id/tipoGestion instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

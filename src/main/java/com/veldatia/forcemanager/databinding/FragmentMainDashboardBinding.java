/*
 * Binds the main dashboard layout to typed fields so a fragment can reach each dashboard widget
 * without searching for it. inflate builds the view tree from R.layout.fragment_main_dashboard and
 * passes its root to bind. bind looks up every required widget by ID in a fixed order and stops at
 * the first one it cannot find. The private constructor is reached only from bind, so any instance
 * that exists holds a non-null reference in every field. The root SwipeRefreshLayout is exposed
 * twice, through getRoot() and through fragmentMainDashboardRefreshLayout.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ActivityLastInfoEntityWidget;
import com.veldatia.forcemanager.ui.widget.CalendarEntityWidget;
import com.veldatia.forcemanager.ui.widget.CallTrackerDashboardWidget;
import com.veldatia.forcemanager.ui.widget.DashboardBillboardsWidget;
import com.veldatia.forcemanager.ui.widget.DashboardCampaignsWidget;
import com.veldatia.forcemanager.ui.widget.DashboardExternalAppWidgetContainer;
import com.veldatia.forcemanager.ui.widget.DashboardNylasWidget;
import com.veldatia.forcemanager.ui.widget.DashboardTasksWidget;
import com.veldatia.forcemanager.ui.widget.DashboardUnreadTimelineMessagesWidget;
import com.veldatia.forcemanager.ui.widget.dana.DashboardDanaCardsWidget;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicDashboardAgendaGoalWidget;

public final class FragmentMainDashboardBinding implements ViewBinding {
  /**
   * Returned by getRoot() to satisfy ViewBinding; bind stores the same object here as in
   * fragmentMainDashboardRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CallTrackerDashboardWidget dashboardCallTrackerWidget;

  @NonNull
  public final DashboardExternalAppWidgetContainer dashboardExternalAppWidgetContainer;

  @NonNull
  public final DashboardNylasWidget dashboardNylasWidget;

  /**
   * Not found by ID: bind casts the root view itself into this field, so it is identical to
   * getRoot() and either can drive the refresh spinner.
   */
  @NonNull
  public final SwipeRefreshLayout fragmentMainDashboardRefreshLayout;

  @NonNull
  public final DashboardBillboardsWidget mainDashboardBillboardWidget;

  @NonNull
  public final DashboardCampaignsWidget mainDashboardCampaignsWidget;

  @NonNull
  public final DashboardDanaCardsWidget mainDashboardDanaCardsWidget;

  @NonNull
  public final ActivityLastInfoEntityWidget mainDashboardLastInfoActivitiesWidget;

  @NonNull
  public final CalendarEntityWidget mainDashboardLastInfoCallWidget;

  @NonNull
  public final MagicDashboardAgendaGoalWidget mainDashboardMagicAgendaGoalWidget;

  @NonNull
  public final DashboardTasksWidget mainDashboardTasksWidget;

  @NonNull
  public final DashboardUnreadTimelineMessagesWidget mainDashboardUnreadConversationsWidget;

  private FragmentMainDashboardBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CallTrackerDashboardWidget dashboardCallTrackerWidget,
      @NonNull DashboardExternalAppWidgetContainer dashboardExternalAppWidgetContainer,
      @NonNull DashboardNylasWidget dashboardNylasWidget,
      @NonNull SwipeRefreshLayout fragmentMainDashboardRefreshLayout,
      @NonNull DashboardBillboardsWidget mainDashboardBillboardWidget,
      @NonNull DashboardCampaignsWidget mainDashboardCampaignsWidget,
      @NonNull DashboardDanaCardsWidget mainDashboardDanaCardsWidget,
      @NonNull ActivityLastInfoEntityWidget mainDashboardLastInfoActivitiesWidget,
      @NonNull CalendarEntityWidget mainDashboardLastInfoCallWidget,
      @NonNull MagicDashboardAgendaGoalWidget mainDashboardMagicAgendaGoalWidget,
      @NonNull DashboardTasksWidget mainDashboardTasksWidget,
      @NonNull DashboardUnreadTimelineMessagesWidget mainDashboardUnreadConversationsWidget) {
    this.rootView = rootView;
    this.dashboardCallTrackerWidget = dashboardCallTrackerWidget;
    this.dashboardExternalAppWidgetContainer = dashboardExternalAppWidgetContainer;
    this.dashboardNylasWidget = dashboardNylasWidget;
    this.fragmentMainDashboardRefreshLayout = fragmentMainDashboardRefreshLayout;
    this.mainDashboardBillboardWidget = mainDashboardBillboardWidget;
    this.mainDashboardCampaignsWidget = mainDashboardCampaignsWidget;
    this.mainDashboardDanaCardsWidget = mainDashboardDanaCardsWidget;
    this.mainDashboardLastInfoActivitiesWidget = mainDashboardLastInfoActivitiesWidget;
    this.mainDashboardLastInfoCallWidget = mainDashboardLastInfoCallWidget;
    this.mainDashboardMagicAgendaGoalWidget = mainDashboardMagicAgendaGoalWidget;
    this.mainDashboardTasksWidget = mainDashboardTasksWidget;
    this.mainDashboardUnreadConversationsWidget = mainDashboardUnreadConversationsWidget;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout_ attributes have no container to build
    // layout params from; use the three-argument form when the target parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attach is always false
    // here because inflating with attach set would return the parent, not the layout root that
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_main_dashboard, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainDashboardBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID of the view that was
    // not found.
    int id;
    // Each null lookup breaks out of this labeled block. Only a pass in which every lookup
    // succeeds reaches the return, and any break falls through to the exception below.
    missingId: {
      id = R.id.dashboard_call_tracker_widget;
      // The result is cast to the local's declared type on assignment, so a view that has this ID
      // but a different class throws ClassCastException instead of breaking to the missing-ID
      // path.
      CallTrackerDashboardWidget dashboardCallTrackerWidget = ViewBindings.findChildViewById(rootView, id);
      if (dashboardCallTrackerWidget == null) {
        break missingId;
      }

      id = R.id.dashboard_external_app_widget_container;
      DashboardExternalAppWidgetContainer dashboardExternalAppWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (dashboardExternalAppWidgetContainer == null) {
        break missingId;
      }

      id = R.id.dashboard_nylas_widget;
      DashboardNylasWidget dashboardNylasWidget = ViewBindings.findChildViewById(rootView, id);
      if (dashboardNylasWidget == null) {
        break missingId;
      }

      // The root is cast rather than looked up by ID. If the inflated root is not a
      // SwipeRefreshLayout, this throws ClassCastException before any later widget is checked.
      SwipeRefreshLayout fragmentMainDashboardRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.main_dashboard_billboard_widget;
      DashboardBillboardsWidget mainDashboardBillboardWidget = ViewBindings.findChildViewById(rootView, id);
      if (mainDashboardBillboardWidget == null) {
        break missingId;
      }

      id = R.id.main_dashboard_campaigns_widget;
      DashboardCampaignsWidget mainDashboardCampaignsWidget = ViewBindings.findChildViewById(rootView, id);
      if (mainDashboardCampaignsWidget == null) {
        break missingId;
      }

      id = R.id.main_dashboard_dana_cards_widget;
      DashboardDanaCardsWidget mainDashboardDanaCardsWidget = ViewBindings.findChildViewById(rootView, id);
      if (mainDashboardDanaCardsWidget == null) {
        break missingId;
      }

      id = R.id.main_dashboard_last_info_activities_widget;
      ActivityLastInfoEntityWidget mainDashboardLastInfoActivitiesWidget = ViewBindings.findChildViewById(rootView, id);
      if (mainDashboardLastInfoActivitiesWidget == null) {
        break missingId;
      }

      id = R.id.main_dashboard_last_info_call_widget;
      CalendarEntityWidget mainDashboardLastInfoCallWidget = ViewBindings.findChildViewById(rootView, id);
      if (mainDashboardLastInfoCallWidget == null) {
        break missingId;
      }

      id = R.id.main_dashboard_magic_agenda_goal_widget;
      MagicDashboardAgendaGoalWidget mainDashboardMagicAgendaGoalWidget = ViewBindings.findChildViewById(rootView, id);
      if (mainDashboardMagicAgendaGoalWidget == null) {
        break missingId;
      }

      id = R.id.main_dashboard_tasks_widget;
      DashboardTasksWidget mainDashboardTasksWidget = ViewBindings.findChildViewById(rootView, id);
      if (mainDashboardTasksWidget == null) {
        break missingId;
      }

      id = R.id.main_dashboard_unread_conversations_widget;
      DashboardUnreadTimelineMessagesWidget mainDashboardUnreadConversationsWidget = ViewBindings.findChildViewById(rootView, id);
      if (mainDashboardUnreadConversationsWidget == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and
      // fragmentMainDashboardRefreshLayout refer to the same object.
      return new FragmentMainDashboardBinding((SwipeRefreshLayout) rootView,
          dashboardCallTrackerWidget, dashboardExternalAppWidgetContainer, dashboardNylasWidget,
          fragmentMainDashboardRefreshLayout, mainDashboardBillboardWidget,
          mainDashboardCampaignsWidget, mainDashboardDanaCardsWidget,
          mainDashboardLastInfoActivitiesWidget, mainDashboardLastInfoCallWidget,
          mainDashboardMagicAgendaGoalWidget, mainDashboardTasksWidget,
          mainDashboardUnreadConversationsWidget);
    }
    // Converts the numeric ID into its full resource name (package:id/entry) for the message. For
    // example, if only the tasks widget is absent, id still equals
    // R.id.main_dashboard_tasks_widget here. Widgets later in the order are never checked, so only
    // the first missing one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it. It fires whenever the bound
    // view tree lacks an ID that this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

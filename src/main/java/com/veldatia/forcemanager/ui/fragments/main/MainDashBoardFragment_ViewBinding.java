/*
 * Attaches the main dashboard's widget views to the fragment in a single constructor pass and
 * detaches them in unbind. Ten widgets are required and throw on a missing id or wrong type, with
 * the field named in the message. The pull-to-refresh layout is optional and can be left null, so
 * fragment code must check it before use. unbind works once: it clears the stored target first, so
 * a second call throws, and then nulls every field the constructor set.
 */
package com.veldatia.forcemanager.ui.fragments.main;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ActivityLastInfoEntityWidget;
import com.veldatia.forcemanager.ui.widget.CalendarEntityWidget;
import com.veldatia.forcemanager.ui.widget.DashboardBillboardsWidget;
import com.veldatia.forcemanager.ui.widget.DashboardCampaignsWidget;
import com.veldatia.forcemanager.ui.widget.DashboardExternalAppWidgetContainer;
import com.veldatia.forcemanager.ui.widget.DashboardNylasWidget;
import com.veldatia.forcemanager.ui.widget.DashboardTasksWidget;
import com.veldatia.forcemanager.ui.widget.DashboardUnreadTimelineMessagesWidget;
import com.veldatia.forcemanager.ui.widget.dana.DashboardDanaCardsWidget;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicDashboardAgendaGoalWidget;

public final class MainDashBoardFragment_ViewBinding implements Unbinder {
  private MainDashBoardFragment target;

  public MainDashBoardFragment_ViewBinding(MainDashBoardFragment target, View source) {
    this.target = target;

    // Fields are assigned in this fixed order. If one lookup throws, the widgets above it are
    // already set on the fragment, while those below keep whatever they held before.
    target.calendarEntityWidget = Utils.findRequiredViewAsType(source, R.id.main_dashboard_last_info_call_widget, "field 'calendarEntityWidget'", CalendarEntityWidget.class);
    target.activityLastInfoEntityWidget = Utils.findRequiredViewAsType(source, R.id.main_dashboard_last_info_activities_widget, "field 'activityLastInfoEntityWidget'", ActivityLastInfoEntityWidget.class);
    target.tasksWidget = Utils.findRequiredViewAsType(source, R.id.main_dashboard_tasks_widget, "field 'tasksWidget'", DashboardTasksWidget.class);
    target.billboardWidget = Utils.findRequiredViewAsType(source, R.id.main_dashboard_billboard_widget, "field 'billboardWidget'", DashboardBillboardsWidget.class);
    target.unreadTimelineMessagesWidget = Utils.findRequiredViewAsType(source, R.id.main_dashboard_unread_conversations_widget, "field 'unreadTimelineMessagesWidget'", DashboardUnreadTimelineMessagesWidget.class);
    target.mMagicAgendaGoalWidget = Utils.findRequiredViewAsType(source, R.id.main_dashboard_magic_agenda_goal_widget, "field 'mMagicAgendaGoalWidget'", MagicDashboardAgendaGoalWidget.class);
    target.mExternalAppsContainer = Utils.findRequiredViewAsType(source, R.id.dashboard_external_app_widget_container, "field 'mExternalAppsContainer'", DashboardExternalAppWidgetContainer.class);
    target.mNylasWidget = Utils.findRequiredViewAsType(source, R.id.dashboard_nylas_widget, "field 'mNylasWidget'", DashboardNylasWidget.class);
    target.campaignsWidget = Utils.findRequiredViewAsType(source, R.id.main_dashboard_campaigns_widget, "field 'campaignsWidget'", DashboardCampaignsWidget.class);
    target.danaCardsWidget = Utils.findRequiredViewAsType(source, R.id.main_dashboard_dana_cards_widget, "field 'danaCardsWidget'", DashboardDanaCardsWidget.class);
    // findOptionalViewAsType returns null when the id is absent from source, so binding succeeds
    // whether or not the layout has a refresh container. A view of the wrong type under this id
    // still throws.
    target.mPullToRefreshLayout = Utils.findOptionalViewAsType(source, R.id.fragment_main_dashboard_refresh_layout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainDashBoardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for the clearing below after the member field is
    // nulled.
    this.target = null;

    target.calendarEntityWidget = null;
    target.activityLastInfoEntityWidget = null;
    target.tasksWidget = null;
    target.billboardWidget = null;
    target.unreadTimelineMessagesWidget = null;
    target.mMagicAgendaGoalWidget = null;
    target.mExternalAppsContainer = null;
    target.mNylasWidget = null;
    target.campaignsWidget = null;
    target.danaCardsWidget = null;
    // Nulling the optional field is harmless even when the lookup found nothing and it was already
    // null.
    target.mPullToRefreshLayout = null;
  }
}

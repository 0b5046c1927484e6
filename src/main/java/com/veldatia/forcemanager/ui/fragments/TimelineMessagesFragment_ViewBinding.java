/*
 * Butter Knife binding for TimelineMessagesFragment. The constructor looks up four required views
 * in the source view by id and assigns them to the fragment's fields. unbind later clears those
 * same fields. Each binder instance can be unbound only once.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.activity_timeline.SendTimelineMessageWidget;

public class TimelineMessagesFragment_ViewBinding implements Unbinder {
  private TimelineMessagesFragment target;

  public TimelineMessagesFragment_ViewBinding(TimelineMessagesFragment target, View source) {
    this.target = target;

    // The string names the field in the error raised when the view is missing or has the wrong
    // type.
    target.mMessagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_timeline_messages_recyclerview, "field 'mMessagesRecyclerView'", RecyclerView.class);
    target.mSendMessageWidget = Utils.findRequiredViewAsType(source, R.id.fragment_timeline_messages_send_message_widget, "field 'mSendMessageWidget'", SendTimelineMessageWidget.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fragment_timeline_messages_empty_view, "field 'mEmptyView'", RelativeLayout.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_timeline_pull_to_refresh_layout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TimelineMessagesFragment target = this.target;
    // A second unbind call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binder no longer holds
    // the fragment.
    this.target = null;

    target.mMessagesRecyclerView = null;
    target.mSendMessageWidget = null;
    target.mEmptyView = null;
    target.mPullToRefreshLayout = null;
  }
}

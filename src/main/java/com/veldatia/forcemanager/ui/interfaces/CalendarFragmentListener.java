/*
 * Callbacks for showing the task button and switching to a timestamped day.
 */
package com.veldatia.forcemanager.ui.interfaces;

public interface CalendarFragmentListener {
    public void onShowTaskButton();
    public void changeDay(long dayStamp);
}

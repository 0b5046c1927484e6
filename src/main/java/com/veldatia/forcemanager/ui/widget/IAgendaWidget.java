/*
 * Callbacks for an agenda widget's show-events and add-event-or-task actions.
 */
package com.veldatia.forcemanager.ui.widget;

public interface IAgendaWidget {
    void onClickShowEvents();

    void onClickAddEventTask();
}

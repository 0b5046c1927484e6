/*
 * Contract for a presenter that loads agendas for its view.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.presenters.interfaces;

public interface IMagicDashboardAgendaGoalPresenter {

    public void getAgendas();
}

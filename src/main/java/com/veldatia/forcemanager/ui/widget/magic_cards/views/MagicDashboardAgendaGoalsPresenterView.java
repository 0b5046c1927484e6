/*
 * Callbacks a view gives its agenda presenter: receive the agenda list and supply a Context.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.views;

import android.content.Context;

import com.veldatia.forcemanager.model.Agenda;

import java.util.List;

public interface MagicDashboardAgendaGoalsPresenterView {

    public void initMagicCard(List<Agenda> agendas);

    public Context getContext();

}

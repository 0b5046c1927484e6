/*
 * Loads agendas for a dashboard card. getAgendas gets the agenda cursor helper from
 * BaseCursorHelper's registry, asks it for the card's agendas using the view's Context, and passes
 * the list to the view's initMagicCard. When the registry returns null, the view is not called.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.presenters.implementations;

import com.veldatia.forcemanager.model.cache.cursor.AgendaCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.ui.widget.magic_cards.presenters.interfaces.IMagicDashboardAgendaGoalPresenter;
import com.veldatia.forcemanager.ui.widget.magic_cards.views.MagicDashboardAgendaGoalsPresenterView;

public class MagicDashboardAgendaGoalPresenter implements IMagicDashboardAgendaGoalPresenter {

    private MagicDashboardAgendaGoalsPresenterView view;

    public MagicDashboardAgendaGoalPresenter(MagicDashboardAgendaGoalsPresenterView view ) {
        this.view = view;
    }

    @Override
    public void getAgendas() {
        // 16 is the agenda cursor helper id
        AgendaCursorHelper helper = (AgendaCursorHelper) BaseCursorHelper.getCursorHelper(16);
        if (helper != null) {
            view.initMagicCard(helper.getMagicCardAgendas(view.getContext()));
        }
    }
}

/*
 * Agenda list presenter that drops the rows its loader delivers and instead shows the agendas that
 * AgendaCursorHelper.getMagicCardAgendas returns for the activity; paging, server sync and every
 * other view call come from its parent classes.
 */
package com.veldatia.forcemanager.ui.presenter;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.cache.cursor.AgendaCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.ui.presenter.interfaces.EntitiesListViewPresenter;

import java.util.ArrayList;
import java.util.List;

public class MagicCardAgendasListPresenter extends ListEntitiesListModelCursorPresenter<Agenda>{

    public MagicCardAgendasListPresenter(FragmentActivity context, EntitiesListViewPresenter entitiesListViewPresenter, int entityType, int cursorLoaderId, int offlineItemsLimit) {
        super(context, entitiesListViewPresenter, entityType, cursorLoaderId, offlineItemsLimit);
    }

    @Override
    protected List filteredData(List<Agenda> data) {
        // The helper registered under 16 is looked up on every delivery; when there is none, the
        // view receives an empty list.
        AgendaCursorHelper agendaCursorHelper = (AgendaCursorHelper) BaseCursorHelper.getCursorHelper(16);

        if(agendaCursorHelper == null){
            return new ArrayList<>();
        }
        return  agendaCursorHelper.getMagicCardAgendas(activity);


    }

}

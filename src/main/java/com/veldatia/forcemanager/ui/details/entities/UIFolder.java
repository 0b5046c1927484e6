/*
 * Shows the folder linked to an agenda entry as a clickable row above a map, using entity type 3
 * for the row and for the inherited lookups. Unlike UICompany, visibility depends only on a
 * positive folder id and not on coordinates. When hideMap is set, it leaves the map's visibility
 * as setHideMap set it.
 */
package com.veldatia.forcemanager.ui.details.entities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.databinding.UiWidgetOpportunityMapBinding;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.UISearcheableMediator;

public class UIFolder extends UIMapEntity<UiWidgetOpportunityMapBinding> {

    public UIFolder(Context context) {
        super(context);
    }

    public UIFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIFolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected UiWidgetOpportunityMapBinding createViewBinding(LayoutInflater layoutInflater) {
        return UiWidgetOpportunityMapBinding.inflate(layoutInflater, this, true);
    }

    @Override
    public void setData(EntityMediator<Agenda> mediator) {
        if (mediator != null) {
            agenda = mediator.getModel();
            if (getRelatedEntityId(agenda) > 0) {
                // 3 = folder (opportunity) entity type
                mEntityValue.setData(new UISearcheableMediator("", agenda.getExpediente(), 3, agenda.getIdExpediente()));
                // Shown for any positive id. An id of 0 or below takes the else branch and hides
                // the widget.
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
            return;
        }

        // There is no else branch, so a hidden map keeps the GONE state set by setHideMap.
        if (!hideMap) {
            setMap();
        }
    }

    @Override
    protected long getRelatedEntityId(Agenda agenda) {
        return agenda.getIdExpediente();
    }

    @Override
    protected int getEntityType() {
        return 3;
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public void initPresenter() {

    }
}

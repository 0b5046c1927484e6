/*
 * Shows the agenda entry's own location on a map instead of a related record's. It inflates the
 * agenda map layout, hides the entity row and passes the stored agenda straight to the map widget.
 * setData checks no related id, and it replaces the stored agenda only when the mediator is
 * non-null.
 */
package com.veldatia.forcemanager.ui.details.entities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.databinding.UiWidgetAgendaMapBinding;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;

public class UIEventCustomAddress extends UICompany<UiWidgetAgendaMapBinding> {

    public UIEventCustomAddress(Context context) {
        super(context);
    }

    public UIEventCustomAddress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIEventCustomAddress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected UiWidgetAgendaMapBinding createViewBinding(LayoutInflater layoutInflater) {
        return UiWidgetAgendaMapBinding.inflate(layoutInflater, this, true);
    }

    @Override
    public void setData(EntityMediator<Agenda> mediator) {
        if (mediator != null) {
            agenda = mediator.getModel();
        } else {
            setVisibility(GONE);
        }

        if (!hideMap) {
            setMap();
        } else {
            map.setVisibility(GONE);
        }
    }

    protected void configViews() {
        super.configViews();
        // The row is hidden after the parent's configuration, which still subscribes a click
        // handler to it.
        mEntityValue.setVisibility(GONE);
    }

    @Override
    protected void setMap() {
        // Unlike UIMapEntity.setMap, this skips the EntitiesManager lookup and draws the agenda
        // itself.
        map.setMapWithVisibilities(new EntityMediator<>(agenda), false, false);
    }

}

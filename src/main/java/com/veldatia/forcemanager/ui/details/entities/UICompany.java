/*
 * Shows the company linked to an agenda entry as a clickable row above a map, and hides the whole
 * widget when there is no mediator, no positive company id or no company latitude. setData fills
 * the row from the agenda's company name and id and then hands off to the inherited setMap, which
 * looks the company up by getEntityType and getRelatedEntityId.
 */
package com.veldatia.forcemanager.ui.details.entities;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.databinding.UiWidgetCompanyMapBinding;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.UISearcheableMediator;

public class UICompany<B extends ViewBinding> extends UIMapEntity<B> {

    public UICompany(Context context) {
        super(context);
    }

    public UICompany(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UICompany(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected B createViewBinding(LayoutInflater layoutInflater) {
        //noinspection unchecked
        return (B) UiWidgetCompanyMapBinding.inflate(layoutInflater, this, true);
    }

    @Override
    public void setData(EntityMediator<Agenda> mediator) {
        if (mediator != null) {
            agenda = mediator.getModel();
            if (getRelatedEntityId(agenda) > 0) {
                // 1 = company entity type
                mEntityValue.setData(new UISearcheableMediator("", agenda.getEmpresa(), 1, agenda.getIdEmpresa()));
                // The row only shows when a latitude exists. For example, a company id of 42 with
                // an empty latitude still fills the row but ends as GONE.
                setVisibility(TextUtils.isEmpty(agenda.getEmpresaLat()) ? GONE : VISIBLE);
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
            // Returning here keeps setMap from running without an agenda, since the lookup needs
            // getRelatedEntityId(agenda).
            return;
        }

        // Map handling runs even when the widget was hidden above for an agenda without a company.
        if (!hideMap) {
            setMap();
        } else {
            map.setVisibility(GONE);
        }
    }

    @Override
    protected long getRelatedEntityId(Agenda agenda) {
        return agenda.getIdEmpresa();
    }

    @Override
    protected int getEntityType() {
        return 1;
    }

    @Override
    public boolean hasPermission() {
        // Always true, so no permission check limits this widget.
        return true;
    }

    @Override
    public void initPresenter() {

    }
}

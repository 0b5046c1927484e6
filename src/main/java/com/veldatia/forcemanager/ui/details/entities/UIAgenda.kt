/*
 * Shows one agenda entry on a detail screen. setData reads the Agenda model from the mediator and
 * fills the inflated binding with the subject, type, formatted date, start and end hours, owner
 * and a recurrence description. createViewBinding attaches the layout to this widget, and
 * configViews hands the widget to AutoVisibleByConfigViewImpl after the base setup. hasPermission
 * always returns true and initPresenter does nothing, so all content comes from setData. A null
 * mediator leaves every child view as it was.
 */
package com.veldatia.forcemanager.ui.details.entities

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.view.isVisible

import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.UiWidgetAgendaBinding
import com.veldatia.forcemanager.managers.CalendarManager
import com.veldatia.forcemanager.managers.FormatManager
import com.veldatia.forcemanager.managers.RRuLeManager
import com.veldatia.forcemanager.model.Agenda
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleByConfigViewImpl
import com.veldatia.forcemanager.ui.details.widgets.IDetailBase
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget

class UIAgenda @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidget<UiWidgetAgendaBinding>(context, attrs, defStyleAttr),
    IDetailBase<EntityMediator<Agenda>> {

    override fun createViewBinding(inflater: LayoutInflater): UiWidgetAgendaBinding {
        // Inflates with attachToParent set to true, so the layout root is added directly under
        // this widget.
        return UiWidgetAgendaBinding.inflate(inflater, this, true)
    }

    override fun configViews() {
        super.configViews()
        // Runs after the base class setup, so the visibility handling based on configuration is
        // applied last.
        AutoVisibleByConfigViewImpl.processViewType(
            this,
            16
        )
    }

    override fun hasPermission(): Boolean {
        return true
    }

    override fun initPresenter() {
    }

    override fun setData(value: EntityMediator<Agenda>?) {
        value?.let {
            val agenda = it.model
            with(binding) {
                uiWidgetAgendaSubject.setTextOrHide(agenda.asunto)
                uiWidgetAgendaType.setTextOrHide(agenda.tipoGestion)

                // A recurrent occurrence carries its own display date. Any value of zero or more
                // is used in place of the series start, and only a negative value such as -1 falls
                // back to startDateTimestamp.
                val startDate =
                    if (agenda.dateIniToBeShownOnRecurrentEvents > -1) agenda.dateIniToBeShownOnRecurrentEvents else agenda.startDateTimestamp

                uiWidgetAgendaDate.text = FormatManager.getDateFormatted(
                    context, startDate, 0, -1
                ).capitalize()
                uiWidgetAgendaHourStart.text = agenda.hini
                // Equal start and end strings mean a single point in time, so the end hour and
                // divider are hidden. For example, "10:00" to "10:00" shows only "10:00". The else
                // branch shows both again, which matters when the view is bound again with a
                // different entry.
                if (agenda.hfin == agenda.hini) {
                    uiWidgetAgendaHourEnd.isVisible = false
                    uiWidgetAgendaHourDivider.isVisible = false
                } else {
                    uiWidgetAgendaHourEnd.text = agenda.hfin
                    uiWidgetAgendaHourEnd.isVisible = true
                    uiWidgetAgendaHourDivider.isVisible = true
                }


                // Load user data and show it if the agenda does not belong to current user.
                if (agenda.idUsuario != Settings.getUserId(context)){
                    // For an external owner, the external owner name and a different numeric
                    // constant are passed. Otherwise the internal user name is shown.
                    uiWidgetAgendaUser.setData(
                        agenda.idUsuario,
                        if(agenda.hasExternalOwner()) agenda.externalOwner else agenda.usuarioNombre,
                        if(agenda.hasExternalOwner()) 2 else 12,
                        -1L,
                        -1
                    )

                    // Access to the owner's detail is allowed only when the calendar manager
                    // reports visibility for that user id, passed as a string.
                    uiWidgetAgendaUser.setAccessToDetail(
                        CalendarManager.hasVisibilityFromUser(
                            uiWidgetAgendaUser.context, agenda.idUsuario.toString()
                        )
                    )
                } else {
                    // Entries that belong to the current user hide the owner row.
                    uiWidgetAgendaUser.isVisible = false
                }

                // Setup & show the Recurrence Rule
                uiWidgetAgendaRecurrence.setData(StringMediator(RRuLeManager.getRuleAsString(agenda.recurrenceRule, context)))
            }
        }
    }

}

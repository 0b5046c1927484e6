/*
 * Fills a read-only metadata panel from the model in an entity mediator. The panel shows
 * identifiers, the creation and modification user and date, the import date, the security level, a
 * public or private flag, a read-only flag and, for activities, the linked calendar. Each row is a
 * child widget that either receives a StringMediator or is hidden with toGone, so every row sets
 * its own visibility from the model's values. Dates are reformatted by
 * UtilsFunctions.formateDateFromstring into a day-month-year hour-minute pattern.
 */
package com.veldatia.forcemanager.ui.details.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.UiMetadataInfoBinding
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.interfaces.IMetadataInfo
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.UISearcheableMediator
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

open class UIMetadataFields @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseWidget<UiMetadataInfoBinding>(context, attrs),
    IDetailBase<EntityMediator<IMetadataInfo?>> {

    override fun createViewBinding(inflater: LayoutInflater): UiMetadataInfoBinding {
        return UiMetadataInfoBinding.inflate(inflater, this, true)
    }

    /**
     * When the mediator or its model is null, the method returns without touching any row, so the
     * rows keep whatever state they had.
     */
    override fun setData(value: EntityMediator<IMetadataInfo?>?) {
        value?.let {
            it.model?.let { model ->
                binding.run {
                    uiMetadataInfoId.setData(StringMediator(model.id.toString()))
                    // An external id that is null, or whose text contains "null" anywhere, hides
                    // the row; for example "null" and "ext_null_1" are both hidden, while "A-12"
                    // is shown.
                    model.extId?.let { extId ->
                        if (extId.contains("null")) uiMetadataInfoExtid.toGone() else uiMetadataInfoExtid.setData(
                            StringMediator(extId)
                        )
                    } ?: uiMetadataInfoExtid.toGone()
                    // The fallback runs only when the model has no audit
                    (model.audit?.let { audit ->
                        audit.created?.let {
                            // A missing creator user hides only the user row; the creation date
                            // row is still filled from the same record.
                            it.user?.let { user ->
                                uiMetadataInfoUsercreado.setData(StringMediator(user.name))
                            } ?: uiMetadataInfoUsercreado.toGone()
                            uiMetadataInfoFcreado.setData(
                                StringMediator(
                                    UtilsFunctions.formateDateFromstring(
                                        context, UtilsFunctions.yyyy_MM_ddTHH_mm_ss_Z, true, UtilsFunctions.dd_MM_yyyy_HH_mm, it.date
                                    )
                                )
                            )
                        }

                        // Without a modified record, both modification rows are hidden; the
                        // creation rows above are not affected.
                        audit.modified?.let {
                            it.user?.let { user ->
                                uiMetadataInfoUsermodificado.setData(StringMediator(user.name))
                            } ?: uiMetadataInfoUsermodificado.toGone()
                            uiMetadataInfoFmodificado.setData(
                                StringMediator(
                                    UtilsFunctions.formateDateFromstring(
                                        context, UtilsFunctions.yyyy_MM_ddTHH_mm_ss_Z, true, UtilsFunctions.dd_MM_yyyy_HH_mm, it.date
                                    )
                                )
                            )
                        } ?: run {
                            uiMetadataInfoFmodificado.toGone()
                            uiMetadataInfoUsermodificado.toGone()
                        }
                        // Returning Unit makes this block non-null, so the fallback below runs
                        // only for a null audit, whatever the inner calls return.
                        Unit
                    } ?: run {
                        uiMetadataInfoFcreado.toGone()
                        uiMetadataInfoFmodificado.toGone()
                        uiMetadataInfoUsercreado.toGone()
                        uiMetadataInfoUsermodificado.toGone()
                    })
                    // The import date is parsed with its own input pattern (day-month-year with
                    // seconds) and with the flag set to false, unlike the audit dates; a null or
                    // empty string hides the row.
                    if (!model.importDate.isNullOrEmpty()) {
                        uiMetadataInfoImportDate.setData(
                            StringMediator(
                                UtilsFunctions.formateDateFromstring(
                                    context, UtilsFunctions.dd_MM_yyyy_HH_mm_ss, false, UtilsFunctions.dd_MM_yyyy_HH_mm, model.importDate
                                )
                            )
                        )
                    } else uiMetadataInfoImportDate.toGone()


                    // Both -1 and null hide the row; any other value, including 0, is shown as
                    // decimal text.
                    model.intSecurityLevel?.let {
                        if (it != -1) {
                            uiMetadataInfoSecurityLevel.setData(StringMediator(it.toString()))
                        } else {
                            uiMetadataInfoSecurityLevel.toGone()
                        }
                    } ?: uiMetadataInfoSecurityLevel.toGone()

                    val stringYes = StringsManager.getString(context, R.string.key_label_yes)
                    val isActivity = model is Activities

                    // An activity shows only the private row and other models show only the public
                    // row, so at most one of the two is ever visible.
                    if (isActivity) {
                        uiMetadataInfoPublic.toGone()
                        if ((model as Activities).`private` == true) uiMetadataInfoPrivate.setData(
                            StringMediator(
                                stringYes
                            )
                        )
                        else uiMetadataInfoPrivate.toGone()
                    } else {
                        uiMetadataInfoPrivate.toGone()
                        if (model.isPublicCompany) uiMetadataInfoPublic.setData(
                            StringMediator(
                                stringYes
                            )
                        )
                        else uiMetadataInfoPublic.toGone()
                    }

                    // This row only ever shows the yes label; a false flag hides the row rather
                    // than showing no.
                    if (model.isReadOnly) uiMetadataInfoReadonly.setData(
                        StringMediator(
                            StringsManager.getString(
                                context, R.string.key_label_yes
                            )
                        )
                    )
                    else uiMetadataInfoReadonly.toGone()

                    // For an activity whose calendar id is not -1, the calendar is looked up in
                    // EntitiesCache under 16 and shown as a searchable link. If the id is -1 or
                    // the lookup returns null, the agenda row keeps its previous visibility,
                    // because nothing here hides it.
                    if (isActivity) {
                        (model as Activities).idCalendar.takeIf { it != -1L }?.let { idCalendar ->
                            EntitiesCache.getById(context, 16, idCalendar)
                                ?.let { agenda ->
                                    uiMetadataAgenda.toVisible()
                                    uiMetadataAgenda.setData(
                                        UISearcheableMediator("", agenda.getDesc(), 16, idCalendar)
                                    )
                                }
                        }
                    }
                }
            }
        }
    }

    /**
     * The panel applies no access check of its own.
     */
    override fun hasPermission(): Boolean {
        return true
    }

    override fun initPresenter() {}
}

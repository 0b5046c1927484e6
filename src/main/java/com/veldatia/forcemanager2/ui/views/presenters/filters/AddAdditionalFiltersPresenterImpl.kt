/*
 * Presenter behind the screen where the user picks additional filters for an entity type.
 * loadAdditionalFilters reads the entity's field settings, drops a hardcoded per-entity exclusion
 * list and builds one widget per remaining field, filling in values already chosen. A click on a
 * widget is routed, by the field's data type, to the matching selection screen on the view. Each
 * selection callback looks the field up again by server field name, wraps the value in the typed
 * AdditionalFilter model and hands it back to the view. The view is the only state held.
 */
package com.veldatia.forcemanager2.ui.views.presenters.filters

import android.content.Context

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.MultiEnvironmentManager
import com.veldatia.forcemanager.model.FieldEntry
import com.veldatia.forcemanager.model.FieldEntry.DataType
import com.veldatia.forcemanager.model.ValueList
import com.veldatia.forcemanager.model.ValuesListManager
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.cache.ListOfValuesCache
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.MaxMinMediator
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterBooleanModel
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterDateModel
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterDecimalModel
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterEntityModel
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterI
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterIntegerModel
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterModel
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterMultiValueListModel
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterTextModel
import com.veldatia.forcemanager2.ui.views.presenters.filters.interfaces.AddAdditionalFiltersPresenterI
import com.veldatia.forcemanager2.ui.views.presenters.filters.interfaces.AddAdditionalFiltersViewPresenter
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.BaseAdditionalFilterItemWidget

/**
 * Every outcome, whether widgets, screens to open, progress or modified filters, goes back through
 * presenterView.
 */
class AddAdditionalFiltersPresenterImpl(private var presenterView: AddAdditionalFiltersViewPresenter) : AddAdditionalFiltersPresenterI {

    override fun loadAdditionalFilters(
        context: Context, entityTypeId: Int,
        additionalFilters: HashMap<String, AdditionalFilterI<Any>>
    ) {
        // Products (entity type 4) take their fields from the extra fields
        val fields = if (entityTypeId == 4) {
            // Extra fields are used as returned, with no isIncludedInSearch check.
            Settings.getExtraFieldsByEntity(
                context,
                ForceManagerEntityManager.getCrudString(entityTypeId)
            )
        } else {
            val allFields =
                Settings.getAllFieldsByEntity(
                    context,
                    ForceManagerEntityManager.getCrudString(entityTypeId),
                    true
                )
            //Solo los marcados como "Filtros adicionales"
            allFields.filter { it.isIncludedInSearch }
        }
        //Hardcoded de campos que no se dejar√°n filtrar por defecto
        val fieldsHardcoded = getHardcodedFiltersByEntity(entityTypeId)

        // Widgets keep the order in which the settings return the fields.
        val filtersToPaint = ArrayList<BaseAdditionalFilterItemWidget>()
        for (field in fields) {
            // Fields whose id is in the exclusion list get no widget at all.
            if (field.fieldId !in fieldsHardcoded) {
                val item =
                    BaseAdditionalFilterItemWidget(context)
                item.setTitle(field.title)
                item.setDataType(field.getmDataType())
                item.setSectionName(field.sectionName)
                item.setServerFieldName(field.fieldId)

                //Value
                val filterFieldWithValue = additionalFilters[field.fieldId]
                // additionalFilters is keyed by field id, so only fields that already have a
                // chosen value are shown prefilled.
                if (filterFieldWithValue != null) {
                    item.setValues(filterFieldWithValue.getValuesToPaint())
                }

                filtersToPaint.add(item)
            }
        }
        // The whole list is handed over in one call, after every field has been processed.
        presenterView.setAdditionalFilters(filtersToPaint)
    }

    /**
     * The field is fetched again from settings by its server name. If no field matches, the click
     * does nothing.
     */
    override fun onAdditionalFilterClicked(
        context: Context,
        entityTypeId: Int,
        serverFieldName: String?
    ) {
        val field = getFieldEntry(context, entityTypeId, serverFieldName)
        if (field != null) {
            when (field.getmDataType()) {
                // A value list that points at an entity opens the entity picker. Any other value
                // list opens with multiple selection allowed.
                DataType.relatedValueList, DataType.ValueList, DataType.ValueListMultiple -> {
                    if (field.isValueListAnEntity) {
                        onEntitySelectionClicked(field)
                    } else {
                        onValueListClicked(context, field, true)
                    }
                }
                DataType.bool -> {
                    // Booleans reuse the value-list path: the field is given this list name, then
                    // shown with single selection.
                    field.valueListName = "activefalse"

                    onValueListClicked(context, field, false)
                }
                DataType.date -> { onDateFilterClicked(field) }
                DataType.currency, DataType.integer, DataType.decimal, DataType.percent -> { onNumberFilterClicked(field) }
                DataType.text -> { onTextFilterClicked(field) }
                else -> ToastUtils.makeTextAndShowLongSafeDebug(context, field.getmDataType().name)
            }
        }

    }

    private fun onBooleanFilterClicked(fieldEntry: FieldEntry) {
        presenterView.openBooleanSelectionActivity(fieldEntry, false, false)
    }

    private fun onDateFilterClicked(fieldEntry: FieldEntry) {
        presenterView.openDateSelectionActivity(fieldEntry, null, false)
    }

    private fun onNumberFilterClicked(fieldEntry: FieldEntry) {
        presenterView.openNumberSelectionActivity(fieldEntry, null, false)
    }

    private fun onTextFilterClicked(fieldEntry: FieldEntry) {
        presenterView.openTextSelectionActivity(fieldEntry, null, false)
    }

    private fun onValueListClicked(context: Context, fieldEntry: FieldEntry, isMultiSelection: Boolean) {
        // The cache is read only to decide whether loading will take long enough to need a
        // progress indicator. The list itself comes from getValueList below.
        val cache = ListOfValuesCache.getInstance().getValueList(context, fieldEntry.valueListName)

        if (ValuesListManager.isCacheValueListEmpty(cache)) {
            presenterView.showProgress()
        }

        ValuesListManager.getValueList(context, fieldEntry.valueListName, true) { _, vlTable ->

            val vlList = vlTable.getFilteredValuesList(null, true)

            // An empty list opens no screen and shows a "no results" toast.
            if (vlList.isNotEmpty()) {
                presenterView.openValueListSelectionActivity(
                    fieldEntry,
                    vlList,
                    false,
                    isMultiSelection
                )
            } else {
                ToastUtils.makeTextAndShowShort(
                    context,
                    StringsManager.getString(
                        context,
                        R.string.key_error_notresultfound
                    )
                )
            }

            // Runs in every callback, whether or not showProgress was called above.
            presenterView.hideProgress()
        }
    }

    private fun onEntitySelectionClicked(fieldEntry: FieldEntry) {
        presenterView.openEntitySelectionActivity(fieldEntry, null, false)
    }

    /**
     * The selection callbacks below all follow this pattern: find the field, build the model for
     * its type, pass it to the view. A server field name that matches no field drops the selection
     * without notice.
     */
    override fun onMultiValueListValuesSelected(
        context: Context?,
        entityTypeId: Int,
        serverFieldName: String?,
        multipleValuesList: List<ValueList>
    ) {
        val field = getFieldEntry(context, entityTypeId, serverFieldName)
        if (field != null) {
            val model = AdditionalFilterMultiValueListModel(field, multipleValuesList)
            onAdditionalFilterSuccessfullyModified(model)
        }
    }

    override fun onEntityValueSelected(context: Context?, entityTypeId: Int, serverFieldName: String?, value: Long) {
        val field = getFieldEntry(context, entityTypeId, serverFieldName)
        if (field != null) {
            // The selected id is resolved through the cache of the field's related entity type.
            // The entity's id and description then become the model's id/value pair.
            val entity =
                EntitiesCache.getById(context, field.relatedEntityType, value)
            val model = AdditionalFilterEntityModel(
                field,
                IdValueMediator(entity.id.toString(), entity.desc)
            )
            onAdditionalFilterSuccessfullyModified(model)
        }
    }

    override fun onBooleanFilterValueSelected(context: Context?, entityTypeId: Int, serverFieldName: String?, value: IdValueMediator) {
        val field = getFieldEntry(context, entityTypeId, serverFieldName)
        if (field != null) {
            val model = AdditionalFilterBooleanModel(field, value)
            onAdditionalFilterSuccessfullyModified(model)
        }
    }

    override fun onDateFilterValueSelected(context: Context?, entityTypeId: Int, serverFieldName: String?, value: MaxMinMediator?) {
        val field = getFieldEntry(context, entityTypeId, serverFieldName)
        if (field != null) {
            val model = AdditionalFilterDateModel(field, value)
            onAdditionalFilterSuccessfullyModified(model)
        }
    }

    override fun onIntegerFilterValueSelected(context: Context?, entityTypeId: Int, serverFieldName: String?, value: MaxMinMediator?) {
        val field = getFieldEntry(context, entityTypeId, serverFieldName)
        if (field != null) {
            val model = AdditionalFilterIntegerModel(field, value)
            onAdditionalFilterSuccessfullyModified(model)
        }
    }

    override fun onDecimalFilterValueSelected(context: Context?, entityTypeId: Int, serverFieldName: String?, value: MaxMinMediator?) {
        val field = getFieldEntry(context, entityTypeId, serverFieldName)
        if (field != null) {
            val model = AdditionalFilterDecimalModel(field, value)
            onAdditionalFilterSuccessfullyModified(model)
        }
    }

    override fun onTextFilterValueSelected(context: Context?, entityTypeId: Int, serverFieldName: String?, value: String?) {
        val field = getFieldEntry(context, entityTypeId, serverFieldName)
        if (field != null) {
            val model = AdditionalFilterTextModel(field, value)
            onAdditionalFilterSuccessfullyModified(model)
        }
    }

    /**
     * A single exit point for all the typed models, so each one reaches the view the same way.
     */
    private fun <T: AdditionalFilterModel<*>> onAdditionalFilterSuccessfullyModified(additionalFilterModel: T) {
        presenterView.onAdditionalFiltersModified(additionalFilterModel)
    }

    /**
     * Reads the full field map of the entity type on each call and looks up the server field name
     * as the key.
     */
    private fun getFieldEntry(context: Context?, entityTypeId: Int, serverFieldName: String?): FieldEntry? {
        val fields =
            Settings.getAllFieldsByEntityHashMap(context, ForceManagerEntityManager.getCrudString(entityTypeId), true)
        return fields[serverFieldName]
    }

    /**
     * Lists field ids that never get a filter widget, per entity type. With multi-environment on,
     * "idsucursal" is added to each listed type. For example, type 3 gives ["idcomercial",
     * "idtipogestion", "idsucursal"]. Any other type, including products (4), gets an empty list,
     * so none of its fields are excluded.
     */
    private fun getHardcodedFiltersByEntity(entityTypeId: Int): List<String> {
        val multiEnvironmentField =
                if (MultiEnvironmentManager.hasMultiEnvironment(App.getAppContext())) {
                    "idsucursal"
                } else {
                    ""
                }

        return when (entityTypeId) {
            2 -> arrayListOf("idtiposcontacto", "idcomercial", "idskype", "linkedin", "email2", "email3", "extid", multiEnvironmentField)
            3 -> arrayListOf("idcomercial", "idtipogestion", multiEnvironmentField)
            16 -> arrayListOf("idusuario", "blnconfirmado", "minutosaviso", "videocallproviderid", "videocallmeetingdetails", multiEnvironmentField)
            160 -> arrayListOf("idusuario", "blnconfirmado", "minutosaviso", "blntodoeldia", "videocallproviderid", "videocallmeetingdetails", multiEnvironmentField)
            1 -> arrayListOf("idtipo", "idestadoempresa", "idcalificacion", "cp", "geocodelat", "geocodelon", "idtarifa", "strmovil", multiEnvironmentField)
            31 -> arrayListOf("idcomercial", "idtarifa", "idempresa", "idexpediente", "amount", "closedate", "expectedclosedate", "idestadosalesorder", multiEnvironmentField)
            5 -> arrayListOf("idestadoobra", "ratio", "dblvalor", "idtipo", "dtprevfechaventa", "idcomercial", "geocodelat", "geocodelon", multiEnvironmentField)
            else -> arrayListOf()
        }
    }
}

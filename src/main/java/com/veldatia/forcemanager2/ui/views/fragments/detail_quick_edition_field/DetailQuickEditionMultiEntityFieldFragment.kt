/*
 * Shows a multi-entity picker for quickly editing a field that holds a list of relations and
 * exchanges it as a ListMediator of IdValueMediator. onViewCreated sets the related entity type
 * from the field entry and then loads the current list. getValueSelectedToSave reads the list back
 * and falls back to an empty list on ValueCrudException. newInstance copies the list and the field
 * entry from intent extras before the fragment is attached.
 */
package com.veldatia.forcemanager2.ui.views.fragments.detail_quick_edition_field

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldatia.forcemanager.databinding.FragmentQuickEditionMultiEntityFieldBinding
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.ui.crud.components_widget.CrudMultipleEntityView
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator
import com.veldatia.forcemanager.ui.fragments.DetailQuickEditionFieldFragment
import com.veldatia.forcemanager.utils.DebugLog

/**
 * Quick edition fragment for a list of entity relations,
 * so, contains a [CrudMultipleEntityView] inside
 */
class DetailQuickEditionMultiEntityFieldFragment : DetailQuickEditionFieldFragment<ListMediator<IdValueMediator>, CrudMultipleEntityView, FragmentQuickEditionMultiEntityFieldBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQuickEditionMultiEntityFieldBinding {
        return FragmentQuickEditionMultiEntityFieldBinding.inflate(inflater, container, false)
    }

    override fun getCrudViewFromBinding(binding: FragmentQuickEditionMultiEntityFieldBinding): CrudMultipleEntityView {
        return binding.fragmentQuickEditionField
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        crudView.setEntityType(mFieldEntry.relatedEntityType)
        // Because of type erasure, this cast checks only that the value is a ListMediator, not the
        // type of its elements. A null currentValueSelected fails the cast to the non-null type.
        crudView.setData(currentValueSelected as ListMediator<IdValueMediator>)
    }

    override fun getValueSelectedToSave(): ListMediator<IdValueMediator> {
        return try {
            // There is no !! here, but a null result still fails the cast to the non-null
            // ListMediator type. That exception, like a wrong type, is not caught.
            crudView.getData() as ListMediator<IdValueMediator>
        } catch (e: ValueCrudException) {
            DebugLog.e(javaClass.getSimpleName(), e.message)
            // On ValueCrudException the caller gets a ListMediator wrapping a new empty ArrayList
            // rather than null.
            ListMediator(ArrayList<IdValueMediator>())
        }
    }


    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param intent their intent
         * @return A new instance of fragment DetailQuickEditionMultiEntityFieldFragment.
         */
        @JvmStatic
        fun newInstance(intent: Intent): DetailQuickEditionMultiEntityFieldFragment {
            return DetailQuickEditionMultiEntityFieldFragment().apply {
                // Only the raw ListMediator type is checked at runtime. A missing extra gives
                // null, which the nullable cast accepts.
                valueSelected = intent.getSerializableExtra("ARG_FILTER_VALUE_SELECTED") as ListMediator<IdValueMediator>?
                fieldEntry = intent.getParcelableExtra("ARG_FIELD_ENTRY")
            }
        }
    }
}

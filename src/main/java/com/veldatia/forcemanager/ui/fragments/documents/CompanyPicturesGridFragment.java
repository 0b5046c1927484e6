/*
 * Shows the entities of type 28 as a grid of documents, with no filters and an item range of
 * 10000000. newInstance(filterConfig) rewrites the given breadcrumb and stores it under ARG_FILTER
 * in the fragment arguments. Tapping a grid item whose URL is not empty opens the presentation
 * screen. That screen gets the tapped position and the bigUrl of every loaded item, in adapter
 * order.
 */
package com.veldatia.forcemanager.ui.fragments.documents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesGridFragment;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.EmpresaDocumentCursorAdapter2;
import com.veldatia.forcemanager2.ui.adapter.EntitiesDocumentArrayAdapter;
import com.veldatia.forcemanager2.ui.model.EntityDocumentViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class CompanyPicturesGridFragment extends EntitiesGridFragment {

    /**
     * Changes the caller's filterConfig object in place: afterwards it has entity 28, ALL_ENTITY
     * set to "true" and no orderBy key.
     */
    public static CompanyPicturesGridFragment newInstance(EntityBreadCrumb filterConfig) {
        CompanyPicturesGridFragment fragment = CompanyPicturesGridFragment.newInstance();

        filterConfig.setCurrentEntity(28);
        filterConfig.put(EntityBreadCrumb.ALL_ENTITY, "true");
        filterConfig.remove("orderBy");
        final Bundle args = new Bundle();
        args.putParcelable("ARG_FILTER", filterConfig);
        fragment.setArguments(args);

        return fragment;
    }

    public static CompanyPicturesGridFragment newInstance() {
        return new CompanyPicturesGridFragment();
    }

    /**
     * Returns the same 28 that newInstance writes into the filter, and onItemClick passes it on to
     * the presentation breadcrumb.
     */
    @Override
    public int getCurrentEntityType() {
        return 28;
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        return new EmpresaDocumentCursorAdapter2(getActivity());
    }

    @Override
    protected EntitiesDocumentArrayAdapter getListAdapter() {
        return new EntitiesDocumentArrayAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    protected int getEmptyScreenDescriptionRes() {
        return R.string.key_error_noimages;
    }

    @Override
    protected boolean hasFilters() {
        return false;
    }

    /**
     * Returns 10000000, far above the 500 and 5000 that the document list fragments use.
     */
    @Override
    public int getSizeItemsRange() {
        return 10000000;
    }

    @Override
    public void onInterceptValues(List<IModel> values) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // The cast needs listAdapter to be the EntitiesDocumentArrayAdapter built by
        // getListAdapter. A failed cast, a null URL or any other exception is caught below and
        // only printed, so the tap then does nothing.
        try {
            if (!((EntitiesDocumentArrayAdapter) listAdapter).getItem(position).getUrl().isEmpty()) {
                EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
                // arg_position is the tapped index in the adapter, and it lines up with the
                // "values" list built below. For example, tapping the third item sends position 2,
                // and values[2] is that item's bigUrl.
                entityBreadCrumb.put("arg_position", position);
                entityBreadCrumb.setCurrentEntity(getCurrentEntityType());
                Intent intent = IntentManager.showPresentation(entityBreadCrumb);

                List<EntityDocumentViewModel> list = (List<EntityDocumentViewModel>) listAdapter.getItems();

                ArrayList<String> arrayList = new ArrayList<>();
                // Every loaded item is added, including items whose url is empty, so the indices
                // in "values" stay aligned with arg_position.
                for (EntityDocumentViewModel entityDocumentViewModel : list) {
                    arrayList.add(entityDocumentViewModel.bigUrl);
                }
                intent.putExtra("values", arrayList);
                startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Recycler clicks are ignored here; grid taps arrive through onItemClick instead.
     */
    @Override
    public void listItemClick(RecyclerView recyclerView, View v, int position, ViewModel viewModel) {

    }
}

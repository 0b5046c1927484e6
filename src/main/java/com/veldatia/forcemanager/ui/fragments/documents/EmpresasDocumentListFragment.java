/*
 * Lists company documents in a grid by plugging a cursor adapter, an array adapter and entity type
 * 28 into EntitiesGridFragment. newInstance(filter) modifies the breadcrumb it is given, then
 * stores it under "ARG_FILTER" along with a toolbar-tabs top margin. Tapping an item with a URL
 * opens a presentation screen. That screen gets the tapped position in the filter's "extraInfo"
 * and every adapter item as Gson JSON in the "list" extra.
 */
package com.veldatia.forcemanager.ui.fragments.documents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesGridFragment;
import com.veldatia.forcemanager.ui.widget.EmptyEntitiesWidget;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.EmpresaDocumentCursorAdapter2;
import com.veldatia.forcemanager2.ui.adapter.EntitiesDocumentArrayAdapter;
import com.veldatia.forcemanager2.ui.adapter.HeaderViewHolder;
import com.veldatia.forcemanager2.ui.model.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class EmpresasDocumentListFragment extends EntitiesGridFragment {
    public EmpresasDocumentListFragment() {
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        return new EmpresaDocumentCursorAdapter2(getActivity());
    }

    @Override
    protected boolean hasFilters() {
        return false;
    }

    /**
     * The caller's filter object itself is changed, so it should not be reused afterwards for
     * another entity type.
     */
    public static EmpresasDocumentListFragment newInstance(EntityBreadCrumb filter){
        EmpresasDocumentListFragment empresasDocumentListFragment = EmpresasDocumentListFragment.newInstance();
        // 28 is the company document entity type
        filter.setCurrentEntity(28);
        // Requests documents across all entities of this type and drops any ordering the incoming
        // filter carried.
        filter.put(EntityBreadCrumb.ALL_ENTITY, "true");
        filter.remove("orderBy");
        Bundle args = new Bundle();
        args.putParcelable("ARG_FILTER", filter);
        args.putString("top_maring", HeaderViewHolder.SIZE.TOOLBAR_TABS.name());
        empresasDocumentListFragment.setArguments(args);
        return empresasDocumentListFragment;
    }

    public static EmpresasDocumentListFragment newInstance() {
        return new EmpresasDocumentListFragment();
    }

    /**
     * The photos-style empty widget is inflated against the parent without being attached, so the
     * base fragment decides where it is placed.
     */
    protected EmptyEntitiesWidget getEmptyEntitiesWidget(ViewGroup parent) {
        return EmptyEntitiesWidget.getPhotosView(
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                parent,
                false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Intercepted values are ignored here, so the list shows only what the adapter loads.
     */
    @Override
    public void onInterceptValues(List<IModel> iModels) {
    }

    @Override
    protected EntitiesDocumentArrayAdapter getListAdapter() {
        return new EntitiesDocumentArrayAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Items with an empty URL have nothing to present, so the tap is ignored. Any
            // exception in this block, such as a failed cast, is only printed.
            if(((EntitiesDocumentArrayAdapter) listAdapter).getItem(position).getUrl().isEmpty()){
                return;
            }
            EntityBreadCrumb filter = new EntityBreadCrumb();
            // The position is sent as text so the presentation screen can open on the tapped item
            // within the serialized list.
            filter.put("extraInfo", String.valueOf(position));
            filter.setCurrentEntity(getCurrentEntityType());
            Intent intent = IntentManager.showPresentation(filter);
            // The whole item list is serialized, not just the tapped item, so the target screen
            // can move between documents.
            intent.putExtra("list", new Gson().toJson(listAdapter.getItems()));
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void listItemClick(RecyclerView parent, View view, int position, ViewModel model) {

    }

    @Override
    public int getCurrentEntityType() {
        return 28;
    }

    @Override
    public int getSizeItemsRange() {
        return 10000000;
    }
}

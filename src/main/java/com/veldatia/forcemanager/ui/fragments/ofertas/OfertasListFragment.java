/*
 * Lists offers, entity type 10, on top of EntitiesListFragment with an OfertaCursorAdapter2. The
 * factory methods copy the given breadcrumb, set its current entity to 10 and choose between
 * embedded search and a toolbar. A tap either returns the row in select mode or opens
 * OfertaDetailActivity. The context menu offers only delete, which loads the full model before
 * showing the confirmation dialog. Pages hold 25 items, and the filter button is hidden.
 */
package com.veldatia.forcemanager.ui.fragments.ofertas;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.OfertaDetailActivity;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.OfertaCursorAdapter2;
import com.veldatia.forcemanager2.ui.model.OfertaViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.utils.ContextMenuRecyclerView;

public class OfertasListFragment extends EntitiesListFragment {

    public static OfertasListFragment newInstanceWithSearchVisible(final EntityBreadCrumb extraParam) {
        return newInstance(extraParam, true);
    }

    public static OfertasListFragment newInstanceWithToolbar(final EntityBreadCrumb extraParam) {
        return newInstance(extraParam, false);
    }

    /**
     * setCurrentEntity is applied to a new EntityBreadCrumb built from extraParam, so the caller's
     * instance is not changed by it.
     */
    private static OfertasListFragment newInstance(final EntityBreadCrumb extraParam,
                                                  final boolean addEmbeddedSearch) {
        final OfertasListFragment fragment = OfertasListFragment.newInstance();
        final EntityBreadCrumb filter = new EntityBreadCrumb(extraParam);

        filter.setCurrentEntity(10);

        final Bundle args = new Bundle();
        args.putParcelable("ARG_FILTER", filter);
        args.putBoolean("ARG_ADD_EMBEDDED_SEARCH", addEmbeddedSearch);

        fragment.setArguments(args);
        return fragment;
    }

    public static OfertasListFragment newInstance() {
        return new OfertasListFragment();
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        return new OfertaCursorAdapter2(getActivity());
    }

    @Override
    protected void trackComeFromTabsFragment() {
    }

    @Override
    public void listItemClick(final RecyclerView l, final View v, final int position, final ViewModel selection) {
        if (isSelect()) {
            returnSelectedModel(selection);
        } else if (canStartDetailActivity()) {
            launchEntityDetailActivity(OfertaDetailActivity.newInstance(getActivity(), selection.getId(), selection.getSqlId()));
        }
    }

    /**
     * Adds a delete entry with the entity type as its group, id 2 and order 1. It appears only for
     * a row that loads as a non-read-only OfertaViewModel, and only when the user may delete this
     * entity type.
     */
    @Override
    public void createContextMenu(ContextMenu menu, View v,
                                  ContextMenu.ContextMenuInfo menuInfo) {
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;
        int position = info.position;

        // The row at position 0 gets no menu.
        if (info.position == 0) {
            //don't create actions for the first item
            return;
        }
        OfertaViewModel item = null;
        // A failed lookup or a row of another type is printed and leaves item null, so no entries
        // are added.
        try {
            item = (OfertaViewModel) adapter.getModel(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item != null && !item.isReadOnly && PermissionsManager.deleteEntity(getActivity(), getCurrentEntityType())) {
            menu.add(getCurrentEntityType(), 2, 1,
                    StringsManager.getString(getActivity(), R.string.key_action_delete));
        }
    }


    /**
     * Update is reported as handled without any action; delete is the only entry this menu offers.
     */
    @Override
    protected boolean onContextItemSelectedUpdate(int actionId, ViewModel model) {
        return true;
    }

    /**
     * The dialog appears only when the callback receives a non-null IModel; true is returned
     * whether or not the model loads.
     */
    @Override
    protected boolean onContextItemSelectedDeleted(ViewModel viewModel) {
        viewModel.getModel(getActivity(), (success, object, msm) -> {
            IModel model = (IModel) object;
            if (model == null) return;
            ModelUtils.createDeleteDialog(ForceManagerEntityManager.getCrudString(model.getEntityType()), getActivity(), model, "", null, "");
        });
        return true;
    }

    @Override
    public int getCurrentEntityType() {
        return 10;
    }

    @Override
    public boolean showFilterButton() {
        return false;
    }

    /**
     * Page size used when loading the list: 25 items per range.
     */
    @Override
    public int getSizeItemsRange() {
        return 25;
    }



}

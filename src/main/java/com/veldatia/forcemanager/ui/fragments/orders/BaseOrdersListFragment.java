/*
 * Shared base for order list screens: it plugs an order adapter into the inherited entity list and
 * sends a row tap either back to a selecting caller or to the order detail screen. A long press
 * offers edit and delete only on pending orders the user has permission to change. Delete loads
 * the model asynchronously before the confirmation dialog is built.
 */
package com.veldatia.forcemanager.ui.fragments.orders;

import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.OrderDetailActivity;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.OrderCursorAdapter2;
import com.veldatia.forcemanager2.ui.model.OrderViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.utils.ContextMenuRecyclerView;

public abstract class BaseOrdersListFragment extends EntitiesListFragment {

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        return new OrderCursorAdapter2(getActivity());
    }

    /**
     * In select mode the tapped model goes back to the caller and no screen opens. Otherwise the
     * detail activity starts only when canStartDetailActivity allows it, keyed by both the server
     * id and the local SQL id.
     */
    @Override
    public void listItemClick(RecyclerView l, View v, int position, ViewModel model) {
        if (isSelect()) {
            returnSelectedModel(model);
        } else if (canStartDetailActivity()) {
            launchEntityDetailActivity(OrderDetailActivity.newInstance(getActivity(), model.getId(), model.getSqlId()));
        }
    }

    @Override
    public void createContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        final ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;

        final int position = info.position;

        // A press on row 0 builds no menu items.
        if (info.position == 0) {
            return;
        }

        OrderViewModel orderItem = null;
        // If the lookup or the cast to OrderViewModel fails, the exception is only printed and
        // orderItem stays null, which leaves the menu empty.
        try {
            orderItem = (OrderViewModel) adapter.getModel(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final int entity = entitiesListPresenter.getEntity();

        // Both entries use the entity type as their group: edit is item 1 ordered first and delete
        // is item 2 ordered second, and each is added only if PermissionsManager allows that
        // action.
        if (orderItem != null && orderItem.isPendiente) {
            if (PermissionsManager.updateEntity(getActivity(), entity) && orderItem != null) {
                menu.add(getCurrentEntityType(), 1, 0, StringsManager.getString(getActivity(), R.string.key_action_edit));
            }
            if (PermissionsManager.deleteEntity(getActivity(), entity)) {
                menu.add(getCurrentEntityType(), 2, 1, StringsManager.getString(getActivity(), R.string.key_action_delete));
            }
        }
    }

    @Override
    protected boolean onContextItemSelectedDeleted(ViewModel viewModel) {
        // The model loads through a callback, so true marks the menu item handled before any
        // dialog appears; a null result shows no dialog.
        viewModel.getModel(getActivity(), (success, object, error) -> {
            IModel model = (IModel) object;
            if (model == null) return;
            String metaData = "";
            ModelUtils.createDeleteDialog(ForceManagerEntityManager.getCrudString(model.getEntityType()), getActivity(), model, metaData, null, "");
        });
        return true;
    }

    @Override
    protected boolean onContextItemSelectedUpdateRelation(ViewModel viewModel) {
        return true;
    }

    @Override
    public int getCurrentEntityType() {
        // Same value the order list fragments set as the current entity on their filter.
        return 25;
    }

    @Override
    public int getSizeItemsRange() {
        return 35;
    }



}

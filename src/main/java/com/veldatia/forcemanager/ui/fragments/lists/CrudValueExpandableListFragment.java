/*
 * Turns CrudValueListViewFragment into an expandable list. isExpandable makes the base build an
 * expandable adapter and skip the row touch listener. This fragment instead takes the adapter's
 * parent, child and image clicks. Parent clicks flip the open flag and redraw that row, while
 * child and image clicks keep the select/clear-all widget in step with whether anything is
 * checked.
 */
package com.veldatia.forcemanager.ui.fragments.lists;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.ui.activity.CrudValueListViewActivity;
import com.veldatia.forcemanager2.ui.adapter.CrudValueListViewAdapter;

/**
 * Two-level multi-choice value list (parents with children, e.g. opportunity states by group).
 * Tapping a parent opens or closes it; the check boxes select.
 */
public class CrudValueExpandableListFragment extends CrudValueListViewFragment
        implements CrudValueListViewAdapter.OnItemClickListener {

    public static CrudValueExpandableListFragment newInstance() {
        return new CrudValueExpandableListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Defaults to multi choice when the argument is missing. A table name set through
            // setTableName before onCreate takes precedence over the argument.
            multiChoice = args.getBoolean(CrudValueListViewActivity.IS_MULTI_CHOICE, true);
            if (tableName == null) {
                tableName = args.getString(CrudValueListViewActivity.TABLE_NAME);
            }
        }
    }

    @Override
    protected boolean isExpandable() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered after super.onViewCreated because that is where the adapter is created.
        adapter.setClickListener(this);
    }

    @Override
    public void onParentClicked(int parentPosition, int id) {
        // Positions outside the list currently shown, which may be filtered by a search, are
        // ignored.
        if (parentPosition < 0 || parentPosition >= adapter.getItemCount()) {
            return;
        }
        ValueList parent = adapter.getValueList().get(parentPosition);
        parent.setOpen(!parent.isOpen());
        adapter.notifyItemChanged(parentPosition);
    }

    @Override
    public void onChildClicked(int parentPosition, int id, ValueList parentVl) {
        // Only the parent's row is redrawn. The widget then reflects whether any value is checked
        // anywhere in the adapter.
        adapter.notifyItemChanged(parentPosition);
        binding.crudValuelistFragmentSelectClearAllWidget.setmCurrentStatus(adapter.hasAtLeastOneChecked());
    }

    @Override
    public void onImageClicked() {
        binding.crudValuelistFragmentSelectClearAllWidget.setmCurrentStatus(adapter.hasAtLeastOneChecked());
    }
}

/*
 * Shows a searchable list of ValueList entries in a RecyclerView for picking one value or several.
 * The host sets the data and options through the setters before the view is created, because
 * onViewCreated builds the adapter from mDataset, tableName, multiChoice and isExpandable. search
 * then narrows the rows through refresh. Non-expandable lists get row taps from
 * RecyclerTouchListener into onClick. The select/clear-all widget works both ways: its buttons act
 * on the adapter, and each toggle updates its state.
 */
package com.veldatia.forcemanager.ui.fragments.lists;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.CrudValuelistFragmentBinding;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.ui.activity.CrudValueListViewActivity;
import com.veldatia.forcemanager.ui.widget.custom.view.SelectAllClearAllWidget;
import com.veldatia.forcemanager2.ui.adapter.CrudValueListViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Value list of CrudValueListViewActivity. In single choice a tap returns the value under
 * "position" (and "ARG_FILTER_VALUE_SELECTED") with RESULT_OK; a state with a dependent workflow
 * action starts that action instead. In multi choice taps toggle the values and the host reads
 * getCheckedValueList.
 */
public class CrudValueListViewFragment extends Fragment implements RecyclerTouchListener.ClickListener,
        SelectAllClearAllWidget.SelectAllClearAllStatusListener {

    private static final String ARG_ENTITY = "ARG_ENTITY";

    protected CrudValuelistFragmentBinding binding;
    protected CrudValueListViewAdapter adapter;
    /**
     * The full list. refresh gives the adapter either this list or a filtered list of the same
     * objects, so checks toggled on shown rows change the entries here as well.
     */
    protected List<ValueList> mDataset = new ArrayList<>();
    protected boolean multiChoice;
    protected String tableName;
    protected String serverFieldName;
    protected Serializable model;
    /**
     * Ids of values whose choice starts a workflow action, kept as strings and compared with
     * String.valueOf(value.getId()).
     */
    protected ArrayList<String> stateIdsWithDependencies;
    /**
     * Trimmed, lower-cased search text; empty means no filter.
     */
    private String query = "";

    public static CrudValueListViewFragment newInstance(int entity) {
        CrudValueListViewFragment fragment = new CrudValueListViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ENTITY, entity);
        fragment.setArguments(args);
        return fragment;
    }

    protected boolean isExpandable() {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = CrudValuelistFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.crudValuelistFragmentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built once per view from the fields set so far, so a later change to multiChoice or
        // tableName does not reach this adapter.
        adapter = new CrudValueListViewAdapter(getContext(), tableName, mDataset, multiChoice, isExpandable());
        binding.crudValuelistFragmentRecyclerView.setAdapter(adapter);
        // Expandable lists get their clicks through the adapter's listener instead, so no touch
        // listener is added for them.
        if (!isExpandable()) {
            binding.crudValuelistFragmentRecyclerView.addOnItemTouchListener(
                    new RecyclerTouchListener(getContext(), binding.crudValuelistFragmentRecyclerView, this));
        }
        // The widget is enabled only for multi choice with data, which means mDataset must be set
        // before the view is created for this check to see it.
        binding.crudValuelistFragmentSelectClearAllWidget.setmStatusListener(this, multiChoice && !mDataset.isEmpty());
        binding.crudValuelistFragmentSelectClearAllWidget.setmCurrentStatus(adapter.hasAtLeastOneChecked());
        binding.crudValuelistFragmentEmptyWidget.setTextKey(R.string.key_error_nodatafound);
        refresh();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        adapter = null;
        super.onDestroyView();
    }

    /**
     * Null becomes an empty list. This does not call refresh, so a list set after the view exists
     * appears only at the next search.
     */
    public void setmDataset(List<ValueList> dataset) {
        mDataset = dataset != null ? dataset : new ArrayList<>();
    }

    public List<ValueList> getmDataset() {
        return mDataset;
    }

    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setServerFieldName(String serverFieldName) {
        this.serverFieldName = serverFieldName;
    }

    public void setModel(Serializable model) {
        this.model = model;
    }

    public void setStateIdsWithDependencies(ArrayList<String> stateIdsWithDependencies) {
        this.stateIdsWithDependencies = stateIdsWithDependencies;
    }

    /**
     * Shows only the values whose description contains the text, ignoring case; empty shows all.
     */
    public void search(String text) {
        // For example, "  Acme " becomes "acme", which matches a description of "ACME Corp".
        query = text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
        refresh();
    }

    protected void refresh() {
        // Before onViewCreated and after onDestroyView there is no adapter. The query is still
        // kept, and the refresh at the end of onViewCreated applies it.
        if (adapter == null) {
            return;
        }
        List<ValueList> shown = mDataset;
        if (!TextUtils.isEmpty(query)) {
            shown = new ArrayList<>();
            for (ValueList value : mDataset) {
                String description = value.getDescription();
                // Only top-level descriptions are compared, and a value with no description never
                // matches a non-empty query.
                if (description != null && description.toLowerCase(Locale.getDefault()).contains(query)) {
                    shown.add(value);
                }
            }
        }
        adapter.setValueList(shown);
        // The empty message shows both when there is no data and when nothing matches the query.
        binding.crudValuelistFragmentEmptyWidget.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Checked values; the children of an expandable parent are returned instead of the parent.
     */
    public List<ValueList> getCheckedValueList() {
        ArrayList<ValueList> checked = new ArrayList<>();
        for (ValueList value : mDataset) {
            // A parent with children counts only through its children, even if the parent itself
            // is checked, while a parent with no children counts as a plain value. The loop runs
            // over mDataset, so checked values hidden by a search are still returned.
            if (value.isParent() && value.hasChildren()) {
                for (ValueList child : value.getChildren()) {
                    if (child.isChecked()) {
                        checked.add(child);
                    }
                }
            } else if (value.isChecked()) {
                checked.add(value);
            }
        }
        return checked;
    }

    @Override
    public void onClick(View view, int position) {
        // The position refers to the list currently shown, which may be filtered.
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        ValueList value = adapter.getValueList().get(position);
        if (multiChoice) {
            // In multi choice the activity stays open and only the toggled row is redrawn.
            value.setChecked(!value.isChecked());
            adapter.notifyItemChanged(position);
            binding.crudValuelistFragmentSelectClearAllWidget.setmCurrentStatus(adapter.hasAtLeastOneChecked());
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // All five conditions must hold. Otherwise a value with a workflow action is returned like
        // any other value.
        if (model != null && value.getmWorkflowAction() != null && stateIdsWithDependencies != null
                && stateIdsWithDependencies.contains(String.valueOf(value.getId()))
                && activity instanceof CrudValueListViewActivity) {
            ((CrudValueListViewActivity) activity).triggerWorkflowAction(value);
            return;
        }
        // Records the chosen id among the table's recent values; this is skipped when no table
        // name is known.
        if (!TextUtils.isEmpty(tableName)) {
            ValuesListManager.updateRecentValuesMap(activity, tableName, Collections.singletonList(value.getId()));
        }
        Intent result = new Intent();
        result.putExtra("position", value);
        result.putExtra("ARG_FILTER_VALUE_SELECTED", value);
        // The caller's request code is echoed back. A host that routes by it, as
        // BasicCrudFragment.onActivityResultReceived does, otherwise reads -1.
        if (activity.getIntent().hasExtra("arg_request_code")) {
            result.putExtra("arg_request_code", activity.getIntent().getIntExtra("arg_request_code", -1));
        }
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    @Override
    public void onLongClick(View view, int position) {
    }

    @Override
    public void onSelectAllValues() {
        // Does nothing once the view, and with it the adapter, is gone.
        if (adapter != null) {
            adapter.selectOrClearAll(true);
        }
    }

    @Override
    public void onClearAllValues() {
        if (adapter != null) {
            adapter.selectOrClearAll(false);
        }
    }
}

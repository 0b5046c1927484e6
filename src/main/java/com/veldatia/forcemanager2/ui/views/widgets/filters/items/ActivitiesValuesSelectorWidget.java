/*
 * Shows a multi-select value list as removable chips and lets the user edit the selection on a
 * separate expandable-list screen. setValuesListData turns the source table's entries into a
 * parent/child ValueList tree that carries over the check marks of the current tree. refreshChips
 * stores that tree in valueListArrayList and rebuilds the chips from it. The result screen, chip
 * removal and setData each end by redrawing chips from a new or updated tree, and getData hands
 * the tree out wrapped in an IdMapValueListMediator.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.forcemanager.managers.ValueListManager;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.ui.activity.CrudValueExpandableListViewActivity;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdMapValueListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.widgets.ValueListChipView;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.presenters.filters.ActivitiesValueListPresenter;
import com.veldatia.forcemanager2.ui.views.presenters.filters.DialogValueListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitiesValuesSelectorWidget extends SelectorValuesCheckboxListWidget {

    /**
     * Request code for the editing screen; onActivityResult ignores results with any other code.
     */
    public static final int REQUEST_CODE = 1606;

    /**
     * Current tree of parents and their children. refreshChips replaces it, and the removal, clear
     * and getData paths read or mutate it.
     */
    protected List<ValueList> valueListArrayList = new ArrayList<>();

    public ActivitiesValuesSelectorWidget(Context context) {
        super(context);
    }

    public ActivitiesValuesSelectorWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivitiesValuesSelectorWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected DialogValueListPresenter getDialogValueListPresenter(String origin) {
        return new ActivitiesValueListPresenter(getContext(), origin, this);
    }

    @Override
    protected void configViews() {
        super.configViews();
        valueListArrayList = new ArrayList<>();
    }

    @Override
    public void setValuesListData(ValueListTable source) {
        super.setValuesListData(source);

        List<ValueList> list = new ArrayList<>();
        if (valueListArrayList == null) {
            valueListArrayList = new ArrayList<>();
        }
        // Check marks are collected from the previous tree before it is replaced, so reloading the
        // source keeps what the user had selected.
        List<ValueList> checkedValues = getCheckedEntries(valueListArrayList);

        List<ValueListEntry> vlList = source.allValues();
        // A subclass returning true here gets entries with parents from ValueListManager, and the
        // finished list is regrouped by state afterwards.
        if (isOpportunityStateWidget()) {
            vlList = ValueListManager.getOpportunityStatesWithParents(source);
        }
        for (ValueListEntry entry : vlList) {
            // An entry starts checked when an equal entry was checked before. Parents also get
            // their children built against the same checked list.
            ValueList vl = new ValueList(entry.id, entry.getValue(), containsValue(checkedValues, entry));
            if (entry.isParent()) {
                vl.setParent(true);
                vl.setChildrenIds(entry.getChildrenAsValueList(checkedValues));
            }
            vl.setValueListEntry(entry);
            list.add(vl);
        }
        if (isOpportunityStateWidget()) {
            list = ValueListManager.divideValueListByState(list);
        }
        refreshChips(list);
    }

    /**
     * Linear search with equalsValueListEntry; an empty list returns false.
     */
    protected boolean containsValue(List<ValueList> listEntries, ValueListEntry entry) {
        for (ValueList vl : listEntries) {
            if (vl.equalsValueListEntry(entry)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flattens one level: checked top-level items plus checked direct children, in list order. A
     * parent and its child can both appear.
     */
    protected List<ValueList> getCheckedEntries(List<ValueList> listEntries) {
        List<ValueList> checkedList = new ArrayList<>();

        for (ValueList vl : listEntries) {
            if (vl.isChecked()) {
                checkedList.add(vl);
            }
            if (vl.hasChildren()) {
                for (ValueList child : vl.getChildren()) {
                    if (child.isChecked()) {
                        checkedList.add(child);
                    }
                }
            }

        }
        return checkedList;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == clearView.getId()) {
            clearValue();
        } else if (textView.getId() == i || arrowRightView.getId() == i || container.getId() == i) {
            // With nothing loaded yet, it sets openViewWhenLoadingEnds and asks the presenter for
            // the list instead of opening the screen.
            if (!values.isEmpty()) {
                openDialogView();
            } else {
                openViewWhenLoadingEnds = true;
                crudDialogValueListPresenter.getValueList();
            }
        }
    }

    @Override
    protected void openDialogView() {
        // The context is cast to Activity, so this needs the widget to live in an Activity
        // context.
        Intent intent = CrudValueExpandableListViewActivity.newInstance(getContext(),
                valueListArrayList, titleText, true, valueListTable.table);
        ((Activity) getContext()).startActivityForResult(intent, REQUEST_CODE);
        FMExtensionsKt.pushFromRight((Activity) getContext());
    }

    protected boolean isOpportunityStateWidget() {
        return false;
    }

    /**
     * The first pass maps every child description to the parent descriptions it appears under. The
     * second pass makes one chip per checked item: a checked parent gets a single chip, while
     * unchecked parents, and every parent in an opportunity-state widget, show their checked
     * children instead. For example, if "Open" sits under both "Sales" and "Support", its list has
     * two entries, so a checked "Open" under Sales reads "Open (Sales)".
     */
    protected void refreshChips(List<ValueList> list) {
        this.valueListArrayList = list;
        showArrow();
        chipsArrayList.clear();
        Map<String, ArrayList<String>> repeatedVL = new HashMap<>();
        for (ValueList vl : this.valueListArrayList) {
            if (vl.isParent()) {
                for (ValueList child : vl.getChildren()) {
                    String key = child.getDescription();
                    ArrayList<String> optionsWithSameName = repeatedVL.get(key);
                    if (optionsWithSameName == null) {
                        optionsWithSameName = new ArrayList<>();
                    }
                    optionsWithSameName.add(vl.getDescription());
                    repeatedVL.put(key, optionsWithSameName);
                }
            }
        }
        for (ValueList vl : this.valueListArrayList) {
            if (!vl.isChecked() || isOpportunityStateWidget()) {
                for (ValueList child : vl.getChildren()) {
                    if (child.isChecked()) {
                        int size = repeatedVL.get(child.getDescription()).size();
                        generateView(child, size > 1 ? true : false);
                    }
                }
            } else {
                generateView(vl, false);
            }
        }
        container.addViews(chipsArrayList);
        int visibility;
        // The placeholder text is shown only when no chip was built.
        if (!chipsArrayList.isEmpty()) {
            visibility = GONE;
        } else {
            visibility = VISIBLE;
        }
        textView.setVisibility(visibility);
    }

    private void generateView(ValueList vl, boolean isOptionWithSameNameSelected) {
        // The parent's name is appended only for duplicated names, so a unique child shows just
        // its description.
        String text = vl.getDescription() + (isOptionWithSameNameSelected ? " (" + vl.getParentValueList().getDescription() + ")" : "");
        ValueListChipView chip = ValueListChipView.getView(getContext(), new IdValueMediator(String.valueOf(vl.getId()), text));
        chip.setValueList(vl);
        // The chip reports its removal back to this widget through removeValueListChip.
        chip.setiChipsActionView(this);
        chipsArrayList.add(chip);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (data != null && data.getExtras() != null) {
                ArrayList<ValueList> vlList = data.getParcelableArrayListExtra("valueList");
                // A missing extra is treated as an empty selection, which clears all chips.
                if (vlList == null) {
                    vlList = new ArrayList<>();
                }
                refreshChips(vlList);
                // Listeners are told of the change here, after the editing screen returns.
                if (iWidgetView != null) {
                    iWidgetView.onSomeItemValueChanged(this);
                }
            }
        }
    }

    @Override
    public void removeValueListChip(ValueList vl) {
        if (vl == null || valueListArrayList == null) {
            return;
        }
        // Unchecks the passed item once it equals a top-level entry or one of that entry's
        // children. Unchecking a parent also unchecks all its children. Matching relies on
        // ValueList.equals.
        for (ValueList parent : valueListArrayList) {
            if (parent.equals(vl)) {
                vl.setChecked(false);
                if (vl.isParent()) {
                    for (ValueList child : vl.getChildren()) {
                        child.setChecked(false);
                    }
                }
                break;
            } else {
                for (ValueList child : parent.getChildren()) {
                    if (child.equals(vl)) {
                        vl.setChecked(false);
                        break;
                    }
                }
            }
        }
        refreshChips(this.valueListArrayList);
    }

    @Override
    public void clearValue() {
        super.clearValue();
        // Unchecks the whole tree in place; the chips are not redrawn here.
        for (ValueList vl : valueListArrayList) {
            vl.setChecked(false);
            if (vl.isParent()) {
                for (ValueList subvl : vl.getChildren()) {
                    subvl.setChecked(false);
                }
            }
        }
    }

    @Override
    public void setData(IMediator mediator) {
        // The mediator must be an IdMapValueListMediator, or this cast fails.
        IdMapValueListMediator data = (IdMapValueListMediator) mediator;
        refreshChips(data.getParentsValueList());
    }

    @Override
    public IdMapValueListMediator getData() {
        IdMapValueListMediator mediator = new IdMapValueListMediator();
        mediator.setParentsValueList((ArrayList<ValueList>) this.valueListArrayList);
        return mediator;
    }

}

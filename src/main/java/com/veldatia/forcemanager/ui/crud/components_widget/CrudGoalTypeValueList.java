/*
 * Value list whose entries are trimmed by goal-type conditions and which hides itself when no
 * entries remain. getFilteredValues runs the base filtering, then keeps only entries accepted by
 * getFilter, blocking until the list is built. getCondition accepts an entry when it is not hidden
 * and passes every KPI condition named in filteredByList.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.util.AttributeSet;

import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.ValuesListManager;

import io.reactivex.rxjava3.core.Observable;

public class CrudGoalTypeValueList extends CrudValueListView {

    /**
     * Names of sub-table conditions; null or empty means no KPI filtering.
     */
    String[] filteredByList;

    public CrudGoalTypeValueList(Context context) {
        super(context);
    }

    public CrudGoalTypeValueList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrudGoalTypeValueList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ValueListTable getFilteredValues(ValueListTable valueListTable) {
        super.getFilteredValues(valueListTable);
        valueListTable.values =
                Observable.fromIterable(valueListTable.values)
                        .filter(getFilter())
                        .toList()
                        .blockingGet();
        if (valueListTable.values.isEmpty()) {
            setVisibility(GONE);
        }
        return valueListTable;
    }

    @Override
    protected boolean getCondition(ValueListEntry item) {
        return !item.isHidden() && isValueListFilteredByKpiCondition(item);
    }

    public void setFilteredByList(String[] filteredByList) {
        this.filteredByList = filteredByList;
    }

    private boolean isValueListFilteredByKpiCondition(ValueListEntry item) {
        // Each name is looked up as a ValuesListEntryType. It is skipped if unknown, or if its
        // default list is not this widget's valueListName, compared ignoring case. Every remaining
        // condition must hold, so one failure hides the entry: with checkin and won both applying,
        // an entry that is a checkin but not won is hidden. The end-state condition needs
        // endStateType equal to 1, and other types add no condition.
        boolean show = true;

        if (filteredByList != null && filteredByList.length > 0) {
            for (String subTable : filteredByList) {

                ValuesListManager.ValuesListEntryType valuesListEntryType = ValuesListManager.getValueListEntryType(subTable);
                if (valuesListEntryType == null) {
                    continue;
                }

                String defaultListRelationName = valuesListEntryType.getDefaultList();

                if (defaultListRelationName.equalsIgnoreCase(super.valueListName)) {
                    switch (valuesListEntryType) {
                        case blnIsCheckin:
                            if (!item.isCheckin()) {
                                show = false;
                            }
                            break;
                        case blnIsVisita:
                            if (!item.isVisita()) {
                                show = false;
                            }
                            break;
                        case blnEndState:
                            if (item.endStateType != 1) {
                                show = false;
                            }
                            break;
                        case win:
                            if (!item.isWon()) {
                                show = false;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        return show;
    }
}

/*
 * A value-list picker for calendar types: getFilteredValues keeps entries visible in the agenda,
 * counting an empty flag as visible, and in bulk meeting creation mode further keeps only entries
 * flagged as check-in, fast check-in or visit.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValueListTable;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class CrudCalendarTypeValueList extends CrudValueListView {

    private boolean bulkMeetingCreationFilterValues = false;

    public CrudCalendarTypeValueList(Context context) {
        super(context);
    }

    public CrudCalendarTypeValueList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrudCalendarTypeValueList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ValueListTable getFilteredValues(ValueListTable vl) {
        super.getFilteredValues(vl);
        vl.values = Observable.fromIterable(vl.values).filter(getFilter()).toList().blockingGet();
        // Flags are compared to the literal string "true"; null flags fail Objects.equals without
        // error, so such entries are dropped in bulk mode.
        if (bulkMeetingCreationFilterValues) {
            vl.values = vl.values.stream().filter(e -> Objects.equals(e.blnIsCheckin, "true") || Objects.equals(e.blnIsFastCheckin, "true") || Objects.equals(e.blnIsVisita, "true")).collect(Collectors.toList());
        }
        return vl;
    }

    @Override
    protected boolean getCondition(ValueListEntry vale) {
        return TextUtils.isEmpty(vale.blnIsVisibleInAgenda)|| vale.isVisibleInAgenda();
    }

    /**
     * Takes effect only on the next call to getFilteredValues.
     */
    public void setBulkMeetingCreationFilterValues(boolean bulkMeetingCreationFilterValues) {
        this.bulkMeetingCreationFilterValues = bulkMeetingCreationFilterValues;
    }
}

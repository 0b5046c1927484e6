/*
 * Filter item for a fixed set of activity ranges. valueListArrayList is built by
 * DataRange.getAsValueList, and an item is checked for each selected range. setData reads the
 * ranges stored in a shared FilterCompanyModel from App, and getData writes the selection back to
 * that same model before returning it. Opening the widget starts CrudValueListViewActivity with
 * the whole list. Its result sets the checked flags, and setTextViewText then rebuilds the chips
 * and the comma-joined text.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.model.DataRange;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.ui.activity.CrudValueListViewActivity;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListRangeMediator;
import com.veldatia.forcemanager.ui.details.widgets.ValueListChipView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.exceptions.FiltersException;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCompanyModel;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

public class SelectorActvityListWidget extends SelectorValuesListWidget {


    /**
     * Chooses which shared filter model is read and written. Being a Boolean, it is unboxed in
     * setData and getData and must be set before either runs.
     */
    private Boolean isDetail;


    public SelectorActvityListWidget(Context context) {
        super(context);
    }

    public SelectorActvityListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorActvityListWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static SelectorActvityListWidget getView(Context context) {
        return new SelectorActvityListWidget(context);
    }

    @Override
    public void setData(IMediator mediator) {
        // filter model 1400 for detail screens, 1 otherwise
        List<DataRange> values = ((FilterCompanyModel) App.getBaseFilterModel(isDetail ? 1400 : 1)).getActividad();
        // A fresh list from DataRange replaces the old one, and the position of each stored range
        // indexes into it. Every position must therefore lie within that list's size.
        valueListArrayList = DataRange.getAsValueList();
        for (DataRange dataRange : values) {
            valueListArrayList.get(dataRange.position).setChecked(true);
        }
        setTextViewText();
    }

    /**
     * Collects the checked items in list order. Observable.fromIterable emits on the calling
     * thread here, so blockingGet returns right away.
     */
    private List<ValueList> getSelectedValues() {
        return Observable.fromIterable(getValueListArrayList())
                .filter(ValueList::isChecked)
                .toList()
                .blockingGet();
    }

    /**
     * Checks an item exactly when its id is among the checked ids of valueLists; a null list
     * unchecks every item.
     */
    private void updateSelectedValues(List<ValueList> valueLists) {
        List<Integer> intsChecked = getArrayListIds(valueLists);
        for (ValueList item : getValueListArrayList()) {
            item.setChecked(intsChecked.contains(item.getId()));
        }
    }


    /**
     * Only entries marked checked are collected, and null input counts as empty.
     */
    private ArrayList<Integer> getArrayListIds(List<ValueList> valueLists) {
        if (valueLists == null) {
            valueLists = new ArrayList<>();
        }
        ArrayList<Integer> valuesIds = new ArrayList<>();
        for (ValueList current : valueLists) {
            if (current.isChecked()) {
                valuesIds.add(current.getId());
            }
        }
        return valuesIds;
    }

    @Override
    public ListRangeMediator getData() throws FiltersException {
        // Each selected item's id is used to look up its range in DataRange.DataRangeList. Reading
        // the data also writes the ranges and the shown text into the shared model, and the same
        // text goes into the returned mediator.
        List<DataRange> datarange = getDataRangeFromValueLists(getSelectedValues());
        final FilterCompanyModel companyModel =
                (FilterCompanyModel)
                        App.getBaseFilterModel(isDetail ? 1400 : 1);
        companyModel.setActividad(datarange);
        companyModel.setActividadText(textView.getText().toString());
        return new ListRangeMediator(new ArrayList<>(datarange), textView.getText().toString());
    }


    private List<DataRange> getDataRangeFromValueLists(List<ValueList> valueLists) {
        if (valueLists == null) {
            return new ArrayList<>();
        }
        List<DataRange> dataRanges = new ArrayList<>();
        for (ValueList valueList : valueLists) {
            dataRanges.add(DataRange.DataRangeList.get(valueList.getId()));
        }
        return dataRanges;
    }

    @Override
    public ListMediator getDependencyValue() {
        return new ListMediator();
    }

    @Override
    public void clearValue() {
        // After the base clear, the list is replaced by a fresh one from DataRange, which drops
        // the checked flags set on the old items. The clear view is then hidden and the arrow
        // shown.
        super.clearValue();
        textView.setText("");
        arrowRightView.setVisibility(VISIBLE);
        valueListArrayList = DataRange.getAsValueList();
        clearView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == clearView.getId()) {
            clearValue();
        } else if (textView.getId() == view.getId() || arrowRightView.getId() == view.getId() ||
                container.getId() == view.getId()) {
            openDialogView();
        }
    }

    /**
     * Chips and text come from one pass over the checked items, and the text view is hidden
     * whenever chips exist. Example: descriptions X and Y build "X,Y,", and the regex removes only
     * the final comma, giving "X,Y".
     */
    private void setTextViewText() {
        showArrow();
        chipsArrayList.clear();
        String textSelected = "";
        for (ValueList selectedValue : getSelectedValues()) {
            textSelected += selectedValue.getDescription() + ",";
            ValueListChipView chipView = ValueListChipView.getView(getContext(),
                    new IdValueMediator(String.valueOf(selectedValue.getId()), selectedValue.getDescription()));
            chipView.setiChipsActionView(this);
            chipsArrayList.add(chipView);
        }
        container.addViews(chipsArrayList);
        textView.setVisibility(chipsArrayList.isEmpty() ? View.VISIBLE : View.GONE);
        if (textSelected.length() == 0) {
            textView.setText("");
        } else {
            textView.setText(textSelected.replaceAll(",$", ""));
        }
    }

    @Override
    protected void openDialogView() {
        openCrudValueListViewActivity();
    }

    /**
     * Sends the whole list with its checked flags, and the hint fills two of the arguments. The
     * cast needs the widget's own context to be an Activity; unlike the multi-selector, no
     * ContextWrapper is unwrapped. pushFromRight runs after the start.
     */
    private void openCrudValueListViewActivity() {
        int requestCode = requestCode();

        DebugLog.d(getClass().getSimpleName(), "Code---->" + requestCode);

        Context context = getContext();
        Intent i = CrudValueListViewActivity.newInstance(context, valueListArrayList, getHint(), true, getHint());
        Activity activity = (Activity) context;
        activity.startActivityForResult(i, requestCode);
        FMExtensionsKt.pushFromRight(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees the result first. For this widget's code, the list under
        // ARG_FILTER_VALUE_SELECTED sets the checked flags by id, then text and chips are rebuilt
        // and the listener is told. A result with no data or no extras leaves the selection
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCode()) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            Bundle extras = data.getExtras();
            List<ValueList> lists = extras.getParcelableArrayList("ARG_FILTER_VALUE_SELECTED");
            updateSelectedValues(lists);
            setTextViewText();
            if (iWidgetView != null)
                iWidgetView.onSomeItemValueChanged(this);
        }
    }

    public Boolean getIsDetail() {
        return isDetail;
    }

    public void setIsDetail(Boolean detail) {
        isDetail = detail;
    }

    @Override
    public void removeChip(String chipValue) {
        // Chip values are the ids written in setTextViewText. The first item with that id is
        // unchecked and the chips are rebuilt, but unlike onActivityResult no listener is
        // notified.
        int chipId = FormatsUtils.parseInt(chipValue);
        for (ValueList valueList : getValueListArrayList()) {
            if (valueList.getId() == chipId) {
                valueList.setChecked(false);
                break;
            }
        }
        setTextViewText();
    }

    @Override
    public void setValuesListData(ValueListTable valuesTable) {
        //Don't implemented
    }
}

/*
 * Multi-choice filter over a value list. valuesSelected holds the chosen ids, matched against the
 * loaded values and labels lists, which share indexes, and checked flags selected positions by
 * that index. setValuesListData delivers the list, possibly after a click or setData requested it,
 * and then applies a pending selection or opens a pending screen. openDialogView narrows the
 * values by the parent filter and starts CrudValueListViewActivity, or the additional-filter
 * activity when a FieldEntry is set. Checked items returned to onActivityResult become chips, and
 * changes made through the screen, a chip or clearing notify the IWidgetView.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.ui.activity.CrudValueListViewActivity;
import com.veldatia.forcemanager.ui.activity.CrudValueListViewAdditionalFilterActivity;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdListValueListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.widgets.ValueListChipView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectorValuesCheckboxListWidget extends SelectorValuesListWidget {

    /**
     * Ids of the chosen values. setSelectedChipValues replaces this field with the list it is
     * given rather than copying it, so it can be the caller's own list.
     */
    protected List<Integer> valuesSelected = new ArrayList<>();

    /**
     * When set, the selection screen is the additional-filter activity built around this field
     * entry.
     */
    private FieldEntry fieldEntry;

    public SelectorValuesCheckboxListWidget(Context context) {
        super(context);
    }

    public SelectorValuesCheckboxListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorValuesCheckboxListWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static SelectorValuesCheckboxListWidget getView(Context context){
        return new SelectorValuesCheckboxListWidget(context);
    }

    /**
     * Each configuration starts from an empty selection.
     */
    @Override
    protected void configViews() {
        super.configViews();
        valuesSelected = new ArrayList<>();
    }

    /**
     * The argument must be an IdListValueListMediator, or the cast throws. The old selection is
     * cleared first, and once labels are loaded the chips are redrawn empty. A single "-1" id
     * means no selection; otherwise every non-empty id is parsed, so ["3", "", "7"] gives [3, 7].
     * If the list is not loaded yet, loading is requested and setValuesListData draws the chips
     * when the list arrives.
     */
    @Override
    public void setData(IMediator data) {
        IdListValueListMediator idValueMediator = (IdListValueListMediator) data;
        if (idValueMediator != null) {
            valuesSelected.clear();
            // Before the labels are loaded no chips are drawn, and checked is sized on them.
            if (!labels.isEmpty()) {
                setSelectedChipValues(valuesSelected);
            }
            if (!idValueMediator.getId().isEmpty()) {
                if (idValueMediator.getId().size() == 1
                        && "-1".equals(idValueMediator.getId().get(0))){
                    //nothing else to do valuesSelected its empty
                } else {
                    for (String id : idValueMediator.getId()) {
                        if (!TextUtils.isEmpty(id)) {
                            valuesSelected.add(FormatsUtils.parseInt(id));
                        }
                    }
                    if (!labels.isEmpty()) {
                        setSelectedChipValues(valuesSelected);
                    } else {
                        crudDialogValueListPresenter.getValueList();
                    }
                }
            }
        }
    }

    /**
     * Stores a copy of every item, checked or not, as the selection screen's list, then applies
     * the checked items as the selection. For example, items 1 checked, 2 unchecked and 5 checked
     * give ids ["1", "5"].
     */
    public void setData(List<ValueList> valueListArrayList){
        this.valueListArrayList.clear();
        ArrayList<String> valueListIds=new ArrayList<>();
        ArrayList<String> valueListDescription=new ArrayList<>();
        for (ValueList valueList  : valueListArrayList) {
            if (valueList.isChecked()){
                valueListIds.add(String.valueOf(valueList.getId()));
                valueListDescription.add(valueList.getDescription());
            }
            this.valueListArrayList.add(valueList.copy());
        }
        setData(new IdListValueListMediator(valueListIds,valueListDescription));
    }

    /**
     * Ids follow the order of the filtered or full values list. Each description is the label at
     * the id's position in values, and an unknown id gets "". An empty selection gives two empty
     * lists, not a "-1" id.
     */
    @Override
    public IdListValueListMediator getData() {
        if (!valuesSelected.isEmpty()) {
            // Each description is the label of the matching returned id, so both lists line up.
            ArrayList<String> ids = getSelectedValuesStringArray();
            ArrayList<String> descriptions = new ArrayList<>();
            for (String id : ids) {
                int index = values.indexOf(FormatsUtils.parseInt(id));
                descriptions.add(index >= 0 ? String.valueOf(labels.get(index)) : "");
            }
            return new IdListValueListMediator(ids, descriptions);
        } else {
            return new IdListValueListMediator(new ArrayList<>(), new ArrayList<>());
        }
    }

    /**
     * Child filters receive the selected ids through this list.
     */
    @Override
    public ListMediator getDependencyValue() {
        ListMediator list = new ListMediator();
        list.setList((ArrayList) this.valuesSelected);
        return list;
    }


    /**
     * After the base reset, the selection, the checked flags (sized to the labels) and the screen
     * items are all dropped. The arrow replaces the clear icon and the listener is told.
     */
    @Override
    public void clearValue() {
        super.clearValue();
        valuesSelected = new ArrayList<>();
        checked = new boolean[labels.size()];
        valueListArrayList.clear();
        textView.setText("");
        arrowRightView.setVisibility(View.VISIBLE);
        clearView.setVisibility(View.GONE);
        if (iWidgetView != null) {
            iWidgetView.onSomeItemValueChanged(SelectorValuesCheckboxListWidget.this);
        }
    }

    /**
     * The clear icon resets the selection; the text, the arrow or the chip container open the
     * screen. When values are not loaded yet, the flag makes setValuesListData open the screen
     * once loading ends.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == clearView.getId()) {
            this.clearValue();
        } else if (textView.getId() == view.getId() || arrowRightView.getId() == view.getId() || container.getId() == view.getId()) {
            if (!values.isEmpty()) {
                openDialogView();
            } else {
                openViewWhenLoadingEnds = true;
                crudDialogValueListPresenter.getValueList();
            }
        }
    }

    /**
     * The plain text shows only when there are no chips. The builder from setSelectedChipValues
     * always ends in ", ", which is cut off, so "A, C, " becomes "A, C".
     */
    protected void setTextViewText(StringBuilder stringBuilder){
        textView.setVisibility(chipsArrayList.isEmpty() ? View.VISIBLE : View.GONE);
        if (stringBuilder.length() ==0){
            textView.setText("");
        } else {
            textView.setText(stringBuilder.substring(0, stringBuilder.length() - 2));
        }
    }

    /**
     * Narrows the values by the parent filter first. When either filtered array is null nothing
     * opens, and when no label passes the filter a short toast is shown instead.
     */
    @Override
    protected void openDialogView() {
        UtilsFunctions.hideKeyboard((Activity) getContext());
        filterByParent(filteredValue);
        if (filteredLabels != null && filteredValues != null) {
            fillValueListArrayList();
            if (filteredLabels.length > 0) {
                openCrudValueListViewActivity();
            } else {
                ToastUtils.makeTextAndShowShort(getContext(), R.string.key_label_no_info_dependencies_values);
            }
        }
    }

    /**
     * checked is created on first use with one slot per label, and filteredChecked falls back to
     * it when unset. One ValueList is built per filtered label from the value and the flag at the
     * same index. An item whose construction throws, for example because its value is not an
     * Integer, is left out and the loop continues.
     */
    protected void fillValueListArrayList(){
        if (checked == null){
            checked = new boolean[labels.size()];
        }
        if (filteredChecked == null){
            filteredChecked = checked;
        }
        valueListArrayList.clear();
        for (int i = 0; i < filteredLabels.length; i++) {
            ValueList valueList = null;
            try {
                valueList = new ValueList((Integer) filteredValues[i], filteredLabels[i], filteredChecked[i]);
                valueListArrayList.add(valueList);
            } catch (Exception e){
                StringBuilder sb = new StringBuilder();
                for (Object obj: filteredValues
                     ) {
                    if (obj instanceof String){
                        sb.append(obj).append("#");
                    }
                }
                for (boolean value : checked
                     ) {
                    sb.append(value).append("#");
                }
            }
        }
    }

    /**
     * The context must be an Activity, or the cast throws; requestCode() ties the result back to
     * onActivityResult.
     */
    private void openCrudValueListViewActivity(){
        int requestCode = requestCode();
        DebugLog.d("Code", "Code---->" + requestCode);
        Intent intent;

        if (this.getFieldEntry() != null) {
            intent = CrudValueListViewAdditionalFilterActivity
                    .newInstance(getContext(), valueListArrayList, this.getFieldEntry(), true, true);
        } else {
            intent = CrudValueListViewActivity
                    .newInstance(getContext(), valueListArrayList, titleText, true, valueListTable.table);
        }
        Activity activity = (Activity)  getContext();
        activity.startActivityForResult(intent, requestCode);
        FMExtensionsKt.pushFromRight(activity);
    }

    /**
     * The base class handles the result first, and any result code is accepted. A null list of
     * checked items counts as no selection. checked is first rebuilt by filteredValues positions,
     * then setSelectedChipValues rewrites it over the full values list while drawing the chips.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCode()){
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    List<ValueList> resultValueList = extras.getParcelableArrayList("ARG_FILTER_VALUE_SELECTED");
                    ArrayList<Integer> idsList = getArrayListIds(resultValueList);
                    checked = getCheckedArrayFromCheckedList(idsList);
                    setSelectedChipValues(idsList);
                    if (iWidgetView != null) {
                        iWidgetView.onSomeItemValueChanged(SelectorValuesCheckboxListWidget.this);
                    }
                }
            }
        }
    }

    /**
     * Keeps only the items marked checked, in the order returned; null input gives an empty list.
     */
    private ArrayList<Integer> getArrayListIds(List<ValueList> resultValueList) {
        if (resultValueList==null){
            resultValueList = new ArrayList<>();
        }
        ArrayList<Integer> idsList = new ArrayList<>();
        for (ValueList valueList : resultValueList) {
            if (valueList.isChecked()){
                idsList.add(valueList.getId());
            }
        }
        return idsList;
    }

    /**
     * Redraws all chips from scratch, in the order of values rather than the order of selection,
     * and sets the checked slot for each position of values. With values [1, 2, 3], labels [A, B,
     * C] and selection [3, 1], the chips are A and C, the text is "A, C" and checked becomes
     * [true, false, true]. Selected ids absent from values draw nothing.
     */
    private void setSelectedChipValues(List<Integer> valueSelectedList){
        StringBuilder stringBuilder = new StringBuilder();
        container.removeAllViews();
        chipsArrayList.clear();
        valuesSelected = valueSelectedList;
        if (checked == null){
            checked = new boolean[labels.size()];
        }
        for (int i = 0; i < values.size(); i++) {
            if (valueSelectedList.contains(values.get(i))){
                stringBuilder.append(labels.get(i)).append(", ");
                ValueListChipView valueListChipView = ValueListChipView.getView(getContext(),
                        new IdValueMediator(String.valueOf(values.get(i)), labels.get(i)));
                valueListChipView.setiChipsActionView(this);
                chipsArrayList.add(valueListChipView);
                checked[i] = true;
            } else {
                checked[i] = false;
            }
        }
        setTextViewText(stringBuilder);
        container.addViews(chipsArrayList);
    }

    private boolean[] getCheckedArrayFromCheckedList(ArrayList<Integer> valueSelectedList){
        return getCheckedArrayFromCheckedList(valueSelectedList,filteredValues);
    }

    /**
     * Slot i tells whether filteredFromValuesList[i] is selected, so positions follow the filtered
     * order; the array is sized to labels.
     */
    private boolean[] getCheckedArrayFromCheckedList(ArrayList<Integer> valueSelectedList, Object[] filteredFromValuesList){
        boolean[] checked = new boolean[labels.size()];
        for (int i = 0; i < filteredFromValuesList.length; i++) {
            checked[i] = valueSelectedList.contains(((Integer)filteredFromValuesList[i]));
        }
        return checked;
    }

    /**
     * Reads filteredValues when it has entries and values otherwise. The output follows that
     * list's order and drops selected ids outside it, so filtered [2, 4] with selection [4, 9]
     * gives ["4"].
     */
    private ArrayList<String> getSelectedValuesStringArray(){
        ArrayList<String> valuesArray = new ArrayList<>();
        if (valuesSelected.isEmpty()){
            return valuesArray;
        }
        if (filteredValues == null || filteredValues.length==0){
            for (Object value : values) {
                if (valuesSelected.contains(((Integer) value))){
                    valuesArray.add(String.valueOf(value));
                }
            }
        } else {
            for (Object value : filteredValues) {
                if (valuesSelected.contains(((Integer) value))){
                    valuesArray.add(String.valueOf(value));
                }
            }
        }

        return valuesArray;
    }

    /**
     * values and labels come from the table passed in, while valueListTable holds its copy
     * filtered by getFilteredValues. An empty list hides the widget. Otherwise a pending selection
     * is drawn, a pending screen is opened and the flag is cleared. The parent filter and the
     * screen items are rebuilt either way, and a null table shows the empty state.
     */
    @Override
    public void setValuesListData(ValueListTable valueListTable) {
        if (valueListTable !=null) {
            this.originalValueListTable = valueListTable;
            this.valueListTable = getFilteredValues(this.originalValueListTable);
            values = new ArrayList<>(Arrays.asList(valueListTable.getValues()));
            labels = new ArrayList<>(Arrays.asList(valueListTable.getLabels()));
            if (labels.isEmpty() && values.isEmpty()){
                //hide the widget when there are no values
                setVisibility(View.GONE);
            } else {
                if (!valuesSelected.isEmpty()) {
                    setSelectedChipValues(valuesSelected);
                }
                if (openViewWhenLoadingEnds) {
                    openDialogView();
                }
                openViewWhenLoadingEnds = false;
            }
            filterByParent(filteredValue);
            if (filteredLabels != null && filteredValues != null) {
                fillValueListArrayList();
            }
        } else {
            showEmptyValues();
        }
    }

    /**
     * Integer.valueOf makes remove drop the id by value rather than by index, and it needs a
     * numeric id. After the redraw, the last screen item with that id goes through
     * removeValueListChip, which also rebuilds the selection, and then the listener is told.
     */
    @Override
    public void removeChip(String id) {
        this.valuesSelected.remove(Integer.valueOf(id));
        setSelectedChipValues(valuesSelected);

        ValueList valueListItem = null;
        for (ValueList valueList : valueListArrayList
        ) {
            if (valueList.getId() == FormatsUtils.parseInt(id)) {
                valueListItem = valueList;
            }
        }
        removeValueListChip(valueListItem);
        if (iWidgetView != null) {
            iWidgetView.onSomeItemValueChanged(this);
        }
    }

    /**
     * Removing the item and passing the remaining list back through setData recomputes the
     * selection from the items still checked.
     */
    @Override
    public void removeValueListChip(ValueList valueListItem) {
        super.removeValueListChip(valueListItem);
        valueListArrayList.remove(valueListItem);
        this.setData(new ArrayList<>(valueListArrayList));
    }

    public void setAdditionalFilterFieldEntry(FieldEntry fieldEntry) {
        this.fieldEntry = fieldEntry;
    }

    public FieldEntry getFieldEntry() {
        return fieldEntry;
    }
}

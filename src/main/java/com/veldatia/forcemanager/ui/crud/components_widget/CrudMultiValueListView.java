/*
 * Shows a form field where the user picks several entries of a value list, displays each pick as a
 * removable chip, and serializes the picks as semicolon-separated id and label strings. Entries
 * come either from a ValueListPresenter, which calls back into setValuesListData, or, when the
 * list name is empty (preload mode), from the inherited valueListArrayList. The shared state is
 * the parallel labels and values lists, the checked array aligned with them by index, and the
 * valueSelected id list; setSelectedChipValues rebuilds the chips from this state and notifies
 * dependants. Ids that arrive before the list has loaded wait in idAux and are applied once it
 * loads. A click before loading also waits, and the picker opens when the load finishes. The
 * picker is a separate activity launched through the host's ActivityResultContractManager, and its
 * reply comes back through onActivityResult.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.IActivityResultHandler;
import com.veldatia.forcemanager.managers.MultiEnvironmentManager;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.ui.activity.CrudValueListViewActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.ValueListViewPresenter;
import com.veldatia.forcemanager.ui.crud.components_widget.presenter.ValueListPresenter;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.widgets.ValueListChipView;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.CapitalizedMarqueeEditTextView;
import com.veldatia.forcemanager.ui.widget.custom.AutoFitLinearLayout;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.interfaces.IRemoveChipValueListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class CrudMultiValueListView extends BaseCrudView<IdValueMediator> implements View.OnClickListener, TextWatcher, ValueListViewPresenter, IRemoveChipValueListView {
    /**
     * Set when the user clicks before the values are fetched; setValuesListData opens the picker
     * after the load and then resets it.
     */
    private boolean openViewWhenLoadingEnds = false;
    private CapitalizedMarqueeEditTextView textView;
    private ImageView arrowRightView;
    /**
     * Integer ids of the current selection; setSelectedChipValues adopts the list it is given as
     * this field, so later edits to that list change the selection.
     */
    protected List<Integer> valueSelected = new ArrayList<>();
    /**
     * Aligned by index with values; it must have at least values.size() slots before
     * setSelectedChipValues runs, because that method writes one slot per value.
     */
    boolean[] checked;
    private ValueListPresenter valueListPresenter;
    private String valueListName = "";
    /**
     * Table from the last fetch, already narrowed by environment; openDialogView uses it to narrow
     * the entries by parent value.
     */
    private ValueListTable valueListTable;
    /**
     * Snapshot of the ids last offered in the picker, matched against the picker's reply in
     * getCheckedArrayFromCheckedList.
     */
    private Object[] filteredValues;
    private String[] filteredLabels;
    private AutoFitLinearLayout container;
    /**
     * labels and values are parallel: labels.get(i) is the description for the id values.get(i).
     */
    private ArrayList<String> labels = new ArrayList<>();
    private ArrayList<Object> values = new ArrayList<>();
    private String hint;
    /**
     * Ids received before the list has loaded, held until setValuesListData applies them and
     * resets this to null.
     */
    private String idAux = null;
    private ArrayList<View> chipsArrayList = new ArrayList<>();
    /**
     * When true, setData parses ids even if no labels have been loaded yet.
     */
    private Boolean fromDana = false;

    public CrudMultiValueListView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudMultiValueListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudMultiValueListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public static CrudMultiValueListView getView(Context context) {
        return new CrudMultiValueListView(context);
    }

    @Override
    protected void configViews() {
        super.configViews();
        textView.setHint(getHint());
        arrowRightView.setVisibility(VISIBLE);
        clearView.setVisibility(GONE);
        readOnlyView.setVisibility(GONE);
    }

    /**
     * Loads the placeholder text on first use and caches it, so hideProgress can restore it after
     * a loading message.
     */
    private String getHint() {
        if (hint == null) {
            hint = StringsManager.getString(getContext(), R.string.key_placeholder_valuelist_field);
        }

        return hint;
    }

    @Override
    protected void setListener() {
        // The text view, the arrow and the chip container all open the picker, so a tap anywhere
        // on the field works.
        clearView.setOnClickListener(this);
        textView.setOnClickListener(this);
        arrowRightView.setOnClickListener(this);
        container.setOnClickListener(this);
    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.crudDialogValueList,
                    defStyle, 0);

            if (!a.hasValue(R.styleable.crudDialogValueList_server_field)) {
                logAttrMissing("crudDialogValueList_server_field");
                new RuntimeException("crudDialogValueList_server_field");
            }

            if (!a.hasValue(R.styleable.crudDialogValueList_valueListName)) {
                logAttrMissing("crudDialogValueList_valueListName");
                new RuntimeException("crudDialogValueList_valueListName");
            }

            // Errors while reading attributes are logged, and the typed array is recycled in the
            // finally block either way.
            try {
                String title = a.getString(R.styleable.crudDialogValueList_title);
                if (!android.text.TextUtils.isEmpty(title)) {
                    titleText = StringsManager.getString(context, title);
                    titleView.setText(titleText);
                }

                setServerField(a.getString(R.styleable.crudDialogValueList_server_field));

                // The default of -1 matches neither case, so the divider keeps its layout
                // visibility unless the attribute is VISIBLE or GONE.
                final int divider = a.getInt(R.styleable.crudDialogValueList_divider, -1);
                switch (divider) {
                    case VISIBLE:
                        dividerView.setVisibility(VISIBLE);
                        break;
                    case GONE:
                        dividerView.setVisibility(GONE);
                        break;
                }

                // Setting the list name also creates the presenter and, for a non-empty name,
                // starts the fetch while attributes are still being read.
                setValueListName(a.getString(R.styleable.crudDialogValueList_valueListName));

                final boolean isReq = a.getBoolean(R.styleable.crudDialogValueList_required, false);
                setRequired(isReq);
            } catch (Exception er) {
                DebugLog.e(this.getClass().getSimpleName(), er.getMessage());
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * An empty or null name switches to preload mode, where entries come from valueListArrayList.
     * Any other name fetches at once. Each call replaces the presenter.
     */
    public void setValueListName(String mName) {
        this.valueListName = mName;
        this.preload = android.text.TextUtils.isEmpty(valueListName);
        loadValueList(valueListName);
    }

    @Override
    protected void findViews() {
        textView = findViewById(R.id.editText);
        dividerView = findViewById(R.id.divider);
        copilotView = findViewById(R.id.divider_copilot);
        readOnlyView = findViewById(R.id.read_only);

        titleView = findViewById(R.id.title);
        clearView = findViewById(R.id.clear);
        arrowRightView = findViewById(R.id.arrow_right);
        container = findViewById(R.id.container);
    }

    @Override
    public void setData(IdValueMediator data) {
        // Ids arrive joined by ";". For example, ";3;7;" becomes 3 and 7, and pieces for which
        // FormatsUtils.parseInt returns -1 are skipped.
        if (data != null && !android.text.TextUtils.isEmpty(data.getId())) {
            // If no labels are loaded and fromDana is false, the ids are stored in idAux and the
            // list is requested. setValuesListData then calls back here once labels exist.
            if (fromDana || !labels.isEmpty()) {
                String ids[] = data.getId().split(";");
                valueSelected.clear();

                for (String id : ids) {
                    if (FormatsUtils.parseInt(id) != -1) {
                        valueSelected.add(Integer.parseInt(id));
                    }
                }
                setSelectedChipValues(valueSelected);
            } else {
                idAux = data.getId();

                if (!preload) {
                    valueListPresenter.getValueList();
                }
            }
        }

        // Runs even for null or empty data, so the accessibility text always reflects the current
        // state.
        updateContentDescriptionText();
    }

    @Override
    public void setData(String data, String label) {
        IdValueMediator mediator = new IdValueMediator(data, label);
        setData(mediator);
    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }

    @Override
    public void parentDataChanged_UpdateDisplayData(String parentId, Object parentValue, boolean isFirstUse, boolean fromFocus) {
        try {
            // The new parent value is compared as a long parsed from its string form. A parent of
            // "12" against a stored 12 counts as unchanged, so the selection is kept.
            if (parentValueSelected != FormatsUtils.parseLong(String.valueOf(parentValue))) {
                // A different parent clears the chips, because entries that belong to the old
                // parent may not exist under the new one.
                setSelectedChipValues(new ArrayList<>());
                parentValueSelected = FormatsUtils.parseLong(String.valueOf(parentValue));
                this.parentName = parentId;
                if (fromFocus)
                    clearValue();
            }
        } catch (Exception ex) {
            DebugLog.e(this.getClass().getSimpleName(), ex.getMessage());
        }
    }

    @Override
    protected boolean hasMandatoryException() {
        return required && isEmpty();
    }

    @Override
    public boolean isEmpty() {
        // A null selection counts as not empty, so hasMandatoryException reports nothing in that
        // case.
        return valueSelected != null && valueSelected.size() == 0;
    }

    @Override
    public IdValueMediator getData(boolean checkRequired) throws ValueCrudException {
        if (checkRequired) {
            checkConditions(valueSelected);
        }

        String ids = "";
        String value = "";
        // Output follows list order, not pick order. For values [5, 8, 9] with labels [A, B, C]
        // and selection [9, 5], the result is ids ";5;9;" and labels ";A;C;". Selected ids that
        // are not in values are dropped.
        for (int i = 0; i < values.size(); i++) {
            if (valueSelected.contains(values.get(i))) {
                ids = ids + ";" + values.get(i);
                value = value + ";" + labels.get(i);
            }
        }
        // The closing ";" is added only when something was selected, so an empty selection yields
        // two empty strings.
        if (!android.text.TextUtils.isEmpty(ids)) {
            ids += ";";
            value += ";";
        }

        return new IdValueMediator(ids, value);
    }

    @Override
    public IdValueMediator getInitData() throws ValueCrudException {
        String ids = "";
        String value = "";
        for (int i = 0; i < values.size(); i++) {
            if (valueSelected.contains(values.get(i))) {
                ids += ";" + values.get(i);
                value += ";" + labels.get(i);
            }
        }

        return new IdValueMediator(ids, value);
    }

    @Override
    protected void setParticularDefaultValue(String data) {
        idAux = data;
        if (!preload) {
            if (valueListPresenter != null)
                valueListPresenter.getValueList();
        } else {
            if (!android.text.TextUtils.isEmpty(idAux)) {
                handlePreloadValueList(idAux);
            }
        }
    }

    /**
     * Rebuilds labels and values from valueListArrayList, marks the given ids, and then records
     * the checked ids as recent values.
     */
    private void handlePreloadValueList(String idsRegistrosPreload) {
        labels.clear();
        values.clear();
        for (ValueList item : this.valueListArrayList) {
            labels.add(item.getDescription());
            values.add(item.getId());
        }

        setCheckedValues(idsRegistrosPreload);
        setTextViewText(checked);
    }

    private void setCheckedValues(String idsRegistrosPreload) {
        // Every comma-separated piece must be an integer, because Integer.parseInt throws
        // NumberFormatException on anything else.
        String[] selectedValuesArray = idsRegistrosPreload.split(",");
        ArrayList<Integer> selectedValues = new ArrayList<>();
        valueSelected = new ArrayList<>();
        for (String id : selectedValuesArray) {
            int myNum = Integer.parseInt(id);
            selectedValues.add(myNum);
            this.valueSelected.add(myNum);
        }

        // This local array shadows the field, so the picker snapshot in filteredValues is left
        // unchanged.
        Object[] filteredValues = new Object[values.size()];
        for (int i = 0; i < values.size(); i++) {
            filteredValues[i] = values.get(i);
        }

        checked = getCheckedArrayFromCheckedList(selectedValues, filteredValues);
        setSelectedChipValues(valueSelected);
    }

    @Override
    protected void setParticularReadOnly(boolean readOnly) {
        this.textView.setEnabled(!readOnly);
        this.container.setEnabled(!readOnly);
        setReadOnlyChips(readOnly);
        if (!readOnly) {
            if (!valueSelected.isEmpty()) {
                clearView.setVisibility(VISIBLE);
                arrowRightView.setVisibility(GONE);
            } else {
                clearView.setVisibility(GONE);
                arrowRightView.setVisibility(VISIBLE);
            }
            readOnlyView.setVisibility(GONE);
        } else {
            readOnlyView.setVisibility(VISIBLE);
            clearView.setVisibility(GONE);
            arrowRightView.setVisibility(GONE);
        }
    }

    @Override
    public void clearValue() {
        valueSelected.clear();
        setSelectedChipValues(valueSelected);
    }

	@Override
	public void onClick(View view) {
		if (view.getId() == clearView.getId()) {
			clearValue();
		} else if (this.textView.getId() == view.getId() || this.arrowRightView.getId() == view.getId() || this.container.getId() == view.getId()) {
			// In fetch mode with nothing loaded yet, opening is deferred: the flag makes
			// setValuesListData open the picker once the values arrive.
			if (this.values.isEmpty() && !preload) {
				openViewWhenLoadingEnds = true;
				valueListPresenter.getValueList();
			} else {
				openDialogView();
			}
		}
	}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank text empties the selection. Otherwise a required field keeps the arrow instead of
        // offering the clear button.
        if (android.text.TextUtils.isEmpty(s.toString().trim())) {
            clearView.setVisibility(GONE);
            arrowRightView.setVisibility(VISIBLE);

            valueSelected.clear();

        } else {
            if (!isRequired()) {
                clearView.setVisibility(VISIBLE);
                arrowRightView.setVisibility(GONE);
            } else {
                clearView.setVisibility(GONE);
                arrowRightView.setVisibility(VISIBLE);
            }
            setDefaultStyle();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void setValuesListData(ValueListTable data, Context context) {
        if (data != null) {
            // Carries the current selection across the reload. For example, [3, 7] becomes idAux
            // "3;7", which setData splits back into 3 and 7 against the new lists.
            if (!valueSelected.isEmpty()) {
                idAux = TextUtils.join(";", valueSelected);
            }

            // The environment filter is applied to data itself before labels and values are read
            // from it.
            valueListTable = getFilteredValues(data);

            this.labels = new ArrayList<>(Arrays.asList(data.getLabels()));
            this.values = new ArrayList<>(Arrays.asList(data.getValues()));
            checked = new boolean[this.labels.size()];

            // Pending ids are replayed through setData, which now parses them because labels is
            // filled.
            if (idAux != null) {
                setData(new IdValueMediator(idAux, null));
                idAux = null;
            } else {
                valueSelected.clear();
                // With no pending ids, a required field whose list has exactly one entry selects
                // that entry automatically.
                if (this.values.size() == 1 && isRequired()) {
                    valueSelected.add((Integer) this.values.get(0));
                }

                setSelectedChipValues(valueSelected);
            }

            // An empty list hides the whole field. Nothing in this class makes it visible again.
            checkIfListNeedsToBeInvisible(values);

            if (openViewWhenLoadingEnds) {
                openDialogView();
            }

            openViewWhenLoadingEnds = false;
        } else {
            showEmptyValues();
        }

        // Notified after every load attempt; when no data arrived, showEmptyValues notifies.
        if (data != null && entityWidgetContainerListener != null) {
            entityWidgetContainerListener.notifyListValueFinishLoad();
        }
    }

    private void checkIfListNeedsToBeInvisible(ArrayList<Object> values) {
        if (values.isEmpty()) {
            this.setVisibility(GONE);
        }
    }

    @Override
    public void showProgress() {
        textView.setHint(StringsManager.getString(getContext(), R.string.key_wait_loading));
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }

    @Override
    public void hideProgress() {
        textView.setHint(getHint());
    }

    @Override
    public void showEmptyValues() {
        textView.setHint(StringsManager.getString(getContext(), R.string.key_error_loading_list));
        if (entityWidgetContainerListener != null) {
            entityWidgetContainerListener.notifyListValueFinishLoad();
        }
    }

    @Override
    public void showError(Exception e) {

    }

    @Override
    public void showMessage(String s) {

    }

    private void loadValueList(String valueListName) {
        // Each call replaces the presenter, and in preload mode no fetch is started.
        valueListPresenter = new ValueListPresenter(getContext(), valueListName, this);
        if (!preload) {
            valueListPresenter.getValueList();
        }
    }

    /**
     * Only records the ids whose checked slot is true as recent values for this list. checked must
     * cover every index of values.
     */
    private void setTextViewText(boolean[] checked) {
        List<Integer> valuesListToUpdate = new ArrayList<>();
        for (int i = 0; i < this.values.size(); i++) {
            if (checked[i]) {
                valuesListToUpdate.add(((Integer) this.values.get(i)));
            }
        }
        ValuesListManager.updateRecentValuesMap(getContext(), valueListName, valuesListToUpdate);
    }

    /**
     * Clears and rebuilds the chips from values. It adopts mValueSelected as the selection, syncs
     * checked, hides the text view while chips exist, and reapplies read-only. It then notifies
     * dependants with the ids joined by UtilsFunctions.SEPARATOR.
     */
    private void setSelectedChipValues(List<Integer> mValueSelected) {
        this.container.removeAllViews();
        chipsArrayList.clear();
        ValuesListManager.updateRecentValuesMap(getContext(), valueListName, mValueSelected);
        this.valueSelected = mValueSelected;
        for (int i = 0; i < values.size(); i++) {
            if (this.valueSelected.contains(values.get(i))) {
                ValueListChipView vlcv = ValueListChipView.getView(getContext(), new IdValueMediator(String.valueOf(values.get(i)), labels.get(i)));
                vlcv.setiChipsActionView(this);
                chipsArrayList.add(vlcv);
                checked[i] = true;
            } else {
                checked[i] = false;
            }
        }

        container.addViews(chipsArrayList);
        this.textView.setVisibility(!chipsArrayList.isEmpty() ? GONE : VISIBLE);
        setReadOnlyChips(isReadOnly());

        notifyChange(TextUtils.join(UtilsFunctions.SEPARATOR, this.valueSelected));
    }

    @Override
    protected Object getValueSelectedForDynamismOrDependency() {
        return TextUtils.join(UtilsFunctions.SEPARATOR, this.valueSelected);
    }

    private void openDialogView() {
        getFocus();
        // The context must be an Activity, because it is cast here and again before launching the
        // picker.
        UtilsFunctions.hideKeyboard((Activity) getContext());
        // Preload mode rebuilds labels and values from valueListArrayList and clears
        // valueListName. The picker and later recent-value updates therefore get an empty list
        // name.
        if (preload) {
            this.labels.clear();
            this.values.clear();
            for (ValueList item : this.valueListArrayList) {
                this.labels.add(item.getDescription());
                this.values.add(item.getId());
            }

            if (checked == null) {
                checked = new boolean[this.labels.size()];
            }

            valueListName = "";
        }

        if (!this.labels.isEmpty()) {
            this.filteredLabels = this.labels.toArray(new String[this.labels.size()]);
            this.filteredValues = this.values.toArray(new Object[this.values.size()]);

            // In fetch mode the entries are narrowed to the current parent id. The flag passed
            // along is true only when neither a dependency parent nor parentName is set.
            if (valueListTable != null && !preload) {
                int parentId = FormatsUtils.parseInt(parentValueSelected);
                this.filteredLabels = (String[]) valueListTable.getFilteredLabels(parentId, android.text.TextUtils.isEmpty(getDependencyParentName()) && android.text.TextUtils.isEmpty(parentName));
                this.filteredValues = valueListTable.getFilteredValues(parentId, android.text.TextUtils.isEmpty(getDependencyParentName()) && android.text.TextUtils.isEmpty(parentName));
            }

            // valueListArrayList is replaced by the shown entries, each marked checked when its
            // id is in valueSelected.
            valueListArrayList.clear();
            for (int x = 0; x < this.filteredLabels.length; x++) {
                valueListArrayList.add(new ValueList((Integer) this.filteredValues[x], this.filteredLabels[x], valueSelected.contains(this.filteredValues[x])));
            }

            if (this.filteredLabels.length > 0) {
                Log.d("Code", "Code---->" + requestCode());
                Intent intent = CrudValueListViewActivity.newInstance(getContext(), valueListArrayList, titleText, true, valueListName);
                Activity activity = (Activity) getContext();
                // The picker launches only if the host activity implements both
                // IActivityResultHandler and ActivityResultManagerProvider. The request code
                // travels in the intent so onActivityResult can match the reply to this field.
                if (activity instanceof IActivityResultHandler) {
                    IActivityResultHandler handler = (IActivityResultHandler) activity;
                    if (handler instanceof ActivityResultManagerProvider) {
                        ActivityResultManagerProvider provider = (ActivityResultManagerProvider) handler;
                        ActivityResultContractManager mERCM = provider.getActivityResultManager();
                        intent.putExtra("arg_request_code", requestCode());
                        mERCM.launchIntent(ActivityResultContractManager.ActivityResultKey.CRUD_ACTION, intent);
                        FMExtensionsKt.pushFromRight((Activity) getContext());
                    }
                }
            } else {
                // When nothing is left to show, a parent value of -1 means no parent was chosen,
                // so the toast asks for the parent field. Otherwise it reports that no data was
                // found.
                if (parentValueSelected == -1L) {
                    ToastUtils.showInfo(getContext(), this.parentName + " " + StringsManager.getString(getContext(), R.string.key_error_calendarthisfieldisrequired));
                } else {
                    ToastUtils.showInfo(getContext(), R.string.key_error_nodatafound);
                }
            }
        }
    }

    private ValueListTable getFilteredValues(ValueListTable valueListTable) {
        // In multi-environment setups every table except tblSucursales keeps only entries
        // available in the current environment.
        if (MultiEnvironmentManager.hasMultiEnvironment(getContext()) && !valueListTable.table.equals("tblSucursales")) {
            final String idEnv = ";" + idEnvironment + ";";

            valueListTable.values = valueListTable.values.stream()
                    .filter(itemList -> {
                        // An entry with empty ids or ";-1;" is kept everywhere. Otherwise the id
                        // is matched with semicolons around it: for environment 4, ";4;" matches
                        // ";2;4;" but not ";14;".
                        if (!android.text.TextUtils.isEmpty(itemList.strEnvironmentIds) && !";-1;".equalsIgnoreCase(itemList.strEnvironmentIds))
                            return itemList.strEnvironmentIds.contains(idEnv);
                        return true;
                    }).collect(Collectors.toList());
        }
        return valueListTable;
    }

    @Override
    public void onActivityResult(int requestCode, String resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Code", "Code--Result-->" + requestCode + "---Current-->" + requestCode());
        // Replies meant for other fields share the same callback, so anything with a different
        // request code is ignored.
        if (requestCode == requestCode()) {
            if (data != null && data.getExtras() != null) {
                final ArrayList<ValueList> reciveValues = data.getExtras().getParcelableArrayList("ARG_FILTER_VALUE_SELECTED");
                // Only items the picker returns as checked become the new selection, and
                // setSelectedChipValues then replaces the chips with them.
                ArrayList<Integer> selectedValues = getArrayListIds(reciveValues);
                checked = getCheckedArrayFromCheckedList(selectedValues);
                setSelectedChipValues(selectedValues);
            }
        }
    }

    protected ArrayList<Integer> getArrayListIds(final List<ValueList> reciveValues) {
        List<ValueList> copy;
        // A missing list yields no ids, so a reply without selections clears the field.
        if (reciveValues == null) {
            copy = new ArrayList<>();
        } else {
            copy = reciveValues;
        }

        final ArrayList<Integer> selectedValues = new ArrayList<>();
        for (ValueList item : copy) {
            if (item.isChecked()) selectedValues.add(item.getId());
        }
        return selectedValues;
    }

    private boolean[] getCheckedArrayFromCheckedList(ArrayList<Integer> selectedValues) {
        return getCheckedArrayFromCheckedList(selectedValues, filteredValues);
    }

    /**
     * checked has one slot per label. Slot i is true when filteredValues[i] is selected, and a
     * null filteredValues leaves every slot false.
     */
    private boolean[] getCheckedArrayFromCheckedList(ArrayList<Integer> selectedValues, Object[] filteredValues) {
        boolean[] checked = new boolean[labels.size()];
        for (int i = 0; filteredValues != null && i < filteredValues.length; i++) {
            checked[i] = selectedValues.contains((Integer) filteredValues[i]);
        }
        return checked;
    }

    @Override
    public void removeValueListChip(ValueList value) {

    }

    @Override
    public void removeChip(String value) {
        int id = FormatsUtils.parseInt(value);
        // Boxing the id makes this call remove(Object), which deletes the value rather than the
        // element at that index.
        valueSelected.remove(Integer.valueOf(id));
        setSelectedChipValues(valueSelected);
    }

    @Override
    protected void onPreloadedDataReady() {

        // Builds a table from the preloaded entries and adds the checked ones to valueSelected.
        // setValuesListData then carries them over through idAux like a fetched list.
        this.valueListTable = new ValueListTable("");
        for (ValueList item : this.valueListArrayList) {
            ValueListEntry v = new ValueListEntry();
            v.id = item.getId();
            v.descripcion = item.getDescription();
            if (item.isChecked()) {
                this.valueSelected.add(item.getId());
            }
            this.valueListTable.setValueListEntry(v);
        }

        setValuesListData(this.valueListTable, this.getContext());
    }

    private void setReadOnlyChips(boolean readOnly) {
        for (View v : chipsArrayList) {
            // Every chip in chipsArrayList is a ValueListChipView, because setSelectedChipValues
            // only adds those.
            ValueListChipView vlcv = (ValueListChipView) v;
            vlcv.setReadOnly(readOnly);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_multi_values_list;
    }

    public void setFromDana(boolean fromDana) {
        this.fromDana = fromDana;
    }

    /**
     * True when the values are fetched, so the container is notified once they are loaded.
     */
    public boolean loadsValueList() {
        return !preload && valueListPresenter != null;
    }
}

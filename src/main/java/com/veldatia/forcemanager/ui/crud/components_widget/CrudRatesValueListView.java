/*
 * A form field that lets the user pick a rate (Rate2) from a list and hands the choice back as an
 * id and label pair. configViews builds a presenter and asks it for rates, which arrive through
 * setTarifas and fill the lookup lists. A tap on the text or the arrow opens a list screen,
 * sometimes after a warning. Its result comes back through onActivityResult, passes the expired
 * and deleted checks, and reaches setValue, which sets the text, notifies listeners and checks
 * expiry again. Changes to the company or sales-user fields pick their linked rate, and
 * valueSelected (-1 when empty) is the state all of these paths share.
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
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.IActivityResultHandler;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Rate2;
import com.veldatia.forcemanager.model.RatesProduct;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.ui.activity.CrudValueListViewActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.CrudRateViewPresenter;
import com.veldatia.forcemanager.ui.crud.components_widget.presenter.CrudRatePresenter;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.CapitalizedMarqueeEditTextView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for the clear, text and arrow views, as the text watcher on the
 * field, and as the view side of CrudRatePresenter.
 */
public class CrudRatesValueListView extends BaseCrudView<IdValueMediator> implements View.OnClickListener, TextWatcher, CrudRateViewPresenter {

    /**
     * Created in configViews. Before that it is null, so a setData call that reaches getTarifaById
     * throws inside its try and is only logged.
     */
    private CrudRatePresenter crudRatePresenter;

    protected ImageView arrowRightView;
    /**
     * Set to true when a company's rate was applied. While it is true, a sales-user change will
     * not replace non-empty text, and expiry warnings use the sales-order message.
     */
    public boolean isCompanySelected;
    /**
     * A rate handed to setData before any labels were loaded. setTarifas appends it to the fresh
     * list if the list does not already contain it.
     */
    private Rate2 currentRateSelected;

    public int getValueSelected() {
        return valueSelected;
    }

    /**
     * -1 means nothing is selected, and isEmpty tests for values below 0. getData returns this as
     * a string, so an empty field yields "-1".
     */
    public int valueSelected = -1;
    /**
     * labels and values are parallel: index i of labels names the id at index i of values.
     * showRatesDialog unboxes each value as a Long.
     */
    private ArrayList<String> labels = new ArrayList<>();
    private ArrayList<Object> values = new ArrayList<>();
    /**
     * Null until setTarifas runs. It holds the list given there without copying it, so rates
     * appended here also appear in the caller's list. getName and getRateSelected walk it with no
     * null check.
     */
    private ArrayList<Rate2> rate2ArrayList;
    protected String hint;
    protected CapitalizedMarqueeEditTextView textView;
    private String tableListName;
    /**
     * Stops a second expired or deleted dialog from being shown while one is still open.
     */
    private boolean isShowingDialog = false;
    /**
     * Set around the setValue call inside a dialog callback so that the confirmed value does not
     * bring up the expiry dialog again.
     */
    private boolean avoidCallIsExpired = false;

    public CrudRatesValueListView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudRatesValueListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudRatesValueListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_values_list;
    }

    @Override
    protected void setParticularDefaultValue(String defaultValue) {

    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }

    @Override
    protected void setListener() {
        clearView.setOnClickListener(this);
        textView.setOnClickListener(this);
        arrowRightView.setOnClickListener(this);
        // The watcher is only added if the field is editable when listeners are set. Without it,
        // text changes never reset valueSelected or toggle the icons.
        if (!readOnly) {
            textView.addTextChangedListener(this);
        }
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
    }

    /**
     * The context must be a FragmentActivity or the cast throws. The rates asked for here come
     * back through setTarifas, and the field starts with the arrow shown and the clear button
     * hidden.
     */
    @Override
    protected void configViews() {
        super.configViews();
        crudRatePresenter = new CrudRatePresenter((FragmentActivity) getContext(), this);
        crudRatePresenter.getTarifas();
        textView.setHint(StringsManager.getString(getContext(), R.string.key_placeholder_valuelist_field));
        arrowRightView.setVisibility(VISIBLE);
        clearView.setVisibility(GONE);
        readOnlyView.setVisibility(GONE);
    }

    /**
     * Reads styleable indexes: 4 holds the title key, 7 the server field, 5 the required flag and
     * 1 the divider visibility.
     */
    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.crudDialogValueList,
                    defStyleAttr, 0);

            // index 7: server field attribute
            if (!a.hasValue(7)) {
                logAttrMissing("crudDialogValueList_server_field");
                new RuntimeException("crudDialogValueList_server_field");
            }

            try {
                // The title is resolved through StringsManager and capitalized. If it resolves to
                // empty, the title view is left unchanged.
                final String titleKey = a.getString(4);
                if (!TextUtils.isEmpty(titleKey)) {
                    titleText = StringsManager.getString(context, titleKey);
                    if (!TextUtils.isEmpty(titleText)) {
                        titleText = StringsUtils.capitalize(titleText);
                        titleView.setText(titleText);
                    }
                }
                setServerField(a.getString(7));
                setRequired(a.getBoolean(5, false));
                // -1 is the default when the attribute is absent, and then the divider keeps its
                // current visibility.
                int visibility = a.getInt(1, -1);
                if (visibility == VISIBLE) {
                    dividerView.setVisibility(VISIBLE);
                } else if (visibility == GONE) {
                    dividerView.setVisibility(GONE);
                }
            } catch (Exception e) {
                DebugLog.e(getClass().getSimpleName(), e.getMessage());
            } finally {
                a.recycle();
            }
        }
    }


    @Override
    public IdValueMediator getInitData() throws ValueCrudException {
        return null;
    }

    @Override
    public void showEmptyValues() {
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void newTarifasByProduct(HashMap<Long, RatesProduct> ratesProductHashMap) {

    }

    /**
     * The reset only runs once the warning is accepted, or at once when manual prices are enabled.
     * Emptying the text also fires onTextChanged, which notifies listeners of -1.
     */
    @Override
    public void clearValue() {
        showWarningChangeProductsIfNeeded(R.string.key_warning_rate_change_salesorders, () -> {
            valueSelected = -1;
            textView.setText("");
        });
    }

    /**
     * Same reset as clearValue but with the account-change message, used when the company gives no
     * rate.
     */
    public void clearValueFromCompany() {
        showWarningChangeProductsIfNeeded(R.string.key_warning_account_change_salesorders, () -> {
            valueSelected = -1;
            textView.setText("");
        });
    }

    /**
     * Three cases: read-only hides both icons, a selected id above 0 shows only clear, and
     * otherwise only the arrow shows. The parameter sets enabled, while isReadOnly() decides the
     * icons.
     */
    @Override
    protected void setParticularReadOnly(boolean readOnly) {
        textView.setEnabled(!readOnly);
        if (isReadOnly()) {
            clearView.setVisibility(GONE);
            arrowRightView.setVisibility(GONE);
        } else if (valueSelected > 0){
            clearView.setVisibility(VISIBLE);
            arrowRightView.setVisibility(GONE);
        }else {
            clearView.setVisibility(GONE);
            arrowRightView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void parentDataChanged_UpdateDisplayData(String serverFieldName, Object data, boolean wasABRead, boolean isChained) {
        // Acts only after rates have loaded and only for chained updates. Other field names are
        // ignored.
        if(rate2ArrayList!=null && isChained){
            if("idempresa".equalsIgnoreCase(serverFieldName)){
                // The looked-up item is cast to Company. A rate id above 0 selects the matching
                // rate after the warning, and ids are compared as strings. If no rate matches, the
                // selection stays as it was.
                EntitiesManager.getInstance().getModelById(getContext(), 1, String.valueOf(data), (success, item, serverError) -> {
                    if(success) {
                        if(((Company) item).getIdTarifa()>0) {
                            showWarningChangeProductsIfNeeded(R.string.key_warning_account_change_salesorders,
                                    () -> {
                                        for (Rate2 rates : rate2ArrayList) {
                                            if (rates != null && String.valueOf(rates.getId()).equalsIgnoreCase(String.valueOf(((Company) item).getIdTarifa()))) {
                                                isCompanySelected=true;
                                                setValue((int) rates.getId());
                                                break;
                                            }
                                        }

                                    });
                        }else {
                            // A company with no rate, or a failed lookup, clears the flag and the
                            // value.
                            isCompanySelected = false;
                            clearValueFromCompany();
                        }
                    }else {
                        isCompanySelected = false;
                        clearValueFromCompany();
                    }
                });
            }else if("idcomercial".equalsIgnoreCase(serverFieldName)){
                // The item here is cast to Usuario. Its rate only applies when the field is empty
                // or the rate did not come from a company. For example, a company-chosen rate 5
                // shown as text keeps priority over the user's rate 7.
                EntitiesManager.getInstance().getModelById(getContext(), 12, String.valueOf(data), (success, item, serverError) -> {
                    if(success) {
                      String textSelected = "";
                        if(textView.getText()!=null){
                            textSelected = textView.getText().toString();
                        }
                        if(((Usuario) item).getIdTarifa()>0 && (TextUtils.isEmpty(textSelected) || !isCompanySelected)){
                            showWarningChangeProductsIfNeeded(R.string.key_warning_account_change_salesorders,
                                    () -> {
                                        for (Rate2 rates : rate2ArrayList) {
                                            if (rates != null && String.valueOf(rates.getId()).equalsIgnoreCase(String.valueOf(((Usuario) item).getIdTarifa()))) {
                                                setValue((int) rates.getId());
                                                break;
                                            }
                                        }
                                    });
                        }else if(((Usuario) item).getIdTarifa()<0 && (TextUtils.isEmpty(textSelected) || !isCompanySelected)){
                            Integer idRateUser = Settings.getUserDataInteger(getContext(), "IdTarifa");
                            if(idRateUser > 0) {
                                setValue(idRateUser);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * If manual prices are disabled, a confirm dialog with accept and cancel is shown and the
     * callback is handed to it instead of run. Otherwise the callback runs at once, in the same
     * call.
     */
    private void showWarningChangeProductsIfNeeded(int messageId, Runnable callback) {
        if(!PermissionsManager.isSalesOrdersManualPricesEnabled(getContext())) {
            DialogManager.createDialog(getContext(),
                            "",
                            StringsManager.getString(getContext(), messageId),
                            true,
                            StringsManager.getString(getContext(), R.string.key_label_accept),
                            StringsManager.getString(getContext(), R.string.key_action_cancel),
                            "",
                            callback,
                            null,
                            null,
                            null,
                            -1, null, null, null)
                    .show();
        }else {
            callback.run();
        }
    }

    /**
     * Rebuilds labels and values from the given rates. A remembered currentRateSelected is only
     * appended to rate2ArrayList, so it can be named on screen but is not offered in the dialog.
     */
    @Override
    public void setTarifas(ArrayList<Rate2> rates) {
        labels.clear();
        values.clear();
        rate2ArrayList = rates;
        for (Rate2 rate2 : rate2ArrayList) {
            labels.add(rate2.getName());
            values.add(rate2.getId());
        }
        if (currentRateSelected != null && !rate2ArrayList.contains(currentRateSelected)) {
            rate2ArrayList.add(currentRateSelected);
            // Reapplies an id that setData stored before the rates arrived, now that getName can
            // find its label.
            if(valueSelected > 0) {
                setValue(valueSelected);
            }
        }
        // No rates hides the whole field. Exactly one rate is selected automatically: for example,
        // a list holding only rate 3 calls setValue(3).
        if(rate2ArrayList.size() <= 0){
            setVisibility(GONE);
        }else if(rate2ArrayList.size() == 1){
            setValue((int) rate2ArrayList.get(0).getId());
        }
    }


    /**
     * Either an empty id or "-1" leaves valueSelected as it was. For id "12", valueSelected
     * becomes 12 and rate 12 is fetched through the presenter.
     */
    @Override
    public void setData(IdValueMediator data) {
        if (data != null) {
            try {
                String value = null;
                if (!TextUtils.isEmpty(data.getId()) && !"-1".equalsIgnoreCase(data.getId())) {
                    value = data.getId();
                    valueSelected = FormatsUtils.parseInt(value);
                }

                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                    Rate2 rate = crudRatePresenter.getTarifaById(valueSelected);
                    if(rate != null) {
                        // If labels are already loaded, the rate is added only when it is missing.
                        // If not, it is remembered so setTarifas can add it back after rebuilding.
                        if(!labels.isEmpty()) {
                            if(!rate2ArrayList.contains(rate)) {
                                rate2ArrayList.add(rate);
                            }
                        }else {
                            currentRateSelected = rate;
                            if (rate2ArrayList != null) {
                                rate2ArrayList.add(rate);
                            }
                        }
                        // Without a list, no text is set yet; setTarifas applies the value later
                        // through setValue.
                        if (rate2ArrayList != null) {
                            setValue(valueSelected);
                        }
                    }
                }
            } catch (Exception e) {
                DebugLog.e(getClass().getSimpleName(), e.getMessage());
            }
        }
        // Runs even for null data or after a logged error.
        updateContentDescriptionText();
    }

    @Override
    protected boolean hasMandatoryException() {
        // A required field counts as failing while valueSelected is below 0.
        return required && isEmpty();
    }

    @Override
    public boolean isEmpty() {
        return valueSelected < 0;
    }

    @Override
    public void setData(String file, String label) {
    }

    /**
     * With validate set, valueSelected goes to checkConditions, which may throw
     * ValueCrudException. The label is the text as shown.
     */
    @Override
    public IdValueMediator getData(boolean validate) throws ValueCrudException {
        if (validate) {
            checkConditions(valueSelected);
        }

        String label = "";
        if (!(TextUtils.isEmpty(textView.getText())))
            label = textView.getText().toString();

        return new IdValueMediator(String.valueOf(valueSelected), label);
    }

    @Override
    public void showError(Exception e) {

    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void onClick(View v) {
        // Both clear and opening the list go through warnings when a value is already set.
        if (v.getId() == clearView.getId()) {
            clearValue();
        } else if (textView.getId() == v.getId() || arrowRightView.getId() == v.getId()) {
            // The list only opens once setTarifas has delivered at least one rate.
            if (values.size() > 0) {
                openDialogView();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs synchronously during setText, so inside setValue it fires before setValue's own
     * notifyChange and listeners hear the change twice. Text that is blank after trimming resets
     * the selection to -1.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s.toString().trim())) {
            clearView.setVisibility(GONE);
            arrowRightView.setVisibility(VISIBLE);
            valueSelected = -1;
        } else {
            // Non-blank text shows clear unless the field is required, in which case the arrow
            // stays.
            checkRequired();
            setDefaultStyle();
        }

        notifyChange(valueSelected);
    }

    @Override
    protected Object getValueSelectedForDynamismOrDependency() {
        return valueSelected;
    }

    /**
     * A required field never shows the clear button, so the user can only replace its value and
     * never empty it with clear.
     */
    private void checkRequired() {
        if (!isRequired()) {
            clearView.setVisibility(VISIBLE);
            arrowRightView.setVisibility(GONE);
        } else {
            clearView.setVisibility(GONE);
            arrowRightView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * The context is cast to Activity to hide the keyboard. When a value is already selected, the
     * warning comes before the list.
     */
    private void openDialogView() {
        UtilsFunctions.hideKeyboard((Activity) getContext());

        if (valueSelected > 0){
            showWarningChangeProductsIfNeeded(R.string.key_warning_rate_change_salesorders,
                    this::showRatesDialog);
        }else {
            showRatesDialog();
        }
    }

    private void showRatesDialog(){
        // ValueList entries are rebuilt on every open from the parallel lists, with each id
        // narrowed from long to int.
        if (!labels.isEmpty()) {
            valueListArrayList.clear();
            for (int i = 0; i < labels.size(); i++) {
                valueListArrayList.add(new ValueList((int) ((Long) values.get(i)).longValue(), labels.get(i), false));
            }
            requestCode();

            // The title with asterisks removed serves as both list name and title for the screen,
            // and later as the key for recent values.
            tableListName = !TextUtils.isEmpty(titleText) ? titleText.replace("*", "") : "";

            Context context = getContext();
            final List<ValueList> valueListArrayListFinal = valueListArrayList;
            final String tableListNameFinal = tableListName;
            Intent intent = CrudValueListViewActivity.newInstance(context, valueListArrayListFinal, tableListNameFinal, false, tableListNameFinal);
            Activity parentActivity = (Activity) getContext();
            // Launching needs a host that is both an IActivityResultHandler and an
            // ActivityResultManagerProvider with a non-null manager. The request code is attached
            // so onActivityResult can match the result.
            if (parentActivity instanceof IActivityResultHandler) {
                IActivityResultHandler parentActivityResultHandler = (IActivityResultHandler) parentActivity;
                if (parentActivityResultHandler instanceof ActivityResultManagerProvider) {
                    ActivityResultManagerProvider activityResultManagerProvider = (ActivityResultManagerProvider) parentActivityResultHandler;
                    ActivityResultContractManager activityResultContractManager = activityResultManagerProvider.getActivityResultManager();
                    if (activityResultContractManager != null) {
                        intent.putExtra("arg_request_code", requestCode());
                        activityResultContractManager.launchIntent(ActivityResultContractManager.ActivityResultKey.CRUD_ACTION, intent);
                        FMExtensionsKt.pushFromRight(parentActivity);
                        return;
                    }
                }
            }
            FMExtensionsKt.pushFromRight(parentActivity);
        }
    }

    @Override
    public void onActivityResult(
            int resultCode,
            String data,
            @Nullable Intent responseIntent
    ) {
        super.onActivityResult(resultCode, data, responseIntent);
        // Only results whose code matches this field's requestCode() are handled. The chosen
        // ValueList comes in the "position" extra.
        if (resultCode == requestCode() && responseIntent != null) {
            ValueList valueList = responseIntent.getParcelableExtra("position");
            if (valueList != null) {
                int id = valueList.getId();
                // isExpired runs first. When it shows its dialog, isDeleted is skipped by
                // short-circuit, and the dialog callback sets the value later.
                boolean isExpired = isExpired(id);
                if (!isExpired && !isDeleted(id)){
                    // Only choices applied here are written to recent values. Choices confirmed
                    // through a dialog are set but not recorded.
                    setValue(id);
                    ArrayList<Integer> rateValuesList = new ArrayList<>();
                    rateValuesList.add(id);
                    ValuesListManager.updateRecentValuesMap(getContext(), tableListName, rateValuesList);
                }
            }
        }
    }

    /**
     * Returns true only when it shows the dialog. While another dialog is open it returns false
     * even for an expired rate.
     */
    private boolean isExpired(int id) {
        Rate2 rateSelected = getRateSelected(id);
        if(rateSelected != null) {
            // An end date of 0 or less means the rate never expires. For example, an end date of
            // yesterday is below today's start-of-day millis, so the rate counts as expired.
            if(rateSelected.getEndDateLong() > 0 && rateSelected.getEndDateLong() < FMExtensionsKt.getMillisAtStartOfDay(System.currentTimeMillis(), true) && !isShowingDialog){
                isShowingDialog = true;
                // The message depends on whether the rate came from a company.
                int messageId = isCompanySelected ? R.string.key_warning_rate_expired_salesorders : R.string.key_warning_expired_rate;
                DialogManager.createDialog(getContext(),
                                "",
                                StringsManager.getString(getContext(), messageId),
                                false,
                                StringsManager.getString(getContext(), R.string.key_label_accept),
                                "",
                                "", () -> {
                                    isShowingDialog = false;
                                    avoidCallIsExpired = true;
                                    setValue(id);
                                    avoidCallIsExpired = false;
                                },
                                null,
                                null,
                                null,
                                -1, null, null, null)
                        .show();
                return true;
            }
        }
        return false;
    }

    /**
     * A positive isDeleted() flag counts as deleted. The message is looked up from a literal key
     * instead of a resource id.
     */
    private boolean isDeleted(int id) {
        Rate2 rateSelected = getRateSelected(id);
        if(rateSelected != null) {
            if(rateSelected.isDeleted() > 0 && !isShowingDialog){
                isShowingDialog = true;
                DialogManager.createDialog(getContext(),
                                "",
                                StringsManager.getString(getContext(), "_Esta eliminada. Continuar usando?"),
                                false,
                                StringsManager.getString(getContext(), R.string.key_label_accept),
                                StringsManager.getString(getContext(), R.string.key_action_cancel),
                                "",
                                () -> {
                                    // Accept applies the id without an expiry check, while cancel
                                    // only releases the dialog guard and leaves the value as it
                                    // was.
                                    avoidCallIsExpired = true;
                                    setValue(id);
                                    avoidCallIsExpired = false;
                                    isShowingDialog = false;
                                },
                                () -> isShowingDialog = false,
                                null,
                                null,
                                -1, null, null, null)
                        .show();
                return true;
            }
        }
        return false;
    }

    /**
     * An id missing from rate2ArrayList yields empty text, which through onTextChanged resets
     * valueSelected to -1 when the watcher is registered.
     */
    private void setValue(int id){
        valueSelected = id;
        textView.setText(getName(id));
        notifyChange(valueSelected);
        // Expiry is checked again after each assignment unless a dialog callback is applying a
        // value it already confirmed.
        if(!avoidCallIsExpired) {
            isExpired(id);
        }
    }

    /**
     * A linear search by id that returns an empty string when no rate matches. It needs
     * rate2ArrayList to be non-null.
     */
    private String getName(int id) {
        for (Rate2 rate2 : rate2ArrayList){
            if(rate2.getId() == id){
                return rate2.getName();
            }
        }
        return "";
    }

    /**
     * Same search as getName but returns the Rate2, or null when the id is absent.
     */
    private Rate2 getRateSelected(int id) {
        for (Rate2 rate2 : rate2ArrayList){
            if(rate2.getId() == id){
                return rate2;
            }
        }
        return null;
    }

    /**
     * Returns the currency of the selected rate, matching ids as strings. It returns -1 when
     * nothing matches or the rates have not loaded.
     */
    public int getCurrencySelected() {
        if(rate2ArrayList!=null) {
            for (Rate2 rates : rate2ArrayList) {
                if(String.valueOf(valueSelected).equals(String.valueOf(rates.getId()))){
                    return rates.getIdCurrency();
                }
            }
        }
        return -1;
    }

    /**
     * The entries passed to the list screen, cleared and refilled each time showRatesDialog runs.
     */
    protected List<ValueList> valueListArrayList = new ArrayList<>();

}

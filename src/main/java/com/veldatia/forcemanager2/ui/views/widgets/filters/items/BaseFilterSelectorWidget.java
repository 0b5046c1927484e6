/*
 * Shows the chosen entry of a value list in a text field and lets the user pick another on a
 * separate screen. Setting a value-list name creates a DialogValueListPresenter that loads the
 * list, and its loading state appears only as hint changes. Tapping the field or the arrow opens
 * CrudValueListViewActivity for a result, and onActivityResult stores the returned id and
 * description, then notifies iWidgetView. valueSelected of -1 is the single marker for no
 * selection. A text watcher switches between the clear button and the arrow whenever the shown
 * text changes.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.ui.activity.CrudValueListViewActivity;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.interfaces.filters.IWidgetView;
import com.veldatia.forcemanager2.ui.views.presenters.filters.DialogValueListPresenter;
import com.veldatia.forcemanager2.ui.views.presenters.filters.interfaces.DialogValueListViewPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Widget de filtro que muestra el valor seleccionado de una lista de valores en un textView y abre una pantalla
 * de selección con todas las posiciones admitidas.
 *
 * @param <T> Clase ValueList
 */
public abstract class BaseFilterSelectorWidget<T extends ValueList> extends BaseItemFilterWidget<IdValueMediator> implements View.OnClickListener, TextWatcher, DialogValueListViewPresenter {

    /**
     * Contiene todas las posiciones que se mostraran en la pantalla de selección
     */
    protected List<T> valuesArrayList = new ArrayList<>();
    /**
     * Posicion seleccionada por el usuario. Por default -1.
     */
    protected int valueSelected = -1;
    /**
     * Holds the description of the selection, and getData reads its text back as the value.
     */
    private CustomTextView textView;
    /**
     * Stays null until getHint resolves the default or setAttrs supplies one from the attribute.
     */
    private String hint;
    /**
     * Used by setData to find an entry's text when only its id is known, and null until a subclass
     * stores it.
     */
    protected ValueListTable valueListTable;
    /**
     * Created again each time a non-empty value-list name is set.
     */
    protected DialogValueListPresenter crudDialogValueListPresenter;
    // Es para avisar del cambio de valor
    protected IWidgetView iWidgetView;

    /**
     * With no AttributeSet, setAttrs does nothing, so the filter key, title and value list must be
     * set in code. The base permission check also does not run.
     */
    public BaseFilterSelectorWidget(Context context) {
        super(context);
        init(context, null, 0);
    }

    public BaseFilterSelectorWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BaseFilterSelectorWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Views must be found before listeners and configuration touch them. setAttrs runs last so
     * that an attribute hint overrides the default, and so that list loading, which may change the
     * hint, finds textView ready.
     */
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        // Infla la plantilla
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.filter_selector_widget, this, true);
        findViews();
        setListener();
        configViews();
        setAttrs(context, attrs, defStyle);
    }

    private void configViews() {
        textView.setHint(getHint());
        arrowRightView.setVisibility(View.VISIBLE);
        clearView.setVisibility(View.GONE);
    }

    /**
     * The default placeholder is resolved once and cached, so hideProgress restores a custom hint
     * rather than the default.
     */
    private String getHint() {
        if (hint == null)
            hint = StringsManager.getString(getContext(), R.string.key_placeholder_valuelist_field);
        return hint;
    }

    private void setListener() {
        clearView.setOnClickListener(this);
        textView.setOnClickListener(this);
        textView.addTextChangedListener(this);
        arrowRightView.setOnClickListener(this);
    }

    /**
     * Styleable indexes map to title key (5), filter key (3), value-list name (6) and hint key
     * (4). Title and hint are string keys resolved through StringsManager. Any exception is logged
     * and the remaining attributes are skipped, and the TypedArray is recycled in every case.
     */
    protected void setAttrs(Context context, AttributeSet attrs, int defStyle) {
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FiltersWidget, defStyle, 0);
            if (!a.hasValue(3)) {
                logAttrMissing("FiltersWidget_filterKey");
                new RuntimeException("FiltersWidget_filterKey");
            }
            try {
                String titleStr = a.getString(5);
                if (!TextUtils.isEmpty(titleStr)) {
                    titleText = StringsManager.getString(context, titleStr);
                    titleView.setText(titleText);
                }
                filterKeyField = a.getString(3);
                String entityValueList = a.getString(6);
                // May start loading the list during construction.
                setValueListName(entityValueList);

                String hintStr = a.getString(4);
                if (!TextUtils.isEmpty(hintStr)) {
                    hint = StringsManager.getString(context, hintStr);
                    textView.setHint(hint);
                }

            } catch (Exception ex) {
                DebugLog.e(this.getClass().getSimpleName(), ex.getMessage());
            } finally {
                a.recycle();
            }
        }
    }

    private void findViews() {
        textView = findViewById(R.id.editText_selector);
        titleView = findViewById(R.id.title_selector);
        clearView = findViewById(R.id.clear_selector);
        arrowRightView = findViewById(R.id.arrow_right_selector);
    }

    /**
     * A null value or empty id leaves the current selection untouched. The id must be numeric, or
     * parseInt throws. Example: id "7" with an empty value and a loaded table sets valueSelected
     * to 7 and shows entry 7's text. If no table is loaded or entry 7 is absent, the old text
     * stays. Listeners are not notified.
     */
    @Override
    public void setData(IdValueMediator data) {
        if (null != data && !TextUtils.isEmpty(data.getId())) {
            valueSelected = Integer.parseInt(data.getId());

            if (TextUtils.isEmpty(data.getValue()) && valueListTable != null) {
                ValueListEntry vle = valueListTable.getEntryId(FormatsUtils.parseInt(data.getId()));
                if (vle != null) {
                    textView.setText(vle.getValue());
                }
            } else {
                textView.setText(data.getValue());
            }
        }
    }

    /**
     * Only the id counts here, so text without an id still reads as empty.
     */
    @Override
    public boolean isEmpty() {
        return (valueSelected == -1);
    }

    /**
     * Example: valueSelected 3 with text "Spain" gives ("3", "Spain").
     */
    @Override
    public IdValueMediator getData() {
        if (valueSelected >= 0) {
            return new IdValueMediator(String.valueOf(valueSelected), textView.getText().toString());
        } else {
            // reenviamos en -1 ya no se puede parsear a null en int.
            return new IdValueMediator("-1", "");
        }
    }

    /**
     * Clearing the text also fires onTextChanged, which shows the arrow again.
     */
    @Override
    public void clearValue() {
        valueSelected = -1;
        textView.setText("");
        showArrow();
        if (iWidgetView != null) iWidgetView.onSomeItemValueChanged(this);
    }

    public void setValueListName(String name) {
        if (!TextUtils.isEmpty(name)) {
            loadValueList(name);
        }
    }

    private void loadValueList(String name) {
        crudDialogValueListPresenter = new DialogValueListPresenter(getContext(), name, this);
        crudDialogValueListPresenter.getValueList();
    }

    /**
     * The clear check comes first, and any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == clearView.getId()) {
            clearValue();

        } else if (textView.getId() == v.getId() || arrowRightView.getId() == v.getId())
            launchValueSelectionScreen();
    }

    /**
     * resultCode is not inspected, so any result carrying a "position" extra with the matching
     * request code is applied. The Parcelable is taken as T.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestCode() && data != null && data.getExtras() != null) {
            T entry = data.getExtras().getParcelable("position");
            if (entry != null) {
                valueSelected = entry.getId();
                textView.setText(entry.getDescription());
                showClear();
                // Unlike setData, a selection made by the user is reported to the listener.
                if (iWidgetView != null) iWidgetView.onSomeItemValueChanged(this);
            }
        }
    }

    //->Muestra la pantalla de selección de valores...
    private void launchValueSelectionScreen() {
        // The list is copied into a new ArrayList before it goes into the intent.
        Intent intent = CrudValueListViewActivity.newInstance(getContext(), new ArrayList<>(valuesArrayList), titleText, false, "");
        // El contexto debe ser una Activity para poder usar startActivityForResult
        Activity activity = (Activity) getContext();
        activity.startActivityForResult(intent, requestCode());
        FMExtensionsKt.pushFromRight(activity);
    }
////////////////////////////////////////////////////IDependenciesView

    @Override
    public void onParentValueChanged(String parentValue, ArrayList<String> newOptions) {
    }

    /**
     * Returns an empty ListMediator, so this widget supplies no value to filters that depend on
     * it.
     */
    @Override
    public ListMediator getDependencyValue() {
        return new ListMediator();
    }

    ///////////////////////TextWatcher
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Fires for programmatic setText too, so the button state follows every text change.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0)
            showClear();
        else
            showArrow();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * The listener is called after a user selection and after clearValue.
     */
    public void setiWidgetView(IWidgetView iWidgetView) {
        this.iWidgetView = iWidgetView;
    }

/////////////////////////////////////////////DialogValueListViewPresenter

    @Override
    public void showProgress() {
        // Loading state is shown by replacing the hint.
        textView.setHint(StringsManager.getString(getContext(), R.string.key_wait_loading));
    }

    @Override
    public void hideProgress() {
        // Restores the cached hint, which may be the attribute's custom one.
        textView.setHint(getHint());
    }

    @Override
    public void showError(Exception error) {
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void showEmptyValues() {
        // An empty list is signalled by an error hint, and the field stays clickable.
        textView.setHint(StringsManager.getString(getContext(), R.string.key_error_loading_list));
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }

    @Override
    public void initValues(ArrayList<String> values) {
    }
}

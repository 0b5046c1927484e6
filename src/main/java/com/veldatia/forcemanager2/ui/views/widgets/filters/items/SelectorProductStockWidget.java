/*
 * Filter widget for product stock with three fixed choices: available (id 1), not available (id 0)
 * and show all (id 2). Construction inflates the selector layout, wires the click handlers and
 * reads the XML attributes. It then shows the widget only when the "ViewsPermission" permission is
 * granted and the options list is filled. Tapping the text or the arrow opens
 * CrudValueListViewActivity with the options, and the ValueList returned to onActivityResult sets
 * valueSelected and the text and notifies the registered IWidgetView. A valueSelected of -1 means
 * no choice, and parent filters are ignored.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.ui.activity.CrudValueListViewActivity;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.exceptions.FiltersException;
import com.veldatia.forcemanager2.ui.views.interfaces.filters.IWidgetView;

import java.util.ArrayList;
import java.util.List;

public class SelectorProductStockWidget extends BaseItemFilterWidget<IdValueMediator> implements View.OnClickListener{

    private CustomTextView textView;
    private String hint;
    protected IWidgetView iWidgetView;
    /**
     * -1 means no choice; isEmpty tests for it and clearValue restores it.
     */
    private int valueSelected = -1;

    /**
     * Filled by setAttrs or setData. init reads it to decide visibility, so a widget created
     * without attributes, as through getView, starts hidden.
     */
    private List<ValueList> stockList = new ArrayList<>();
    private int viewEntityType;

    public SelectorProductStockWidget(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SelectorProductStockWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SelectorProductStockWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Order matters here. The layout must be inflated before findViews looks up its children, and
     * the listeners and the default hint need those views. setAttrs runs last so that an attribute
     * hint replaces the default and stockList is filled before the visibility check.
     */
    protected void init(Context context, AttributeSet attrs, int defStyleAttr){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.filter_selector_widget, this, true);
        findViews();
        setListener();
        configViews();
        setAttrs(context, attrs, defStyleAttr);
        if (Settings.getPermissionValue(getContext(), "ViewsPermission") && !stockList.isEmpty()){
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }
    }

    public static SelectorProductStockWidget getView(Context context){
        return new SelectorProductStockWidget(context);
    }


    private void configViews() {
        textView.setHint(getHint());
        arrowRightView.setVisibility(View.VISIBLE);
        clearView.setVisibility(View.GONE);
    }

    /**
     * Loads the placeholder string once and caches it in hint. A hint read from the attributes
     * overwrites the cache.
     */
    private String getHint() {
        if (hint == null){
            hint = StringsManager.getString(getContext(), R.string.key_placeholder_valuelist_field);
        }
        return hint;
    }

    private void setListener() {
        clearView.setOnClickListener(this);
        textView.setOnClickListener(this);
        arrowRightView.setOnClickListener(this);
    }

    /**
     * Reads FiltersWidget attributes by position: 3 is checked as the filter key and 1 as the
     * entity type, matching the names logged when they are absent. Positions 5 and 4 hold string
     * keys for the title and the hint. An absent key is only logged, and any exception during the
     * reads is logged while the TypedArray is still recycled in finally.
     */
    private void setAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.FiltersWidget, defStyleAttr, 0);
            if (!styledAttributes.hasValue(3)) {
                logAttrMissing("FiltersWidget_filterKey");
                new RuntimeException("FiltersWidget_filterKey");
            }
            if (!styledAttributes.hasValue(1)) {
                logAttrMissing("FiltersWidget_entityType");
                new RuntimeException("FiltersWidget_entityType");
            }
            try {
                final String key_title = styledAttributes.getString(5);
                // Keys are resolved through StringsManager; an empty key leaves the title as it
                // was.
                if (!TextUtils.isEmpty(key_title)) {
                    titleText = StringsManager.getString(context, key_title);
                    titleView.setText(titleText);
                }
                filterKeyField = styledAttributes.getString(3);
                viewEntityType = styledAttributes.getInt(1, -1);
                stockList = this.getStockOptions();
                String key_hint = styledAttributes.getString(4);
                if (!TextUtils.isEmpty(key_hint)) {
                    hint = StringsManager.getString(context, key_hint);
                    textView.setHint(hint);
                }
            } catch (Exception e) {
                DebugLog.e(getClass().getSimpleName(), e.getMessage());
            } finally {
                styledAttributes.recycle();
            }
        }
    }

    private void findViews(){
        textView = this.findViewById(R.id.editText_selector);
        titleView = this.findViewById(R.id.title_selector);
        clearView = this.findViewById(R.id.clear_selector);
        arrowRightView = this.findViewById(R.id.arrow_right_selector);
    }

    /**
     * An empty id leaves the widget untouched, and a non-numeric id makes Integer.parseInt throw.
     * The options are refilled when empty so the selection screen has entries.
     */
    @Override
    public void setData(IdValueMediator data) {
        IdValueMediator idValueMediator = data;
        if (idValueMediator !=null){
            if (!TextUtils.isEmpty(idValueMediator.getId())) {
                valueSelected = Integer.parseInt(idValueMediator.getId());
                textView.setText(idValueMediator.getValue());
                if (stockList.isEmpty()){
                    stockList = this.getStockOptions();
                }
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return valueSelected == -1;
    }

    /**
     * Always builds a mediator; with no choice the id is "-1", paired with whatever the text view
     * shows.
     */
    @Override
    public IdValueMediator getData() throws FiltersException {
        return new IdValueMediator(String.valueOf(valueSelected), textView.getText().toString());
    }

    /**
     * Resets to no choice, empties the text and notifies the listener, if one is set.
     */
    @Override
    public void clearValue() {
        valueSelected = -1;
        textView.setText("");
        showArrow();
        if (iWidgetView != null){
            iWidgetView.onSomeItemValueChanged(this);
        }
    }

    /**
     * Stock has no parent field, so parent changes and initial parent values are ignored.
     */
    @Override
    public void onParentValueChanged(String parentFieldName, ArrayList<String> parentId) {

    }

    /**
     * Child filters get an empty dependency list from this widget.
     */
    @Override
    public ListMediator getDependencyValue() {
        return new ListMediator();
    }

    @Override
    public void initValues(ArrayList<String> parentId) {

    }

    public void setiWidgetView(IWidgetView iWidgetView) {
        this.iWidgetView = iWidgetView;
    }

    /**
     * The clear icon resets the choice; the text and the arrow both open the selection screen.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == clearView.getId()) {
            this.clearValue();
        } else if (textView.getId() == view.getId() || arrowRightView.getId() == view.getId()){
            launchValueSelectionScreen();
        }
    }

    /**
     * Rebuilt on each call with descriptions from string resources. The list order is available,
     * not available, show all.
     */
    private List<ValueList> getStockOptions() {
        ValueList availableValue = new ValueList();
        availableValue.setId(1);
        availableValue.setDescription(StringsManager.getString(R.string.key_label_product_filter_available_products));
        ValueList noAvailableValue = new ValueList();
        noAvailableValue.setId(0);
        noAvailableValue.setDescription(StringsManager.getString(R.string.key_label_product_filter_no_available_products));
        ValueList showAllValue = new ValueList();
        showAllValue.setId(2);
        showAllValue.setDescription(StringsManager.getString(R.string.key_label_product_filter_show_all));
        List<ValueList> valueLists = new ArrayList<>();
        valueLists.add(availableValue);
        valueLists.add(noAvailableValue);
        valueLists.add(showAllValue);
        return valueLists;
    }

    /**
     * Reads the chosen ValueList from the "position" extra. A missing intent, extras bundle or
     * entry keeps the current choice, and the result code is not examined.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestCode()){
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    ValueList valueList = extras.getParcelable("position");
                    if (valueList != null) {
                        valueSelected = valueList.getId();
                        textView.setText(valueList.getDescription());
                        if (iWidgetView != null) {
                            iWidgetView.onSomeItemValueChanged(SelectorProductStockWidget.this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes a copy of the options together with the title. The context must be an Activity, or
     * the cast throws ClassCastException. requestCode() ties the result back to onActivityResult,
     * and pushFromRight is applied after the launch.
     */
    private void launchValueSelectionScreen(){
        Intent intent = CrudValueListViewActivity
                .newInstance(getContext(), new ArrayList<>(stockList), titleText, false, "");
        Activity activity = (Activity)  getContext();
        activity.startActivityForResult(intent, requestCode());
        FMExtensionsKt.pushFromRight(activity);
    }
}

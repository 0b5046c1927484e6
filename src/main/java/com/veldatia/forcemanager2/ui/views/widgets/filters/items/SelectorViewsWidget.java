/*
 * Provides a filter item that lets the user pick one saved view from a list that Settings loads by
 * entity type. init inflates the layout, binds the subviews, wires listeners and reads XML
 * attributes for the title, filter key, entity type and hint. It then hides the widget unless the
 * "ViewsPermission" permission holds and the list has entries. Tapping the text or the arrow opens
 * CrudValueListViewActivity for a result. onActivityResult stores the chosen id and description,
 * while clearValue resets the id to -1, and both notify iWidgetView when it is set. getData
 * returns the id and text, or id "-1" with empty text.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.annotation.SuppressLint;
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

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.FilterViews;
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

public class SelectorViewsWidget extends BaseItemFilterWidget<IdValueMediator> implements View.OnClickListener, TextWatcher {
    /**
     * -1 means no selection; isEmpty and getData both test against it.
     */
    private int valueSelected = -1;
    private CustomTextView textView;
    private String hint;
    protected IWidgetView iWidgetView;
    private int viewEntityType;
    /**
     * Starts empty and is filled only by setViewsList with a positive entity type.
     */
    private List<FilterViews> viewsList = new ArrayList<>();

    public SelectorViewsWidget(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SelectorViewsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SelectorViewsWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @SuppressLint("InflateParams")
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this widget makes the layout's children its own, which findViews then looks
        // up.
        mInflater.inflate(R.layout.filter_selector_widget, this, true);

        // Order matters: findViews must come before setListener and configViews, which use the
        // found views, and setAttrs loads viewsList before the visibility check reads it.
        findViews();
        setListener();
        configViews();
        setAttrs(context, attrs, defStyle);
        // When the widget is built in code with no attributes, viewsList is still empty here, so
        // it starts GONE.
        if(Settings.getPermissionValue(getContext(), "ViewsPermission") && !viewsList.isEmpty()) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public static SelectorViewsWidget getView(Context context) {
        return new SelectorViewsWidget(context);
    }

    private void configViews() {
        textView.setHint(getHint());
        arrowRightView.setVisibility(View.VISIBLE);
        clearView.setVisibility(View.GONE);
    }

    private String getHint() {
        // Loaded once and cached; an XML hint set in setAttrs takes precedence.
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

    private void setAttrs(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {

            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.FiltersWidget, defStyle, 0);

            // Indexes used into FiltersWidget are 3 for filter key, 1 for entity type, 5 for title
            // and 4 for hint; a missing key or type is logged.
            if (!styledAttributes.hasValue(3)) {
                logAttrMissing("FiltersWidget_filterKey");
                new RuntimeException("FiltersWidget_filterKey");
            }
            if (!styledAttributes.hasValue(1)) {
                logAttrMissing("FiltersWidget_entityType");
                new RuntimeException("FiltersWidget_entityType");
            }
// Errors while reading attributes or resolving strings are logged, and the finally block always
// recycles the TypedArray.
try {
            String value = styledAttributes.getString(5);
            if (!TextUtils.isEmpty(value)) {
                // The attribute holds a string key that StringsManager resolves, not the displayed
                // text.
                titleText = StringsManager.getString(context, value);
                titleView.setText(titleText);
            }
            filterKeyField = styledAttributes.getString(3);
            // Defaults to -1, which setViewsList ignores, leaving the list empty.
            viewEntityType = styledAttributes.getInt(1, -1);
            setViewsList(viewEntityType);
            value = styledAttributes.getString(4);
            if (!TextUtils.isEmpty(value)) {
                hint = StringsManager.getString(context, value);
                textView.setHint(hint);
            }
        } catch (Exception ex) {
                DebugLog.e(this.getClass().getSimpleName(), ex.getMessage());
            } finally {
                styledAttributes.recycle();
            }
        }
    }

    private void findViews() {
        textView = findViewById(R.id.editText_selector);
        titleView = findViewById(R.id.title_selector);
        clearView = findViewById(R.id.clear_selector);
        arrowRightView = findViewById(R.id.arrow_right_selector);
    }


    @Override
    public void setData(IdValueMediator data) {
        // Null data or an empty id is ignored, and a non-numeric id makes parseInt throw
        // NumberFormatException. For example, id "12" with value "Sales" sets valueSelected to 12
        // and shows "Sales".
        if (data != null && !TextUtils.isEmpty(data.getId())) {
            valueSelected = Integer.parseInt(data.getId());
            textView.setText(data.getValue());
            if (viewsList.isEmpty()) {
                setViewsList(viewEntityType);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return valueSelected == -1;
    }

    @Override
    public IdValueMediator getData() throws FiltersException {
        // Only ids above zero return the id and current text; anything else, including 0, returns
        // id "-1" with empty text.
        return valueSelected > 0 ? new IdValueMediator(String.valueOf(valueSelected), textView.getText().toString()) : new IdValueMediator(String.valueOf(-1), "");
    }

    @Override
    public ListMediator getDependencyValue() {
        return new ListMediator<>();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Also fires on programmatic setText, so restoring or clearing a value switches between
        // the clear button and the arrow.
        if (s.length() > 0) {
            showClear();
        } else {
            showArrow();
        }
    }

    @Override
    public void initValues(ArrayList<String> value) {
    }

    @Override
    public void onParentValueChanged(String parentField, ArrayList<String> childValue) {
    }

    @Override
    public void clearValue() {
        // Resets to the unselected state and tells the listener so the filter set can update.
        valueSelected = -1;
        textView.setText("");
        showArrow();
        if(iWidgetView!= null)
            iWidgetView.onSomeItemValueChanged(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to either clearing or opening the selection screen.
        if (v.getId() == clearView.getId()) {
            clearValue();
        } else if (textView.getId() == v.getId() || arrowRightView.getId() == v.getId()) {
            launchValueSelectionScreen();
        }
    }

    private void setViewsList(int viewEntityType) {
        // Non-positive types leave the list untouched; an empty result hides the widget, but a
        // non-empty one does not make it visible.
        if(viewEntityType > 0) {
            viewsList = Settings.getFilterViewsByType(getContext(), viewEntityType);
            if(viewsList.isEmpty()) {
                setVisibility(GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode() matches only this widget's request, and the chosen ValueList comes back
        // under the "position" extra.
        if (requestCode == requestCode() && data != null && data.getExtras() != null ) {
            ValueList value = data.getExtras().getParcelable("position");
            if (value != null) {
                valueSelected = value.getId();
                textView.setText(value.getDescription());
                showClear();
                if(iWidgetView!= null)
                    iWidgetView.onSomeItemValueChanged(this);
            }
        }
    }

    private void launchValueSelectionScreen() {
        // Passes a new ArrayList built from viewsList; getContext() must be an Activity, otherwise
        // the cast throws ClassCastException.
        Intent intent = CrudValueListViewActivity.newInstance(getContext(), new ArrayList(viewsList), titleText, false, "");
        Activity activity = (Activity) getContext();
        activity.startActivityForResult(intent, requestCode());
        FMExtensionsKt.pushFromRight(activity);
    }


    /**
     * This listener receives onSomeItemValueChanged after a selection or a clear; without one,
     * changes are not reported.
     */
    public void setiWidgetView(IWidgetView iWidgetView) {
        this.iWidgetView = iWidgetView;
    }

    /**
     * Only onTextChanged reacts to edits; the other two TextWatcher callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Base for filter rows that show a value and open a selection screen to choose it. Construction
 * inflates the layout, finds the views, reads styled attributes, wires click listeners and makes
 * the text non-selectable, in that order. A row is tied to a FieldEntry that is either passed in
 * or looked up from XML attributes, and rows built from XML are flagged as hardcoded. A click
 * anywhere except the clear button starts AdditionalFilterValueSelectionActivity for a result. The
 * subclass adds the current value to that request through setCurrentValue.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.StandardFieldEntry;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.activities.filters.AdditionalFilterValueSelectionActivity;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.BaseItemFilterWidget;

import java.util.ArrayList;

public abstract class GenericFilterView<T> extends BaseItemFilterWidget
        implements View.OnClickListener {

    /**
     * The field the filter applies to. It stays null when neither the constructor nor the
     * attributes supply one, and it is passed as is to the selection screen.
     */
    FieldEntry fieldEntry;
    private ViewGroup mRootView;

    protected CustomTextView textView;

    protected T currentValue;
    protected String inputType;

    /**
     * True only for views created with attributes; sent to the selection screen along with the
     * field.
     */
    protected boolean isHardcodedFilter = false;

    public GenericFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    public GenericFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs, defStyle);
    }

    public GenericFilterView(Context context, FieldEntry enabledColumn) {
        super(context);
        // init runs before fieldEntry is set, with null attributes, so isHardcodedFilter stays
        // false and the title is set here instead.
        this.init(context, null, 0);

        this.fieldEntry = enabledColumn;

        // Extra fields show their description as is; standard fields treat it as a string key to
        // localize.
        if (enabledColumn.isExtraField()) {
            this.setTitle(enabledColumn.getDescription());
        } else {
            this.setTitle(StringsManager.getString(context, enabledColumn.getDescription()));
        }
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getLayout(), this, true);

        // findViews must run first, because setListener dereferences the root, text, arrow and
        // clear views that it assigns.
        findViews();
        setAttrs(attrs, defStyle);
        setListener();
        configViews();

    }

    private void setAttrs(AttributeSet attrs, int defStyle) {

        if (attrs != null) {

            // Set before any reading, so it stays true even when the lookup below fails.
            isHardcodedFilter = true;

            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.FiltersWidget, defStyle, 0);

            try {
                // Index 1 is used as crudTypeId (default -1) to pick the entity's standard field
                // map, and index 2 is the key looked up in that map.
                int crudTypeId = a.getInt(1, -1);
                String descriptionKey = a.getString(2);

                if (!TextUtils.isEmpty(descriptionKey)) {
                    StandardFieldEntry enabledColumn = (StandardFieldEntry) Settings
                            .getStandardFieldsByEntityHashMap(getContext(),
                                    ForceManagerEntityManager.getCrudString(crudTypeId))
                            .get(descriptionKey);

                    // An unknown key leaves fieldEntry unset and the title unchanged; a failed
                    // cast or lookup error is logged by the catch.
                    if (enabledColumn != null) {
                        fieldEntry = enabledColumn;
                        setTitle(enabledColumn.getDescriptionFormatted(getContext()));
                    }
                }

            } catch (Exception error) {
                DebugLog.e(getClass().getSimpleName(), "setAttrs-->" + error.getMessage());
            } finally {
                a.recycle();
            }
        }
    }

    protected void configViews() {
        textView.setTextIsSelectable(false);
    }

    private void setListener() {

        mRootView.setOnClickListener(this);
        textView.setOnClickListener(this);
        arrowRightView.setOnClickListener(this);
        clearView.setOnClickListener(this);
    }

    protected void findViews() {

        mRootView = (ViewGroup) findViewById(R.id.filter_generic_root_view);
        textView = (CustomTextView) findViewById(R.id.filter_generic_textView);
        titleView = (TextView) findViewById(R.id.filter_generic_title);
        arrowRightView = (ImageView) findViewById(R.id.filter_generic_arrow);
        clearView = (ImageButton) findViewById(R.id.filter_generic_clear);

        buttonLayout = findViewById(R.id.layout_buttons);
    }

    @Override
    public void initValues(ArrayList<String> values) {
    }

    @Override
    public void onParentValueChanged(String child, ArrayList<String> possibleValues) {
        //Not necessary
    }

    @Override
    public ListMediator getDependencyValue() {
        return new ListMediator<>();
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(textView.getText());
    }

    @Override
    public void clearValue() {
        textView.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Enabled shows the value in the primary color with the clear button. Disabled greys the text,
     * replaces it with the insert-value placeholder and shows the arrow.
     */
    protected void changeColorAndHint(boolean enabled) {

        textView.setTextColor(ContextCompat
                .getColor(getContext(), enabled ? R.color.text_primary : R.color.grey_200));

        if (enabled) {
            showClear();
        } else {
            textView.setTextKey(R.string.key_placeholder_insert_value);
            showArrow();
        }
    }

    /**
     * Subclasses put their current value into the selection intent and return it.
     */
    protected abstract Intent setCurrentValue(Intent intent);

    public abstract T getFilterValue();

    @Override
    public void onClick(View view) {

        if (view.getId() == clearView.getId()) {
            clearValue();
        } else {

            // Root, text and arrow clicks all land here. The context must be an Activity for the
            // cast below, and the result comes back under requestCode().
            Intent intent = AdditionalFilterValueSelectionActivity.
                    newInstance(getContext(), fieldEntry, true, isHardcodedFilter);

            Activity activity = (Activity) getContext();
            activity.startActivityForResult(setCurrentValue(intent), requestCode());

            // Applies the slide-in transition right after starting the screen.
            FMExtensionsKt.pushFromRight(activity);

        }

    }

    public FieldEntry getFieldEntry() {
        return fieldEntry;
    }

    protected int getLayout() {
        return R.layout.filter_generic;
    }
}

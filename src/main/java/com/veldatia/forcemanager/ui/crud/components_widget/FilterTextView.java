/*
 * Provides a free-text filter row: an edit field with a title and a clear button, built from a
 * layout and styled attributes, whose text is returned as a StringMediator. Construction inflates
 * the layout, finds the views, wires listeners, applies attributes and then sets the hint. Every
 * step after inflation needs the views that findViews assigns. Typing toggles the clear button,
 * and the clear button empties the field. When an input type was set through setInputType and the
 * text type is decimal or percentage, getData normalizes the number before returning it.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.BaseItemFilterWidget;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FilterTextView extends BaseItemFilterWidget
        implements View.OnClickListener, TextWatcher {

    protected EditText textView;
    private String hint;
    /**
     * Set only by setInputType, as the decimal string of the flags. setAttrs leaves it null, so
     * attribute-configured fields skip the reformatting in getData.
     */
    protected String inputType;

    /**
     * Works with inputType to decide whether getData reformats the value; only DECIMAL and
     * PERECENTAGE trigger it.
     */
    private TEXT_TYPE textType;

    public void setTextType(TEXT_TYPE textType) {
        this.textType = textType;
    }

    public enum TEXT_TYPE {
        EMPTY,
        NORMAL,
        DECIMAL,
        ENTERO,
        CURRENCY,
        PERECENTAGE
    }

    public EditText getEditText() {
        return textView;
    }

    public FilterTextView(Context context) {
        super(context);
        this.init(context, null, 0);
    }

    public FilterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    public FilterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs, defStyle);
    }

    public static FilterTextView getView(Context context) {
        return new FilterTextView(context);
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this view, so the findViewById calls in findViews can
        // resolve the child views.
        inflater.inflate(getLayout(), this, true);

        findViews();
        setListener();
        setAttrs(context, attrs, defStyle);
        configViews();

    }

    protected void configViews() {

        textView.setHint(getHint());
        // Hidden at start; onTextChanged shows it once the field holds non-blank text.
        clearView.setVisibility(GONE);

    }

    /**
     * Loads the localized placeholder on first use and caches it in hint.
     */
    private String getHint() {
        if (hint == null) {
            hint = StringsManager.getString(getContext(), R.string.key_placeholder_text_field);
        }
        return hint;
    }

    private void setListener() {
        clearView.setOnClickListener(this);
        textView.addTextChangedListener(this);
    }

    /**
     * Reads the crudText styled attributes by index; with no attributes nothing is applied. Any
     * exception is printed, and the TypedArray is still recycled in the finally block.
     */
    private void setAttrs(Context context, AttributeSet attrs, int defStyle) {

        if (attrs != null) {

            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.crudText, defStyle, 0);

            try {
                String titleKey = a.getString(5);

                // A non-empty key at index 5 is resolved to localized text for the title;
                // otherwise the title is hidden.
                if (!TextUtils.isEmpty(titleKey)) {

                    titleText = StringsManager.getString(context, titleKey);

                    titleView.setText(titleText);
                } else {
                    titleView.setVisibility(GONE);
                }

                textView.setSingleLine(a.getBoolean(11, true));

                // Index 4 defaults to 1. It is compared with the multi-line flag, with DECIMAL's
                // ordinal and with a fixed code, and any other value is applied as the raw input
                // type.
                if (a.getInt(4, 1) == InputType.TYPE_TEXT_FLAG_MULTI_LINE) {
                    textView.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE |
                            InputType.TYPE_CLASS_TEXT);
                } else if (a.getInt(4, 1) == TEXT_TYPE.DECIMAL.ordinal()) {
                    textView.setInputType(InputType.TYPE_CLASS_NUMBER |
                            InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else if (a.getInt(4, 1) == 34252) {
                    textView.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Uses a number keyboard with a key listener that accepts only digits, minus
                    // and dot.
                    textView.setKeyListener(DigitsKeyListener.getInstance("0123456789-."));
                } else {
                    textView.setInputType(a.getInt(4, 1));
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                a.recycle();
            }
        }
    }

    public void setInputType(int inputType) {
        textView.setInputType(inputType);
        this.inputType = String.valueOf(inputType);
    }

    public void setSingleLine(boolean singleLine) {
        textView.setSingleLine(singleLine);
    }

    protected void findViews() {

        textView = (CustomEditTextView) findViewById(R.id.editText);
        titleView = (TextView) findViewById(R.id.title);
        clearView = (ImageButton) findViewById(R.id.clear);

    }

    /**
     * Returns the raw text, trimmed only when UtilsFunctions.isClickable accepts it.
     */
    private String getValue() {
        if (UtilsFunctions.isClickable(textView.getText().toString())) {
            return textView.getText().toString().trim();
        } else {
            return textView.getText().toString();
        }
    }

    protected int getLayout() {
        return R.layout.filter_text;
    }

    @Override
    public StringMediator getData() {

        String value = getValue();

        // Example: "1,234.561" loses its commas and parses as 1234.561. Pattern "#.##" with
        // CEILING formats it as "1234.57". A locale with a comma decimal separator prints
        // "1234,57", which the final replace turns back to a dot. Unparsable text is printed and
        // returned comma-stripped.
        if (!TextUtils.isEmpty(inputType) && (TEXT_TYPE.PERECENTAGE == textType || TEXT_TYPE.DECIMAL == textType)) {
            value = value.replace(",", "");
            try {
                final DecimalFormat decimalFormat = new DecimalFormat("#.##");
                decimalFormat.setRoundingMode(RoundingMode.CEILING);
                value = decimalFormat.format(Double.valueOf(value)).replaceAll(",", ".");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new StringMediator(value);
    }

    @Override
    public ListMediator getDependencyValue() {
        return new ListMediator<>();
    }

    @Override
    public void setData(IMediator data) {
        // A null mediator leaves the text unchanged; any IMediator that is not a StringMediator
        // fails the cast.
        final StringMediator stringMediator = (StringMediator) data;
        if (stringMediator != null) {
            String value = stringMediator.getText();
            textView.setText(value);
        }
    }

    @Override
    public void initValues(ArrayList<String> values) {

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

    @Override
    public void onParentValueChanged(String child, ArrayList<String> possibleValues) {
        //Not necessary
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == clearView.getId()) {
            clearValue();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Whitespace-only text counts as empty, so the clear button stays hidden.
        if (TextUtils.isEmpty(charSequence.toString().trim())) {
            clearView.setVisibility(GONE);
        } else {
            clearView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

/*
 * Edits one text value of a form and exchanges it with the rest of the form as a StringMediator.
 * XML attributes set the label, the server field, the required flag, divider and header
 * visibility, the voice button, the line mode, the character limit and the keyboard input type.
 * The view acts as its own text watcher, focus listener and click handler: these toggle the clear
 * and voice buttons, show the too-long notice, pad decimal text with zeros and start duplicate
 * checks. getData and getInitData read the text back, check it against textType and round decimal
 * and percentage values to two places. Voice input goes out through a speech recognition intent,
 * and the first match returned to onActivityResult replaces the text.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.CheckDuplicatesManager;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CrudTextView extends BaseCrudView<StringMediator> implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    /**
     * setMaxCharacters keeps the field on one line for limits up to this value; a limit of 100
     * stays single-line, while 200 makes the field wrap and grow to fit its content.
     */
    private static final int CHARS_TO_MULTILINE = 150;
    // Custom textType attribute value that restricts input to digits, '-' and '.'
    private static final int TEXT_TYPE_DIGITS = 34252;
    protected EditText textView;
    protected ImageButton voiceView;
    protected TextView maxChars;
    protected RelativeLayout background;

    private String hint;

    /**
     * Order matters: setAttrs compares the raw textType attribute with DECIMAL.ordinal(), which is
     * 2, so reordering these constants changes which attribute value picks decimal input.
     */
    public enum TEXT_TYPE {EMPTY, NORMAL, DECIMAL, ENTERO, CURRENCY, PERECENTAGE}


    /**
     * Null until setTextType or configInputType runs; setAttrs never sets it, so while it is null
     * no type-specific validation, padding or number formatting happens.
     */
    private TEXT_TYPE textType;

    /**
     * Kept so the voice button can come back when the text becomes empty again or the field leaves
     * read-only mode.
     */
    private boolean enabledVoice = false;

    /**
     * Zero or less means no limit. setData truncates to it, onFocusChange installs a length filter
     * with it and onTextChanged shows the notice once the text reaches it.
     */
    private int maxCharacters;

    /**
     * Optional; it is null-checked before every call, so leaving it unset only skips the
     * callbacks.
     */
    private ICrudTextViewChanged iCrudTextViewChanged;

    public CrudTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Changes only validation and formatting, not the keyboard, so pair it with setInputType as
     * configInputType does.
     */
    public void setTextType(TEXT_TYPE textType) {
        this.textType = textType;
    }

    public EditText getEditText() {
        return textView;
    }

    public void setICrudTextViewChanged(ICrudTextViewChanged iCrudTextViewChanged) {
        this.iCrudTextViewChanged = iCrudTextViewChanged;
    }

    public static CrudTextView getView(Context context) {
        return new CrudTextView(context);
    }

    @Override
    protected void configViews() {
        // The clear, read-only and too-long views start hidden; onTextChanged and
        // setParticularReadOnly show them later.
        super.configViews();
        // set hint
        textView.setHint(getHint());
        clearView.setVisibility(View.GONE);
        readOnlyView.setVisibility(View.GONE);
        maxChars.setVisibility(View.GONE);
    }

    /**
     * Looked up on the first call and then cached in hint.
     */
    public String getHint() {
        if (hint == null) {
            hint = StringsManager.getString(this.getContext(), R.string.key_placeholder_text_field);
        }
        return hint;
    }

    @Override
    protected void setListener() {
        // All four hooks point to this view; onClick tells the clear and voice buttons apart by
        // view id.
        clearView.setOnClickListener(this);
        voiceView.setOnClickListener(this);
        textView.addTextChangedListener(this);
        textView.setOnFocusChangeListener(this);
    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyle) {
        // With null attrs no attribute is read and every default stays.
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.crudText, defStyle, 0);

            // Checked before the try so that the missing-attribute exception is not caught and
            // merely logged by the catch below.
            if (!a.hasValue(R.styleable.crudText_server_field)) {
                logAttrMissing("crudText_server_field");
                throw new RuntimeException("Attribute missing: crudText_server_field");
            }

            try {
                String title = a.getString(R.styleable.crudText_label);
                if (!TextUtils.isEmpty(title)) {
                    titleText = StringsManager.getString(context, title);
                    titleView.setText(titleText);
                }

                String serverField = a.getString(R.styleable.crudText_server_field);
                if (!TextUtils.isEmpty(serverField)) {
                    setServerField(serverField);
                }

                String copilotId = a.getString(R.styleable.crudText_copilot_id);
                if (!TextUtils.isEmpty(copilotId)) {
                    setCopilotId(copilotId);
                }

                setRequired(a.getBoolean(R.styleable.crudText_required, false));

                // 0 forces the divider visible and 8 hides it, matching View.VISIBLE and
                // View.GONE; any other value, including the default -1, leaves the layout as it
                // is.
                int dividerVisibility = a.getInt(R.styleable.crudText_visible_divider, -1);
                if (dividerVisibility == 0) {
                    dividerView.setVisibility(View.VISIBLE);
                } else if (dividerVisibility == 8) {
                    dividerView.setVisibility(View.GONE);
                }
                int headerVisibility = a.getInt(R.styleable.crudText_visible_header, -1);
                // The header can be absent from the layout, so visibility is applied only when it
                // is found.
                View headerView = findViewById(getHeaderId());
                if (headerView != null) {
                    if (headerVisibility == 0) {
                        headerView.setVisibility(View.VISIBLE);
                    } else if (headerVisibility == 8) {
                        headerView.setVisibility(View.GONE);
                    }
                }

                enabledVoice = a.getBoolean(R.styleable.crudText_enableVoice, false);
                setEnableVoice(enabledVoice);
                // Without these attributes the field is single-line with at most 1 line.
                textView.setSingleLine(a.getBoolean(R.styleable.crudText_singleLine, true));
                textView.setMaxLines(a.getInt(R.styleable.crudText_maxLines, 1));

                // -1 means the attribute is absent, and then the current maxCharacters stays.
                int attrMaxChars = a.getInt(R.styleable.crudText_maxCharacters, -1);
                if (attrMaxChars != -1) {
                    maxCharacters = attrMaxChars;
                }
                // A value equal to TYPE_TEXT_FLAG_MULTI_LINE gives multi-line text, 2 (DECIMAL's
                // ordinal) gives a decimal number keyboard and TEXT_TYPE_DIGITS gives digits with
                // a key filter. Any other value is used as raw InputType bits, and the default 1
                // is TYPE_CLASS_TEXT. Every branch adds the sentence-capitals flag.
                if (a.getInt(R.styleable.crudText_textType, 1) == InputType.TYPE_TEXT_FLAG_MULTI_LINE) {
                    textView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                } else if (a.getInt(R.styleable.crudText_textType, TEXT_TYPE.NORMAL.ordinal()) == TEXT_TYPE.DECIMAL.ordinal()) {
                    textView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                } else if (a.getInt(R.styleable.crudText_textType, 1) == TEXT_TYPE_DIGITS) {
                    textView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    // Set after setInputType because setInputType replaces the key listener; this
                    // one lets only digits, '-' and '.' through.
                    textView.setKeyListener(DigitsKeyListener.getInstance("0123456789-."));
                } else {
                    textView.setInputType(a.getInt(R.styleable.crudText_textType, 1) | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                }
                // Restores the default typeface after the input type is applied, since some input
                // types change it.
                textView.setTypeface(Typeface.DEFAULT);

                EditText edit = getEditText();
                if (edit != null) {
                    // saveInstState defaults to true; false stops the EditText from saving and
                    // restoring its own state.
                    edit.setSaveEnabled(a.getBoolean(R.styleable.crudText_saveInstState, true));
                }
            } catch (Exception ex) {
                // A failure is logged and the attributes after it are skipped; the finally block
                // still recycles the TypedArray.
                DebugLog.e(getClass().getSimpleName(), ex.getMessage());
            } finally {
                a.recycle();
            }
        }
    }


    /**
     * The value without the capitals flag is stored in inputType, and getData and getInitData
     * format numbers only when inputType is non-empty. setAttrs sets the EditText directly and
     * does not fill it.
     */
    public void setInputType(int value) {
        textView.setInputType(value | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        inputType = String.valueOf(value);
    }

    public void setSingleLine(boolean value) {
        textView.setSingleLine(value);
    }

    /**
     * Also stores the flag so that onTextChanged and setParticularReadOnly can restore the button.
     */
    public void setEnableVoice(boolean enabled) {
        enabledVoice = enabled;
        voiceView.setVisibility(enabled ? VISIBLE : GONE);
    }


    @Override
    protected void findViews() {
        // These ids must exist in the layout from getLayout; the divider, copilot, read-only,
        // title and clear fields come from the base class.
        textView = findViewById(R.id.editText);
        dividerView = findViewById(R.id.divider);
        copilotView = findViewById(R.id.divider_copilot);
        readOnlyView = findViewById(R.id.read_only);
        titleView = findViewById(R.id.title);
        clearView = findViewById(R.id.clear);
        voiceView = findViewById(R.id.speaker);
        maxChars = findViewById(R.id.maxCharsToast);
        background = findViewById(R.id.background);
    }

    @Override
    public void setData(final StringMediator data) {
        // Null data leaves the text unchanged, but the content description is refreshed either
        // way. With a limit of 10, a 25-character text keeps only its first 10 characters.
        if (data != null) {
            String initialString = data.getText() != null ? data.getText() : "";
            if (maxCharacters > 0 && initialString.length() > maxCharacters) {
                initialString = initialString.substring(0, maxCharacters);
            }
            textView.setText(initialString);
        }
        updateContentDescriptionText();
    }

    public void forceRequestFocus() {
        // Focuses the view first, then opens the soft keyboard on the EditText.
        requestFocus();
        UtilsFunctions.showKeyboard(fragmentActivity, textView, true);
    }

    /**
     * Trims only when UtilsFunctions.isClickable accepts the text; otherwise surrounding
     * whitespace stays, which is why isEmpty and getData trim again.
     */
    protected String getValue() {
        String value = textView.getText().toString();
        if (UtilsFunctions.isClickable(value)) {
            value = value.trim();
        }
        return value;
    }

    @Override
    protected boolean hasMandatoryException() {
        return required && isEmpty();
    }

    @Override
    public boolean isEmpty() {
        // Whitespace-only text counts as empty, so a required field holding only spaces fails
        // hasMandatoryException.
        return TextUtils.isEmpty(getValue().trim());
    }

    @Override
    public StringMediator getData(boolean checkValues) throws ValueCrudException {
        String value = getValue().trim();
        if (checkValues) {
            checkConditions(value);
            if (!TextUtils.isEmpty(value)) {
                checkValidInput(value);
            }
        }
        if (!TextUtils.isEmpty(inputType)) {
            if (TEXT_TYPE.PERECENTAGE == textType || TEXT_TYPE.DECIMAL == textType) {
                value = value.replace(",", "");
                try {
                    DecimalFormat df = new DecimalFormat("#.##");
                    df.setRoundingMode(RoundingMode.CEILING);
                    value = df.format(Double.valueOf(value)).replaceAll(",", ".");
                } catch (Exception ex) {
                    DebugLog.e(getClass().getSimpleName(), ex.getMessage());
                }
            }
        }
        return new StringMediator(value);
    }

    @Override
    public StringMediator getInitData() throws ValueCrudException {
        String value = textView.getText().toString();
        if (!TextUtils.isEmpty(value)) {
            checkValidInput(value);
        }
        if (!TextUtils.isEmpty(inputType)) {
            if (TEXT_TYPE.PERECENTAGE == textType || TEXT_TYPE.DECIMAL == textType) {
                value = value.replace(",", "");
                try {
                    value = String.format("%.2f", Double.valueOf(value));
                } catch (Exception ex) {
                    DebugLog.e(getClass().getSimpleName(), ex.getMessage());
                }
            }
        }
        return new StringMediator(value);
    }

    /**
     * Splitting on dots and counting more than two parts rejects a second dot, as in "1.2.3"
     * (three parts). ENTERO rejects any dot or comma, and other types pass. When the value passes,
     * setDefaultStyle runs.
     */
    private void checkValidInput(String value) throws ValueCrudException {
        if (TEXT_TYPE.PERECENTAGE == textType) {
            if (value.split("\\.").length > 2)
                throwException();
        } else if (TEXT_TYPE.DECIMAL == textType) {
            if (value.split("\\.").length > 2)
                throwException();
        } else if (TEXT_TYPE.ENTERO == textType) {
            if (value.contains(".") || value.contains(",")) {
                throwException();
            }
        }
        setDefaultStyle();
    }

    @Override
    protected void setParticularDefaultValue(String value) {
        // Goes through setText, so the text watcher reacts to it as it does to typing.
        textView.setText(value);
    }

    @Override
    protected void setParticularReadOnly(boolean readOnly) {
        // Read-only mode removes the watcher so text changes no longer toggle buttons or notify
        // the listener. Leaving it re-adds the watcher and sets the buttons from the current text,
        // as onTextChanged does.
        textView.setEnabled(!readOnly);
        if (readOnly) {
            textView.removeTextChangedListener(this);
            clearView.setVisibility(View.GONE);
            voiceView.setVisibility(View.GONE);
            readOnlyView.setVisibility(View.VISIBLE);
        } else {
            textView.addTextChangedListener(this);
            readOnlyView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(textView.getText().toString())) {
                clearView.setVisibility(View.GONE);
                if (enabledVoice) {
                    voiceView.setVisibility(View.VISIBLE);
                }
            } else {
                clearView.setVisibility(View.VISIBLE);
                voiceView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setData(String serverField, @Nullable String data) {
        // The serverField argument is not used; the string is wrapped and passed to
        // setData(StringMediator).
        setData(new StringMediator(data));
    }

    @Override
    public void clearValue() {
        textView.setText("");
    }

    /**
     * Same effect as clearValue in this class: empties the text, which runs onTextChanged.
     */
    public void clearValueWithoutAsking() {
        textView.setText("");
    }

    @Override
    public void onClick(View v) {
        // The clear button empties the text and then calls onClearText; programmatic calls to
        // clearValue do not reach that callback.
        if (v.getId() == clearView.getId()) {
            clearValue();
            if (iCrudTextViewChanged != null)
                iCrudTextViewChanged.onClearText();
        } else if (voiceView.getId() == v.getId()) {
            startVoiceRecognizer();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on every focus change and replaces all input filters on the EditText with a single
        // length filter.
        if (maxCharacters > 0)
            limitMaxCharacters(maxCharacters);
        String text = textView.getText().toString();
        maxChars.setText(StringsManager.getString(getContext(), R.string.key_error_text_too_long, maxCharacters + ""));
        if (iCrudTextViewChanged != null) {
            iCrudTextViewChanged.onFocusChanged(text, hasFocus, getServerField());
        }
        // On focus loss, a trailing dot is completed with a zero, so "12." becomes "12.0" through
        // setData.
        if (TEXT_TYPE.PERECENTAGE == textType || TEXT_TYPE.DECIMAL == textType || TEXT_TYPE.CURRENCY == textType) {
            String value = getValue();
            if (!hasFocus && value.endsWith(".")) {
                setData(new StringMediator(value + "0"));
            }
        }

        // Runs only on focus loss, with non-empty text and when the field entry asks for it; it
        // uses the text read before the trailing-zero step.
        if (hasToCheckIfDuplicated() && !hasFocus && !TextUtils.isEmpty(text)) {
            CheckDuplicatesManager.checkIfFieldIsDuplicated(getContext(),this,getRelatedEntityType(),getRelatedEntityId(),getServerField(),text);
        }
    }

    public boolean hasToCheckIfDuplicated() {
        // No field entry means no duplicate checks.
        return fieldEntry != null ? fieldEntry.isCheckDuplicates() : false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for every change, including setText from code, while the watcher is attached.
        notifyInteraction();
        boolean empty = TextUtils.isEmpty(s.toString().trim());
        if (empty) {
            clearView.setVisibility(View.GONE);
            voiceView.setVisibility(enabledVoice ? VISIBLE : GONE);
            maxChars.setVisibility(View.GONE);
        } else {
            voiceView.setVisibility(View.GONE);
            clearView.setVisibility(View.VISIBLE);
            setDefaultStyle();
            // The notice appears when the length reaches the limit: with a limit of 50 it shows at
            // 50 characters, the point where the length filter blocks more input.
            if (maxCharacters > 0 && s.toString().length() >= maxCharacters) {
                maxChars.setVisibility(View.VISIBLE);
                maxChars.setText(StringsManager.getString(getContext(), R.string.key_error_text_too_long, maxCharacters + ""));
            } else {
                maxChars.setVisibility(View.GONE);
            }
        }

        if (iCrudTextViewChanged != null) {
            iCrudTextViewChanged.onTextChanged(getTitle(), !TextUtils.isEmpty(s.toString()) ? s.toString() : "");
        }

        // Outside edit mode, typing into a field marked as duplicate removes that mark.
        if(!isEditCrud && hasToCheckIfDuplicated()) {
            if (CheckDuplicatesManager.isViewHighlighted(this)) {
                CheckDuplicatesManager.removeHighlight(this,serverField);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TEXT_TYPE.PERECENTAGE == textType || TEXT_TYPE.DECIMAL == textType || TEXT_TYPE.CURRENCY == textType) {
            // A leading dot gets a zero, so ".5" becomes "0.5". The insert runs this watcher
            // again, but the second pass sees '0' first and stops.
            if (s.length() > 0 && s.charAt(0) == '.') {
                s.insert(0, "0");
            }
        }
    }

    /**
     * Asks for free-form speech in the device's default language, using this view's requestCode()
     * so that onActivityResult can match the reply. Failures are only logged.
     */
    public void startVoiceRecognizer() {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
            ActivityResultContractManager.Companion.startVoiceRecognition(fragmentActivity, intent,requestCode());
        } catch (Exception ex) {
            DebugLog.e(getClass().getSimpleName(), ex.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode,String globalId, Intent data) {
        if(hasToCheckIfDuplicated() &&
                hasFocus() &&
                !TextUtils.isEmpty(textView.getText().toString())) {
            CheckDuplicatesManager.checkIfFieldIsDuplicated(getContext(),this,getRelatedEntityType(),getRelatedEntityId(),getServerField(),textView.getText().toString());
        }

        if (requestCode == requestCode()) {
            ArrayList<String> matches = null;
            if (data != null) {
                matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            }
            if (matches != null && !matches.isEmpty()) {
                textView.setText(matches.get(0));
            } else {
                ToastUtils.makeText(getContext(), getResources().getString(R.string.error_error), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * The title is passed through StringsManager before it is shown, as the label attribute is.
     */
    public void setTitleText(String title) {
        titleText = StringsManager.getString(getContext(), title);
        titleView.setText(titleText);
    }

    /**
     * enableCrud does not show the clear button again; it comes back at the next text change.
     */
    public void blockCrud() {
        clearView.setVisibility(View.GONE);
        textView.setEnabled(false);
        setEnabled(false);
    }

    public void enableCrud() {
        textView.setEnabled(true);
        setEnabled(true);
    }

    public void setToEmail(Context mContext) {
        // setInputType adds the capitals flag again, and the title becomes the e-mail label.
        setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        setTitleText(StringsManager.getString(mContext, R.string.key_label_email));
    }

    @Override
    public String toString() {
        return super.toString() + "{" +
                "textView=" + (textView != null ? textView.getText() : null) +
                ", hint='" + hint + '\'' +
                '}';
    }

    public void limitMaxCharacters(int maxCharacters) {
        // Replaces every existing filter with a single LengthFilter, so any other input filter is
        // lost.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxCharacters);
        textView.setFilters(FilterArray);
    }

    public int getMaxCharacters() {
        return maxCharacters;
    }

    /**
     * Does not install a length filter itself; onFocusChange does that. A limit of 150 or less
     * keeps one line, and a limit above 150 sets the height to WRAP_CONTENT and allows up to 1000
     * lines.
     */
    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
        boolean shouldLimit = maxCharacters <= CHARS_TO_MULTILINE;
        if (!shouldLimit) {
            ViewGroup.LayoutParams parms = textView.getLayoutParams();
            parms.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(parms);
        }
        textView.setSingleLine(shouldLimit);
        textView.setMaxLines(shouldLimit ? 1 : 1000);
    }

    /**
     * The background view may be missing from the layout, so the color is applied only when it is
     * found.
     */
    public void changeBackgroundColor(@ColorRes int colorId) {
        if (background != null)
            background.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
    }

    /**
     * Numeric types call setInputType, which fills inputType, so getData and getInitData format
     * decimal and percent values. Integer input allows a sign. Other types turn voice off, force a
     * single line and copy the field's character limit directly, without the line-mode logic in
     * setMaxCharacters. Switch labels match by value, so the currency case is still reached even
     * though it comes after default.
     */
    public void configInputType(FieldEntry currentField) {
        switch (currentField.getmDataType()) {
            case integer:
                setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                setTextType(TEXT_TYPE.ENTERO);
                break;
            case decimal:
                setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                setTextType(TEXT_TYPE.DECIMAL);
                break;
            case percent:
                setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                setTextType(TEXT_TYPE.PERECENTAGE);
                break;
            default:
                setEnableVoice(false);
                setSingleLine(true);
                maxCharacters = currentField.getMaxCharacters();
                break;
            case currency:
                setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                setTextType(TEXT_TYPE.CURRENCY);
                break;
        }
    }

    /**
     * Used by setAttrs to find the header whose visibility the visible_header attribute controls.
     */
    private int getHeaderId() {
        return R.id.top;
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_text;
    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }

    /**
     * onTextChanged fires on every text change, onFocusChanged on every focus change with the text
     * read before the trailing-zero step, and onClearText only from the clear button.
     */
    public interface ICrudTextViewChanged {
        void onTextChanged(String title, String text);

        void onFocusChanged(String text, boolean hasFocus, String serverField);
        void onClearText();
    }
}

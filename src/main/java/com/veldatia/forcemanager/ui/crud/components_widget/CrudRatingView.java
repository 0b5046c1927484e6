/*
 * A percentage rating field for CRUD forms. It shows a SeekBar and a text label, and works with a
 * form base class it extends. Values travel as text in a StringMediator: setData turns a decimal
 * rating into a bar position plus a percent label, and getData reads back only the whole bar
 * position. User moves reach the form through onProgressChanged, which refreshes the label and
 * calls notifyInteraction.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

public class CrudRatingView extends BaseCrudView<StringMediator> implements SeekBar.OnSeekBarChangeListener {
    private SeekBar ratingBarView;
    private TextView ratingTextView;
    private RelativeLayout layoutRating;

    public CrudRatingView(Context context) {
        super(context);
        init(context, null,  0);
    }

    public CrudRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudRatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public static CrudRatingView getView(Context context) {
        return new CrudRatingView(context);
    }

    /**
     * On tablets the rating block gets a fixed width of 500 pixels. The label starts at "0%" until
     * setData runs.
     */
    @Override
    protected void configViews() {
        super.configViews();
        readOnlyView.setVisibility(GONE);
        if(UtilsFunctions.isTablet(getContext())){
            // A new LayoutParams object starts with zero margins, so the next lines copy the
            // margins from the current params; without that, the block would lose its spacing.
            // This relies on findViews having already set layoutRating.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(500, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutRating.getLayoutParams();
            param.setMargins(margin.leftMargin, margin.topMargin, margin.rightMargin, margin.bottomMargin);
            layoutRating.setLayoutParams(param);
        }
        setRatingTextValue(0);
    }

    /**
     * The listener is attached only if the view is editable when this runs. While detached, bar
     * moves neither update the label nor notify the form.
     */
    @Override
    protected void setListener() {
        if(!readOnly) {
            ratingBarView.setOnSeekBarChangeListener(this);
        }
    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyle) {
        // A missing server-field attribute stops construction with a RuntimeException. Any other
        // failure while reading attributes is only logged, and the finally block still recycles
        // the TypedArray.
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.crudRating, defStyle, 0);

            // Attribute indices within R.styleable.crudRating
            if(!a.hasValue(4)) {
                logAttrMissing("crudText_server_field");
                throw new RuntimeException("Attribute missing: crudText_server_field");
            } else {
                try {
                    String textLabel = a.getString(2);
                    if (!TextUtils.isEmpty(textLabel)){
                        titleText = StringsManager.getString(context, textLabel);
                        titleView.setText(titleText);
                    }

                    String textServerField = a.getString(4);
                    if (!TextUtils.isEmpty(textServerField)){
                        setServerField(textServerField);
                    }

                    String copilotId = a.getString(0);
                    if(!TextUtils.isEmpty(copilotId)) {
                        setCopilotId(copilotId);
                    }

                    // The divider attribute defaults to -1, which leaves the divider as it is. A
                    // value of 0 shows it, and a value equal to View.GONE (8) hides it.
                    int isDividerVisible = a.getInt(1, -1);
                    if(isDividerVisible == 0){
                        dividerView.setVisibility(VISIBLE);
                    }
                    else if(isDividerVisible == GONE){
                        dividerView.setVisibility(GONE);
                    }

                    // The required flag defaults to false when the attribute is absent.
                    setRequired(a.getBoolean(3,false));

                } catch (Exception ex) {
                    DebugLog.e(getClass().getSimpleName(), ex.getMessage());

                } finally {
                    a.recycle();
                }
            }
        }
    }

    @Override
    protected void findViews() {
        dividerView = findViewById(R.id.divider);
        copilotView = findViewById(R.id.divider_copilot);
        readOnlyView = findViewById(R.id.read_only);
        titleView = (TextView) findViewById(R.id.title);
        ratingTextView = (TextView) findViewById(R.id.textview_rating);
        ratingBarView = (SeekBar) findViewById(R.id.seekbar);
        layoutRating = (RelativeLayout)findViewById(R.id.layout_rating);
    }

    @Override
    public void clearValue() {

    }

    @Override
    public void setData(StringMediator data) {
        // A null mediator or empty text leaves the bar and label unchanged, but the content
        // description is still refreshed.
        if (data != null) {
            String value = data.getText();
            if (!TextUtils.isEmpty(value)) {
                float floatValue = FormatsUtils.parseFloat(value);
                // The rating is scaled by 10 and truncated. For "7.5": floatValue 7.5, intValue
                // 75, bar progress 75/10 = 7, label "75%".
                int intValue = (int) (floatValue * 10);
                // setProgress can fire onProgressChanged, which writes "70%" for progress 7.
                // Calling setRatingTextValue afterwards keeps the finer "75%". The order matters.
                ratingBarView.setProgress(intValue / 10);
                setRatingTextValue(intValue);
            }
        }

        updateContentDescriptionText();
    }

    /**
     * Only the whole bar position is returned, so a rating set as "7.5" reads back as "7".
     * getInitData builds the same value.
     */
    @Override
    public StringMediator getData(boolean validate) throws ValueCrudException {
        float progress = ratingBarView.getProgress();
        return new StringMediator(Integer.toString(Float.valueOf(progress).intValue()));
    }

    @Override
    public StringMediator getInitData() throws ValueCrudException {
        float progress = ratingBarView.getProgress();
        return new StringMediator(Integer.toString(Float.valueOf(progress).intValue()));
    }

    /**
     * The serverField argument is ignored; the title text is treated as the rating value.
     */
    @Override
    public void setData(String serverField, String title) {
        StringMediator sm = new StringMediator(title);
        setData(sm);
    }

    @Override
    protected void setParticularDefaultValue(String defaultValue) {
        setData(new StringMediator(defaultValue));
    }

    /**
     * The read-only marker is shown exactly when the bar is disabled.
     */
    @Override
    protected void setParticularReadOnly(boolean readonly) {
        ratingBarView.setEnabled(!readonly);
        readOnlyView.setVisibility(readonly ? VISIBLE : GONE);
    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }
    @Override
    protected int getLayout() {
        return R.layout.crud_rating;
    }

    /**
     * This runs for both user and programmatic changes, because fromUser is not checked. Each call
     * notifies the form. Progress 4 shows "40%".
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setRatingTextValue(progress * 10);
        notifyInteraction();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The argument is already on the percent scale, for example 75 becomes "75%".
     */
    private void setRatingTextValue(int progress){
        ratingTextView.setText(progress + "%");
    }
}

/*
 * Shows a label, with an optional value next to it, as a section heading or as a total line. Views
 * are inflated and cached first; then, for views declared in XML, the uiAnnotation attributes can
 * set the label text through a string key, the background of the content area and a common text
 * color. setData fills the label, while setValue and setValueText fill the value. getView builds
 * one directly from a section string.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.FrameLayoutCommon;
import com.veldatia.forcemanager.ui.details.widgets.IDetailBase;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class UIOfferSection extends FrameLayoutCommon implements IDetailBase {

    private LinearLayout content;
    private CustomTextView value;
    private CustomTextView text;

    public UIOfferSection(Context context) {
        super(context);
        init(context, null, 0);
    }

    public UIOfferSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public UIOfferSection(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * The section string goes through a StringMediator into setData, so a null or empty string
     * gives a hidden view.
     */
    public static UIOfferSection getView(Context context, String section) {
        UIOfferSection tv = new UIOfferSection(context);
        tv.setData(new StringMediator(section));
        return tv;
    }

    /**
     * findViews must run before setAttrs, because setAttrs writes to the text and value views it
     * assigns.
     */
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ui_annotation, this, true);
        findViews();
        setAttrs(context, attrs, defStyle);
    }

    private void setAttrs(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.uiAnnotation, defStyle, 0);
            try {
                // Index 1 of the styleable holds a string key that is resolved through
                // StringsManager before display; an empty or missing key leaves the layout's title
                // text unchanged.
                String key = a.getString(1);
                if (!TextUtils.isEmpty(key)) {
                    text.setText(StringsManager.getString(context, key));
                }
                // -1 is the default when the attribute is absent, so only a supplied color other
                // than -1 recolors the content background.
                int background =  a.getColor(0, -1);
                if (background != -1) {
                    setBackground(background);
                }

                // Index 3 sets one color for both the label and the value text.
                int color =  a.getColor(3, -1);
                if (color != -1) {
                    text.setTextColor(color);
                    value.setTextColor(color);
                }


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                a.recycle();
            }
        }
    }

    public CustomTextView getValue() {
        return value;
    }

    /**
     * An empty or null text hides only the value view and leaves the label shown.
     */
    public void setValueText(String valueText) {
        if(!TextUtils.isEmpty(valueText)) {
            value.setText(valueText);
            value.setVisibility(VISIBLE);
        } else {
            value.setVisibility(GONE);
        }

    }
    private void findViews() {
        value = (CustomTextView) findViewById(R.id.value);
        text = (CustomTextView) findViewById(R.id.title);
        content = (LinearLayout) findViewById(R.id.content);
    }

    /**
     * Writes to the label view; setValue below writes to the value view instead.
     */
    @Override
    public void setData(IMediator iMediator) {
        if (iMediator == null) {
            setVisibility(GONE);
        } else {
            String data = ((StringMediator) iMediator).getText();
            if (TextUtils.isEmpty(data)) {
                setVisibility(GONE);
            } else {
                text.setText(data);
            }
        }
    }

    /**
     * Unlike setData, a non-empty value also sets the whole view back to VISIBLE.
     */
    public void setValue(IMediator imediator) {
        if (imediator == null) {
            setVisibility(GONE);
        } else {
            String data = ((StringMediator) imediator).getText();
            if (TextUtils.isEmpty(data)) {
                setVisibility(GONE);
            } else {
                value.setText(data);
                setVisibility(VISIBLE);
            }
        }
    }

    public void setBackground(int color) {
        content.setBackgroundColor(color);
    }
}

/*
 * Builds a sales-order row from the ui_sales_orders_section layout: a title text, a value text and
 * optional top and bottom divider lines. Construction inflates the layout, caches the child views
 * and then applies the XML attributes, so the cached views exist before the attributes touch them.
 * setData fills the title and setValue fills the value, and either one hides the whole row when
 * its string is null or empty. setValueText only shows or hides the value text itself.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.FrameLayoutCommon;
import com.veldatia.forcemanager.ui.details.widgets.IDetailBase;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class UISalesOrderSection extends FrameLayoutCommon implements IDetailBase {

    private CustomTextView text;
    private CustomTextView value;
    private LinearLayout content;
    private View topline;
    private View bottomoline;

    public UISalesOrderSection(@NonNull Context context) {
        super(context);
        init(context, null, -1);
    }

    public UISalesOrderSection(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public UISalesOrderSection(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Builds a row in code and sets its title; an empty text leaves the row GONE straight away.
     */
    public static UISalesOrderSection getView(Context context, String text) {
        UISalesOrderSection view = new UISalesOrderSection(context);
        view.setData(new StringMediator(text));
        return view;
    }

    @Override
    protected int getServerFieldStyleableKey() {
        // Index of the server-field entry within the uiAnnotation styleable returned below.
        return 2;
    }

    @Override
    protected int[] getServerFieldStyleable() {
        return R.styleable.uiAnnotation;
    }

    protected void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with true attaches the inflated views as children of this row, which
        // findViews relies on to find them.
        inflater.inflate(R.layout.ui_sales_orders_section, this, true);

        findViews();
        setAttrs(context, attrs, defStyleAttr);
    }

    private void setAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, getServerFieldStyleable(), defStyleAttr, 0);
            try {
                // Index 1 of uiAnnotation holds the title, which is treated as a key and resolved
                // through StringsManager rather than shown as written.
                String title = a.getString(1);
                if (!TextUtils.isEmpty(title)) {
                    text.setText(StringsManager.getString(context, title));
                }

                // White doubles as the "not set" default: an XML color of white leaves both texts
                // with their layout colors, while any other color, such as red, is applied to the
                // title and the value alike.
                int color = a.getColor(3, Color.WHITE);
                if (color != Color.WHITE) {
                    text.setTextColor(color);
                    value.setTextColor(color);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Recycling in finally returns the TypedArray even when reading an attribute
                // throws.
                a.recycle();
            }
        }
    }

    public CustomTextView getValue() {
        return value;
    }

    /**
     * Unlike setValue, this only shows or hides the value text and never changes the row's own
     * visibility.
     */
    public void setValueText(String value) {
        if (!TextUtils.isEmpty(value)) {
            this.value.setText(value);
            this.value.setVisibility(View.VISIBLE);
        } else {
            this.value.setVisibility(View.GONE);
        }
    }

    /**
     * An empty title is ignored, so the previous title stays.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            text.setText(title);
        }
    }

    private void findViews() {
        value = findViewById(R.id.value);
        text = findViewById(R.id.title);
        content = findViewById(R.id.content);
        topline = findViewById(R.id.topline);
        bottomoline = findViewById(R.id.bottomoline);
    }

    public void showTopLine() {
        topline.setVisibility(VISIBLE);
    }

    public void hideTopLine() {
        topline.setVisibility(GONE);
    }

    public void showBottomLine() {
        bottomoline.setVisibility(VISIBLE);
    }

    public void hideBottomLine() {
        bottomoline.setVisibility(GONE);
    }

    @Override
    public void setData(IMediator mediator) {
        if (mediator != null) {
            // The mediator must be a StringMediator, or the cast throws ClassCastException. This
            // method never sets the row back to VISIBLE, so a row hidden by an earlier empty
            // string stays hidden after a later non-empty one.
            String data = ((StringMediator) mediator).getText();
            if (TextUtils.isEmpty(data)) {
                this.setVisibility(GONE);
            } else {
                text.setText(data);
            }
        } else {
            this.setVisibility(GONE);
        }
    }

    public void setValue(IMediator mediator) {
        if (mediator != null) {
            String data = ((StringMediator) mediator).getText();
            if (TextUtils.isEmpty(data)) {
                this.setVisibility(GONE);
            } else {
                value.setText(data);
                // Showing the row here also undoes an earlier GONE from setData or setValue.
                this.setVisibility(VISIBLE);
            }
        } else {
            this.setVisibility(GONE);
        }
    }

    public void setValueTotalTextSize() {
        // A fixed size of 21, in the unit that setTextSize uses by default.
        value.setTextSize(21);
    }
}

/*
 * Renders one removable chip for a value-list entry: a label taken from an IdValueMediator, plus a
 * close icon. Construction inflates the layout, finds the child views and wires the content click,
 * in that order. Tapping the content reports the stored id and ValueList to an
 * IRemoveChipValueListView set from outside. setReadOnly toggles the icon and the click handling.
 * reduceWidth and resetOriginalWidth cap the label's width and then restore it.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.interfaces.IRemoveChipValueListView;

public class ValueListChipView extends RelativeLayout implements IDetailBase, View.OnClickListener {

    private CustomTextView text;
    private LinearLayout content;
    private String id;
    private ValueList valueList;
    private IRemoveChipValueListView iRemoveChipValueListView;
    /**
     * Zero until reduceWidth is called, which resetOriginalWidth treats as "never reduced".
     */
    private int mOriginalWidth;
    private View closeIcon;

    public ValueListChipView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ValueListChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ValueListChipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * findViews must run before setListeners, because the listener is attached to the content view
     * found there.
     */
    protected void init(Context context, AttributeSet attrs, int showReq) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getLayout(), this, true);

        findViews();
        setListeners();
        setAttrs(context, attrs, showReq);
    }

    private void setListeners() {
        content.setOnClickListener(this);
    }

    /**
     * Empty, so attributes passed to the constructors have no effect.
     */
    private void setAttrs(Context context, AttributeSet attrs, int showReq) {
    }

    private void findViews() {
        text = findViewById(R.id.title);
        content = findViewById(R.id.content);
        closeIcon = findViewById(R.id.close_chip);
    }

    public static ValueListChipView getView(Context context, IdValueMediator data) {
        ValueListChipView result = new ValueListChipView(context);
        result.setData(data);
        return result;
    }

    @Override
    public void setData(IMediator inData) {
        if(inData != null) {
            IdValueMediator data = (IdValueMediator)inData;
            String text = data.getValue();
            id = data.getId();
            this.text.setText(text);
        }
        else
            setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the content view act. In editable mode the chip root also routes here,
        // but its id does not match, so a tap there does nothing.
        if(v.getId() == content.getId()){
            // The listener must be set through setiChipsActionView before the first tap. The id is
            // reported before the ValueList, which is null unless setValueList was called.
            iRemoveChipValueListView.removeChip(id);
            iRemoveChipValueListView.removeValueListChip(valueList);

        }
    }

    protected int getLayout() {
        return R.layout.view_value_list_chip;
    }

    public void setValueList(ValueList valueList) {
        this.valueList = valueList;
    }

    public void setiChipsActionView(IRemoveChipValueListView iRemoveChipValueListView) {
        this.iRemoveChipValueListView = iRemoveChipValueListView;
    }

    /**
     * Both branches update the root and content listeners together, so switching modes back and
     * forth leaves no stale handler.
     */
    public void setReadOnly(boolean readOnly) {
        if(readOnly) {
            closeIcon.setVisibility(GONE);
            setOnClickListener(null);
            setClickable(false);
            content.setOnClickListener(null);
        }
        else
        {
            closeIcon.setVisibility(VISIBLE);
            setOnClickListener(this);
            setClickable(true);
            content.setOnClickListener(this);
        }
    }

    /**
     * Only the label is constrained. For example, reduceWidth(120, 300) caps the text at 120px and
     * remembers 300 for resetOriginalWidth.
     */
    public void reduceWidth(int textWidth, int originalWidth) {
        mOriginalWidth = originalWidth;
        text.setMaxWidth(textWidth);
        invalidate();
    }

    public void resetOriginalWidth() {
        // If reduceWidth was never called, the stored width is still 0, so the current maximum
        // width is left untouched.
        if(mOriginalWidth != 0) {
            text.setMaxWidth(mOriginalWidth);
            invalidate();
        }
    }
}

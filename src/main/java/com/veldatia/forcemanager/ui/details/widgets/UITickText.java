/*
 * A standalone row that shows text next to a tick image, filled from an IdValueMediator. Each
 * constructor inflates the layout from getLayout into this LinearLayout and then looks up the text
 * and tick views, so an overriding layout must contain both ids. setData shows the row only for a
 * non-empty value. The tick itself is left to callers through getTick.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class UITickText extends LinearLayout implements IDetailBase<IdValueMediator> {

    private CustomTextView text;
    private ImageView tick;

    public UITickText(Context context) {
        super(context);
        init(context);
    }

    public UITickText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UITickText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Inflation attaches the layout to this view, so findViews can look up its children right
     * after.
     */
    protected void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getLayout(), this, true);
        findViews();
    }

    private void findViews() {
        text = findViewById(R.id.text);
        tick = findViewById(R.id.tick);
    }

    /**
     * Called from the constructors, so an override runs before any subclass field initialisers.
     */
    protected int getLayout() {
        return R.layout.ui_tick_text;
    }

    /**
     * Builds and fills the row in one step, so its visibility already reflects the mediator.
     */
    public static UITickText getView(Context context, IdValueMediator mediator) {
        UITickText uiTextTickMediator = new UITickText(context);
        uiTextTickMediator.setData(mediator);
        return uiTextTickMediator;
    }

    @Override
    public void setData(IdValueMediator idValueMediator) {
        // A null mediator or an empty value hides the row. Text is only replaced on the shown
        // path, so a hidden row keeps its last text.
        if (idValueMediator != null) {
            String stringValue = idValueMediator.getValue();
            if (TextUtils.isEmpty(stringValue)) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                text.setText(stringValue);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Sets the text without the visibility checks done by setData.
     */
    public void setText(String value) {
        this.text.setText(value);
    }

    public CustomTextView getText() {
        return text;
    }

    public ImageView getTick() {
        return tick;
    }


}

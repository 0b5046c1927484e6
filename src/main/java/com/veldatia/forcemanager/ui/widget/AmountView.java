/*
 * Displays a points amount in a LinearLayout that inflates its own layout and holds two text
 * views, a main amount and a sub amount. All three constructors run init, so the text views exist
 * before either setter is called. setAmountPoint only replaces the text, while setAmountPoints
 * also resizes the main text by length and hides the sub amount.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.veldatia.forcemanager.R;

public class AmountView extends LinearLayout {

    /**
     * Kept so setAmountPoints can read dimension resources after construction.
     */
    private Context context;
    private TextView amountPoints;
    private TextView amountSubPoints;

    public AmountView(Context context) {
        super(context);
        init(context);
    }

    public AmountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AmountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Inflating with attachToRoot true adds the layout's views under this view, which is why
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.view_amount_loyaltycard, this, true);
        amountPoints = (TextView) findViewById(R.id.amount_point);
        amountSubPoints = (TextView) findViewById(R.id.amount_sub_point);
    }

    public void setAmountPoint(String text) {
        amountPoints.setText(text);
    }

    public void setAmountPoints(String text) {
        // Longer amounts get a smaller text size
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > 11) {
                // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to
                // avoid scaling it a second time.
                amountPoints.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.amount_size_small));
            } else if (text.length() > 8) {
                amountPoints.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.amount_size_medium));
            } else if (text.length() > 5) {
                amountPoints.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.amount_size_large));
            } else {
                amountPoints.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.amount_size_extra_large));
            }
        }
        amountPoints.setText(text);
        // The sub amount is hidden on every call, including for empty text.
        amountSubPoints.setVisibility(View.GONE);
    }
}

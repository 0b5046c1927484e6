/*
 * Edits up to four stacked percentage discounts held in four CrudTextView slots and combines them
 * into one compound discount. Values enter through setData as a four-item list. getData and
 * getInitData return them in the same slot order. Every text change in a slot calls back
 * onTextChanged, which recomputes the total. The combined fraction goes to the ISubtotals
 * listener, and its percentage text is kept in total for getTotal. setData and the add button only
 * ever make slots visible; nothing here hides a slot.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.ui.crud.interfaces.ISubtotals;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CrudDiscounts extends BaseCrudView<ListMediator<String>> implements CrudTextView.ICrudTextViewChanged, View.OnClickListener {

    private CrudTextView discount1;
    private CrudTextView discount2;
    private CrudTextView discount3;
    private CrudTextView discount4;
    private CrudButton addDiscount;
    /**
     * Receives the combined discount as a fraction between 0 and 1 each time it is recomputed.
     * While it is null, results are only stored in total.
     */
    private ISubtotals iSubtotals;
    /**
     * Last formatted combined discount, such as "28.00%".
     */
    private String total;

    public CrudDiscounts(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudDiscounts(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudDiscounts(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.crudDiscounts, defStyleAttr, 0);
            try {
                String discName = a.getString(1);

                if (!TextUtils.isEmpty(discName)) {
                    discount1.setServerField(discName);
                }

                discName = a.getString(2);

                if (!TextUtils.isEmpty(discName)) {
                    discount2.setServerField(discName);
                }

                discName = a.getString(3);

                if (!TextUtils.isEmpty(discName)) {
                    discount3.setServerField(discName);
                }

                discName = a.getString(4);

                if (!TextUtils.isEmpty(discName)) {
                    discount4.setServerField(discName);
                }

                discName = a.getString(0);
                if (!TextUtils.isEmpty(discName)) {
                    setCopilotId(discName);
                }
            } catch (Exception e) {
                DebugLog.e(getClass().getSimpleName(), e.getMessage());
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    protected void setListener() {
        discount1.setICrudTextViewChanged(this);
        discount2.setICrudTextViewChanged(this);
        discount3.setICrudTextViewChanged(this);
        discount4.setICrudTextViewChanged(this);
        addDiscount.setListener(this);
    }

    @Override
    protected void configViews() {
        super.configViews();
        addDiscount.setVisibility(GONE);
    }

    @Override
    protected void findViews() {
        discount1 = findViewById(R.id.discount1);
        discount2 = findViewById(R.id.discount2);
        discount3 = findViewById(R.id.discount3);
        discount4 = findViewById(R.id.discount4);
        addDiscount = findViewById(R.id.add_discount);
    }

    @Override
    protected void setParticularReadOnly(boolean readOnly) {

    }

    @Override
    protected void setParticularDefaultValue(String defaultValue) {

    }

    @Override
    public void setData(String fieldId, String fieldValue) {
        setVisibility(VISIBLE);
    }

    @Override
    public void setData(ListMediator<String> data) {
        if (data != null) {
            ArrayList<String> values = data.getList();
            if (values.size() == 4) {
                try {
                    discount1.setData(new StringMediator(values.get(0)));
                    if (!TextUtils.isEmpty(values.get(0)) && FormatsUtils.parseDouble(values.get(0)) != 0)
                        discount1.setVisibility(VISIBLE);

                    discount2.setData(new StringMediator(values.get(1)));
                    if (!TextUtils.isEmpty(values.get(1)) && FormatsUtils.parseDouble(values.get(1)) != 0) {
                        discount1.setVisibility(VISIBLE);
                        discount2.setVisibility(VISIBLE);
                    }

                    discount3.setData(new StringMediator(values.get(2)));
                    if (!TextUtils.isEmpty(values.get(2)) && FormatsUtils.parseDouble(values.get(2)) != 0) {
                        discount1.setVisibility(VISIBLE);
                        discount2.setVisibility(VISIBLE);
                        discount3.setVisibility(VISIBLE);
                    }

                    discount4.setData(new StringMediator(values.get(3)));
                    if (!TextUtils.isEmpty(values.get(3)) && FormatsUtils.parseDouble(values.get(3)) != 0) {
                        discount1.setVisibility(VISIBLE);
                        discount2.setVisibility(VISIBLE);
                        discount3.setVisibility(VISIBLE);
                        discount4.setVisibility(VISIBLE);
                    }

                    setDefData(discount1);
                    setDefData(discount2);
                    setDefData(discount3);
                    setDefData(discount4);

                    calculateDiscountTotal();

                    if (discount1.getVisibility() == VISIBLE && discount2.getVisibility() == VISIBLE && discount3.getVisibility() == VISIBLE) {
                        discount4.getVisibility();
                    }
                } catch (Exception e) {
                    DebugLog.e(getClass().getSimpleName(), e.getMessage());
                }
            }
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * Fills a slot only when its current value is empty and it has a field entry; a slot that
     * already has text keeps it.
     */
    private void setDefData(CrudTextView discountView) {
        FieldEntry fieldEntry = discountView.getFieldEntry();
        if (TextUtils.isEmpty(discountView.getValue()) && fieldEntry != null) {
            discountView.setData(new StringMediator(fieldEntry.getDefaultValue()));
        }
    }

    @Override
    public ListMediator<String> getData(boolean mandatoryField) throws ValueCrudException {
        ArrayList<String> discounts = new ArrayList<>();

        try {
            if (getVisibility() == VISIBLE) {

                discounts.add(discount1.getData().getText());
                discounts.add(discount2.getData().getText());
                discounts.add(discount3.getData().getText());
                discounts.add(discount4.getData().getText());
            } else {
                discounts.add(discount1.isRequired() ? "0" : "");
                discounts.add(discount2.isRequired() ? "0" : "");
                discounts.add(discount3.isRequired() ? "0" : "");
                discounts.add(discount4.isRequired() ? "0" : "");
            }
            ListMediator<String> list = new ListMediator<>();
            list.setList(discounts);

            return list;
        } catch (ValueCrudException e) {
            throw new ValueCrudException(e.getView(), e.getMessage(), e.getTop() + getTop());
        }
    }

    @Override
    public void onTextChanged(String fieldName, String fieldValue) {
        calculateDiscountTotal();
    }

    private void calculateDiscountTotal() {
        // Each value is a fraction from getDiscountFromText, so 10 percent arrives as 0.1.
        double disc1 = getDiscountFromText(discount1);
        double disc2 = getDiscountFromText(discount2);
        double disc3 = getDiscountFromText(discount3);
        double disc4 = getDiscountFromText(discount4);

        // Discounts compound rather than add: 10 and 20 percent give 1 - 0.9 * 0.8 = 0.28, which
        // is 28 percent, not 30.
        double discTotal = 1 - (((1 - disc1) * (1 - disc2)) * (1 - disc3)) * (1 - disc4);

        // A single 100 percent discount forces the total to exactly 1, the full discount.
        if (disc1 == 1 || disc2 == 1 || disc3 == 1 || disc4 == 1)
            discTotal = 1;

        // A total of zero or below, which negative inputs can produce, is reported as "0%" and 0.
        // The "#.00" pattern keeps two decimals, so 0.28 becomes "28.00%".
        if (discTotal > 0) {
            total = new DecimalFormat("#.00").format(discTotal * 100) + "%";
            if (iSubtotals != null) {
                iSubtotals.onDiscountChanged(discTotal);
            }
        } else {
            total = "0%";
            if (iSubtotals != null) {
                iSubtotals.onDiscountChanged(0);
            }
        }
    }

    private double getDiscountFromText(CrudTextView discount) {
        // Reads the slot's initial text, and empty text counts as 0. Values above 100 are clamped
        // to 100 and written back into the slot, so "150" shows as "100.0" on screen and gives 1.0
        // here. Unparseable text is logged and counts as 0.
        double dto = 0;
        try {
            String txt = discount.getInitData().getText();
            if (!TextUtils.isEmpty(txt)) {
                dto = FormatsUtils.parseDouble(txt);
                if (dto > 100) {
                    discount.setData(new StringMediator(String.valueOf(100.0)));
                    dto = 100;
                }
                dto = dto / 100;
            }
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
            dto = 0;
        }
        return dto;
    }

    @Override
    public void onClearText() {

    }

    @Override
    public void onFocusChanged(String fieldName, boolean hasFocus, String order) {
    }

    public void setiSubtotals(ISubtotals iSubtotals) {
        this.iSubtotals = iSubtotals;
    }

    public void setDiscount1Text(String name) {
        discount1.setTitleText(name);
    }

    public void setDiscount2Text(String name) {
        discount2.setTitleText(name);
    }

    public void setDiscount3Text(String name) {
        discount3.setTitleText(name);
    }

    public void setDiscount4Text(String name) {
        discount4.setTitleText(name);
    }

    @Override
    public void onClick(View v) {
        if (discount1.getVisibility() == GONE)
            showDiscount(discount1);
        else if (discount2.getVisibility() == GONE)
            showDiscount(discount2);
        else if (discount3.getVisibility() == GONE)
            showDiscount(discount3);
        else if (discount4.getVisibility() == GONE)
            showDiscount(discount4);


        if (discount1.getVisibility() == VISIBLE && discount2.getVisibility() == VISIBLE && discount3.getVisibility() == VISIBLE) {
            discount4.getVisibility();
        }
    }

    /**
     * The revealed slot takes focus and its text is reset to empty.
     */
    public void showDiscount(CrudTextView discount) {
        discount.setVisibility(VISIBLE);
        discount.requestFocus();
        discount.setData(new StringMediator(""));
    }

    @Override
    public boolean getNeedMandatoryReadonlyFieldsCustomConfig() {
        return false;
    }

    @Override
    public void clearValue() {

    }

    /**
     * Null until calculateDiscountTotal has run once.
     */
    public String getTotal() {
        return total;
    }

    @Override
    protected int getLayout() {
        return R.layout.crud_subtotals;
    }

    @Override
    public ListMediator<String> getInitData() throws ValueCrudException {
        ArrayList<String> discounts = new ArrayList<>();

        discounts.add(discount1.getData().getText());
        discounts.add(discount2.getData().getText());
        discounts.add(discount3.getData().getText());
        discounts.add(discount4.getData().getText());

        ListMediator<String> list = new ListMediator<>();
        list.setList(discounts);

        return list;
    }
}

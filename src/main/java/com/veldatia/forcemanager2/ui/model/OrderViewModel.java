/*
 * Turns an Order into the fields of a list row: its number as the title, the company or a "no
 * related companies" text, the amount with currency and a creation date. The icon plus the title
 * and marker colours are chosen from the status id. All fields are set once in the constructor.
 */
package com.veldatia.forcemanager2.ui.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Order;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class OrderViewModel extends ViewModel<Order> {

    public int mIcon;
    public int mTextViewTitleColor;
    public String mTextViewTitle;
    public String mTextViewComp;
    public String mTextViewPrice;
    public String mTextViewDate;
    public int mFolderIdentification;
    public boolean isPendiente;


    public OrderViewModel(Context context, Order order) {
        // The read-only flag is always false here, and the third argument is true when the CRUD
        // status is non-zero.
        super(order.getSqlId(), order.getId(), order.getCRUDStatus() != 0,false);

        this.mTextViewTitle = order.getNumber();
        // A null or empty company falls back to the localized resource string.
        this.mTextViewComp = TextUtils.isEmpty(order.getEmpresa()) ? StringsManager.getString(context, R.string.key_error_norelatedcompanies) : order.getEmpresa();
        this.mTextViewPrice = order.getAmountWithCurrency(context, true, true);
        //pick date
        if (order.getfCreadoLong() > 0)
            this.mTextViewDate = order.getFcreado(context);
        else
            this.mTextViewDate = order.getCreationDate(context);

        // Only status ids 1, 2 and 3 are handled; any other id leaves mIcon, mTextViewTitleColor
        // and mFolderIdentification at 0. Pending gets a dark neutral title and a transparent
        // marker. Approved uses green and rejected uses red, each for both the title and the
        // marker.
        switch (order.getIdStatus()) {
            case 1: //Open / Pending
                mIcon = R.drawable.orders_pending_32px;
                mTextViewTitleColor = ContextCompat.getColor(context, R.color.neutral_900);
                mFolderIdentification = ContextCompat.getColor(context, android.R.color.transparent);
                break;
            case 2: //Approved
                mIcon = R.drawable.orders_approved_32px;
                mTextViewTitleColor= ContextCompat.getColor(context, R.color.green_500);
                mFolderIdentification = ContextCompat.getColor(context, R.color.green_500);
                break;
            case 3: //Rejected
                mIcon = R.drawable.orders_rejected_32px;
                mTextViewTitleColor = ContextCompat.getColor(context, R.color.red_500);
                mFolderIdentification = ContextCompat.getColor(context, R.color.red_500);
                break;
        }

        // isPendiente is copied straight from the order and does not depend on the status switch.
        this.isPendiente = order.isPendiente();

    }
    @Override
    public Integer getEntityType() {
        return 25;
    }

}

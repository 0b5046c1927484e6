/*
 * Builds the vertical list of offer lines from a ListMediator of OfertaDetail entries. Each entry
 * becomes either a UIOfferSection heading, when it is marked as a section, or a UIOfferDetailRow
 * for a product line. Each setData call clears the existing children first, so calling it again
 * replaces the rows instead of adding to them. A null mediator or an empty list hides the whole
 * view.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.OfertaDetail;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.widgets.IDetailBase;

import java.util.ArrayList;

public class UIOfferProductDetails extends LinearLayout implements IDetailBase{

    private LinearLayout content;
    private ArrayList<OfertaDetail> ofertaDetails = new ArrayList<>();

    public UIOfferProductDetails(Context context) {
        super(context);
        init(context);
    }

    public UIOfferProductDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UIOfferProductDetails(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ui_offer_product_detail, this, true);
    }

    @Override
    public void setData(IMediator iMediator) {
        // Clearing happens before the null and empty checks, so even a hidden list drops any rows
        // from an earlier call.
        removeAllViews();
        if (iMediator == null) {
            setVisibility(GONE);
        } else {
            // The mediator must be a ListMediator whose list holds OfertaDetail items, otherwise
            // the cast or the loop fails.
            ofertaDetails = ((ListMediator)iMediator).getList();
            if (ofertaDetails.isEmpty()){
                setVisibility(GONE);
                return;
            }
            for (OfertaDetail ofertaDetail : ofertaDetails) {
                // Section entries supply only their section text, which becomes a heading; every
                // other entry is rendered as a full detail row.
                if (ofertaDetail.isSection()){
                    addView(UIOfferSection.getView(getContext(), ofertaDetail.getSection()));
                }else {
                    addView(UIOfferDetailRow.getView(getContext(), ofertaDetail));
                }
            }
        }
    }
}

/*
 * Builds a read-only list of sales order line rows inside a layout inflated from
 * ui_offer_product_detail. setData takes a ListMediator of SalesOrderLines and keeps its list. It
 * appends one UISalesOrderDetailRow per line and hides the divider of the last row.
 * getAddedProductIds reads ids back from that same kept list.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.SalesOrderLines;
import com.veldatia.forcemanager.ui.details.objectsMediators.IMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.widgets.IDetailBase;

import java.util.ArrayList;

public class UISalesOrderLineDetails extends LinearLayout implements IDetailBase {

    /**
     * Starts as an empty list, so getAddedProductIds returns an empty result if it runs before
     * setData; setData replaces it with the mediator's list.
     */
    private ArrayList<SalesOrderLines> ofertaDetails = new ArrayList<>();
    private LinearLayout content;

    public UISalesOrderLineDetails(Context context) {
        super(context);
        init(context);
    }

    public UISalesOrderLineDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UISalesOrderLineDetails(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    protected void init(Context context) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the inflated layout is added to this view, so rows added later
        // by setData follow it.
        li.inflate(R.layout.ui_offer_product_detail, this, true);
    }

    @Override
    public void setData(IMediator data) {
        if (data != null) {
            // The raw cast requires the mediator to be a ListMediator; any other IMediator
            // implementation fails here with a ClassCastException.
            ListMediator<SalesOrderLines> offerProductListMediator = (ListMediator) data;
            UISalesOrderDetailRow v = null;
            ofertaDetails = offerProductListMediator.getList();
            if (!ofertaDetails.isEmpty()) {
                for (SalesOrderLines line : ofertaDetails) {
                    // v is overwritten on every pass, so after the loop it holds the row of the
                    // final line.
                    v = UISalesOrderDetailRow.getView(this.getContext(), line);
                    addView(v);
                }

                // Only the final row loses its divider, so the list ends without a trailing line;
                // with three lines, only rows one and two keep a divider.
                if (v!=null) v.hideDivider();
            }
        } else {
            // A null mediator hides the whole section instead of leaving an empty block on screen.
            setVisibility(View.GONE);
        }
    }

    /**
     * Collects each line's getId in list order; duplicate lines give duplicate ids.
     */
    public ArrayList<Long> getAddedProductIds() {
        ArrayList<Long> ids = new ArrayList<>();
        for (SalesOrderLines line : ofertaDetails) {
            ids.add(line.getId());
        }
        return ids;
    }
}

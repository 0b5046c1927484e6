/*
 * A multi-value list that publishes its selected ids as one comma-joined string on the
 * "MULTIVALUE_LIST_SELECT_BUS_SUBJECT" RxBus subject after each change: a picker result, a chip
 * removal or a clear.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.ui.RxBus;

import java.util.ArrayList;

public class CrudCampaignsMultiValueListView extends CrudMultiValueListView {
    public CrudCampaignsMultiValueListView(Context context) {
        super(context);
    }

    public CrudCampaignsMultiValueListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrudCampaignsMultiValueListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Super runs first so the parent can apply the result. Then, for this field's request code,
     * the picked values are turned into ids and joined; ids 4 and 7 give "4,7".
     */
    @Override
    public void onActivityResult(final int reqCode, final String arg_action, final Intent data) {
        super.onActivityResult(reqCode, arg_action, data);
        if (reqCode == requestCode()) {
            if (data != null && data.getExtras() != null) {
                ArrayList values = data.getExtras().getParcelableArrayList("ARG_FILTER_VALUE_SELECTED");
                if (values != null) {
                    // Reads the list from the extras a second time, rather than reusing values,
                    // before collecting its ids.
                    String idsToFilter = TextUtils.join(",", getArrayListIds(data.getExtras().getParcelableArrayList("ARG_FILTER_VALUE_SELECTED")));
                    sendEventClear(idsToFilter);
                }
            }
        }
    }

    @Override
    public void removeChip(String id) {
        super.removeChip(id);
        // Joins after super has removed the chip, so only the remaining ids are sent.
        String idsToFilter = TextUtils.join(",", valueSelected);
        sendEventClear(idsToFilter);
    }

    @Override
    public void clearValue() {
        super.clearValue();
        // An empty string tells subscribers that nothing is selected.
        String idsToFilter = "";
        sendEventClear(idsToFilter);
    }

    private void sendEventClear(String idsToFilter) {
        RxBus.publish("MULTIVALUE_LIST_SELECT_BUS_SUBJECT",
                new MultiValueListValueChangeEvent(idsToFilter));
    }
}

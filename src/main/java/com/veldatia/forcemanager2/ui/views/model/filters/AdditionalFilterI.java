/*
 * Declares what each additional filter offers: the field it filters, its typed selection, a JSON
 * form for the server, display chips and their removal, emptiness, ordering and clearing. T is the
 * type of the selected value.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import com.google.gson.Gson;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipAdditionalFilterItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.List;

import org.json.JSONObject;

public interface AdditionalFilterI <T>{
    String getServerFieldName();
    FieldEntry.DataType getDataType();
    int getEntityType();
    boolean isAnEntity();
    String getValuesToPaint();
    JSONObject getAdditionalFilterJsonObject(Gson gson);
    List<Chip> getFilterChipList();
    void removeFilterItemChip(ChipAdditionalFilterItem chip);
    boolean isEmpty();
    void setOrder(int order);
    FieldEntry getFieldEntry();
    T getData();
    String getDataString();
    void clearValues();
}

/*
 * Pairs a list of data ranges with a text. The constructor requires an ArrayList while the setter
 * accepts any List, and both keep the list by reference.
 */
package com.veldatia.forcemanager.ui.details.objectsMediators;

import com.veldatia.forcemanager.model.DataRange;

import java.util.ArrayList;
import java.util.List;

public class ListRangeMediator implements IMediator {
    private String text;
    private List<DataRange> rangeList;

    public ListRangeMediator(ArrayList<DataRange> rangeList, String text) {
        this.rangeList = rangeList;
        this.text = text;
    }

    public List<DataRange> getRangeList() {
        return rangeList;
    }

    public void setRangeList(List<DataRange> rangeList) {
        this.rangeList = rangeList;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

/*
 * Declares a filter over lists of ValueList items, plus getters for a dependant field's name and
 * value.
 */
package com.veldatia.forcemanager.model.workflow.interfaces;

import com.veldatia.forcemanager.model.ValueList;

import java.util.List;

public interface FiltrableValueList {
    List<ValueList> filter(List<ValueList> list);
    String getDependantField();
    String getDependantFieldValue();
}

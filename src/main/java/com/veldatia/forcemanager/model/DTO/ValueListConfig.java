/*
 * A mutable holder for a single ExtraFieldValuesList, with a getter and setter and a debug
 * toString.
 */
package com.veldatia.forcemanager.model.DTO;

public class ValueListConfig {

    private ExtraFieldValuesList extraFieldValuesList;

    public ExtraFieldValuesList getExtraFieldValuesList() {
        return extraFieldValuesList;
    }

    public void setExtraFieldValuesList(ExtraFieldValuesList extraFieldValuesList) {
        this.extraFieldValuesList = extraFieldValuesList;
    }

    @Override
    public String toString(){
        // The "ClassPojo" label is a fixed prefix, and the list's own toString supplies the
        // content.
        return
                "ClassPojo [extraFieldValuesList = "+extraFieldValuesList+"]";
    }

}

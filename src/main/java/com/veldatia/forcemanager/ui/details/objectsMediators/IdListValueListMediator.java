/*
 * Holds a list of ids and a list of values, kept by reference as given. The constructor does not
 * check for null or for equal lengths.
 */
package com.veldatia.forcemanager.ui.details.objectsMediators;

import java.util.ArrayList;

public class IdListValueListMediator implements IMediator {

    protected ArrayList<String> id;
    protected ArrayList<String> value;

    public IdListValueListMediator(ArrayList<String> id, ArrayList<String> value) {
        this.id = id;
        this.value = value;
    }

    public ArrayList<String> getId() {
        return id;
    }

    public ArrayList<String> getValue() {
        return value;
    }
}

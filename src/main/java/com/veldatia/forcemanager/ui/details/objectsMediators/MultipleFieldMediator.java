/*
 * Carries two parallel lists, display names and their ids, for a detail widget, keeping the
 * caller's lists rather than copies.
 */
package com.veldatia.forcemanager.ui.details.objectsMediators;

import java.util.ArrayList;

public class MultipleFieldMediator implements IMediator {
    private final ArrayList<String> names;
    private final ArrayList<Long> ids;

    public MultipleFieldMediator(ArrayList<String> names, ArrayList<Long> ids) {
        this.names = names;
        this.ids = ids;
    }

    public ArrayList<String> getNames() {
        return names;
    }
    public ArrayList<Long> getIds() {
        return ids;
    }

    /**
     * Emptiness is judged from names alone, and a null names list throws here.
     */
    public boolean isEmpty() {
        return names.size() == 0;
    }
}

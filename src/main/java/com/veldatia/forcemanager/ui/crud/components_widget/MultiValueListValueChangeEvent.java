/*
 * Bus event that carries an immutable string of ids for a multi-value list change.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

public class MultiValueListValueChangeEvent extends BusEvent {

    private final String ids;

    public MultiValueListValueChangeEvent(String ids) {
        this.ids = ids;
    }

    public String getIds() {
        return ids;
    }

}

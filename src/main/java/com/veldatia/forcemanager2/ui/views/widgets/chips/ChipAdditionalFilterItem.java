/*
 * Filter chip that carries the server field name it filters on, plus an optional numeric id.
 */
package com.veldatia.forcemanager2.ui.views.widgets.chips;

public class ChipAdditionalFilterItem  extends ChipItem {

    protected int id;
    private String serverFieldName;


    public ChipAdditionalFilterItem(int id, String name, String serverFieldName){
        super(name);
        this.id = id;
        this.serverFieldName = serverFieldName;
    }

    /**
     * This constructor leaves id at its default of 0, so callers should not rely on the id from
     * chips built this way.
     */
    public ChipAdditionalFilterItem(String name, String serverFieldName){
        super(name);
        this.serverFieldName = serverFieldName;
    }

    public String getServerFieldName() {
        return serverFieldName;
    }

    public void setServerFieldName(String serverFieldName) {
        this.serverFieldName = serverFieldName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

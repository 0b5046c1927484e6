/*
 * Holds an insertion-ordered map that is set only through setList, so getList returns null until
 * it is called.
 */
package com.veldatia.forcemanager.ui.details.objectsMediators;

import java.util.LinkedHashMap;

public class MapMediator<T,U> implements IMediator {
    private LinkedHashMap<T,U> list;

    public LinkedHashMap<T, U> getList() {
        return list;
    }

    public void setList(LinkedHashMap<T, U> list) {
        this.list = list;
    }
}

/*
 * Holds an integer type code together with an IModel, both as public mutable fields.
 */
package com.veldatia.forcemanager.model.maps;

import com.veldatia.forcemanager.model.interfaces.IModel;

public class ModelMarker {

    public int type;
    public IModel model;

    public ModelMarker(int type, IModel model) {
        super();
        this.type = type;
        this.model = model;
    }

}

/*
 * Serializable id and label pair for related-entity rows. A null or empty id reads back as "-1".
 */
package com.veldatia.forcemanager.ui.details.objectsMediators;

import android.text.TextUtils;

import com.veldatia.forcemanager.base.view.adapter.rows.interfaces.RelatedEntityInterface;

import java.io.Serializable;

public class IdValueMediator implements IMediator, Serializable, RelatedEntityInterface {
    private String id;
    private String value;

    public IdValueMediator() {
        // The default uses the same "-1" id that getIdStr substitutes for a missing id, with an
        // empty label.
        this.id = "-1";
        this.value ="";
    }
    public IdValueMediator(String id, String value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public String getIdStr() {
        // Turns a null or empty id into "-1"; for example, setId("") followed by getIdStr() gives
        // "-1". getId goes through this method too, while getLabel and getValue return the stored
        // value unchanged.
        return TextUtils.isEmpty(id) ? "-1" : id;
    }

    public String getId() {
        return getIdStr();
    }

    @Override
    public String getLabel() {
        return value;
    }

    public void setId(String id) {
        this.id = id;
    }
    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

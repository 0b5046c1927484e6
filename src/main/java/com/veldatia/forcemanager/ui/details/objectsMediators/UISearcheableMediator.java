package com.veldatia.forcemanager.ui.details.objectsMediators;

import java.io.Serializable;

/**
 * A label and a value that links to another entity (type and id), which the view can open.
 */
public class UISearcheableMediator implements IMediator, Serializable {

    private final String text;
    private final String value;
    private final int linkedEntityType;
    private final long linkedEntityId;

    /**
     * A null id is kept as -1 (no linked entity).
     */
    public UISearcheableMediator(String text, String value, int linkedEntityType, Long linkedEntityId) {
        this.text = text;
        this.value = value;
        this.linkedEntityType = linkedEntityType;
        this.linkedEntityId = linkedEntityId == null ? -1 : linkedEntityId;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public int getLinkedEntityType() {
        return linkedEntityType;
    }

    public long getLinkedEntityId() {
        return linkedEntityId;
    }
}

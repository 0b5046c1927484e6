/*
 * Serializable wrapper for a single string passed to a detail widget.
 */
package com.veldatia.forcemanager.ui.details.objectsMediators;

import java.io.Serializable;

public class StringMediator implements IMediator, Serializable {

    private String text;

    public StringMediator(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

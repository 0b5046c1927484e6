/*
 * Abstract base with no state, for event classes to extend.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

public abstract class BusEvent {

    public BusEvent(){}

}

/*
 * Exposes one discount value, as a double, to its callers.
 */
package com.veldatia.forcemanager.ui.crud.components_widget.interfaces;

public interface IDiscountsView {

    public double getDiscountsValue();
}

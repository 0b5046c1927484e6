/*
 * Tells a listener when the total's symbol or the discount changes.
 */
package com.veldatia.forcemanager.ui.crud.interfaces

interface ISubtotals {
    fun onTotalChanged(symbol: String?)
    fun onDiscountChanged(discount: Double)
}

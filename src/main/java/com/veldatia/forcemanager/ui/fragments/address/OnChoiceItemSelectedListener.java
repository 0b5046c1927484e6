/*
 * Callback that receives the item picked in a selector, typed by its item class.
 */
package com.veldatia.forcemanager.ui.fragments.address;

public interface OnChoiceItemSelectedListener<T> {
    void onItemSelected(T item);
}

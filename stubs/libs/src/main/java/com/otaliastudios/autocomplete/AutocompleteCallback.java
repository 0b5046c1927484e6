// Stand-in for otaliastudios Autocomplete's AutocompleteCallback (com.otaliastudios.autocomplete).
package com.otaliastudios.autocomplete;

import android.text.Editable;

public interface AutocompleteCallback<T> {

    /** Returns true to close the popup. */
    boolean onPopupItemClicked(Editable editable, T item);

    void onPopupVisibilityChanged(boolean shown);
}

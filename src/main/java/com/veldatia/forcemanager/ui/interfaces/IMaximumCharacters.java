/*
 * Shows a maximum-characters label with the given text, or hides it.
 */
package com.veldatia.forcemanager.ui.interfaces;

public interface IMaximumCharacters {
    void showMaximumCharactersLabel(String maximumCharacters);
    void hideMaximumCharactersLabel();
}

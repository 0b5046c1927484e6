/*
 * Search-suggestion provider that saves recent query text under AUTHORITY; DATABASE_MODE_QUERIES
 * stores one line per suggestion.
 */
package com.veldatia.forcemanager.model;

import android.content.SearchRecentSuggestionsProvider;

public class SuggestionProvider extends
        SearchRecentSuggestionsProvider {
    public final static String AUTHORITY = "com.veldatia.forcemanager.model.SuggestionProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;

    public SuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}

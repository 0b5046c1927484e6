package com.veldatia.forcemanager2.ui.adapter.interfaces;

/**
 * Callbacks for the stages of a search, plus a focus-clearing notification.
 */
public interface IAdapterSearchListener {

    void onItemSearched(String query);

    void onItemFinishSearched();

    void onItemStartSearched();

    void onFragmentChangedClearFocus();

}

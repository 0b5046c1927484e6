package com.veldatia.forcemanager2.ui.adapter.interfaces;

/**
 * Interface to capture when we click on filter
 * */
public interface IAdapterFilterListener {

    /**
     * Implementations receive this callback and take no arguments.
     */
    void onClickFilter();

}

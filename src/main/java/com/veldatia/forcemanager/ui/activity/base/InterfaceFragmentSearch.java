/*
 * Minimal contract for a fragment that can run a text search.
 */
package com.veldatia.forcemanager.ui.activity.base;

public interface InterfaceFragmentSearch {

    void search(String request);

}

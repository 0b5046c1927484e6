/*
 * Declares a single callback that asks the implementer to reload its content.
 */
package com.veldatia.forcemanager.ui.fragments.interfaces;

public interface IRefreshable {
    void refresh();
}

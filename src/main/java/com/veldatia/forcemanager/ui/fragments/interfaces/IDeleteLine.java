/*
 * Declares a callback that deletes one line, identified by its id.
 */
package com.veldatia.forcemanager.ui.fragments.interfaces;

public interface IDeleteLine {
    void deleteLine(long id);
}

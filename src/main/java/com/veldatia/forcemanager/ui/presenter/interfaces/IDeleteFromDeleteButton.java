/*
 * Reports whether a deletion was started from a delete button.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

public interface IDeleteFromDeleteButton {
    boolean isDeletedFromDeleteButton();
}

/*
 * A single callback telling a view that a password change succeeded.
 */
package com.veldatia.forcemanager.ui.crud.components_widget.interfaces;

public interface IPasswordView {

    void passwordChangedSuccessfull();
}

/*
 * A single callback that receives a path for saving a signature.
 */
package com.veldatia.forcemanager.ui.crud.components_widget.interfaces;

public interface ISignature {

    public void saveSignature(String path);
}

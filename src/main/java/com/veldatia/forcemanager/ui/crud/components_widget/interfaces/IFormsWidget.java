/*
 * Actions a forms screen exposes: expanding or collapsing images, showing or hiding the camera,
 * saving a data string, and finishing the activity.
 */
package com.veldatia.forcemanager.ui.crud.components_widget.interfaces;

public interface IFormsWidget {

    public void expandImages();
    public void collapseImages();
    public void showCamera();
    public void hideCamera();
    public void saveData(String strData);
    public void finishActivity();

}

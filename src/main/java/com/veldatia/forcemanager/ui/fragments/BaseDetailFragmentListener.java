/*
 * Lets a caller pass an IModel to a listener through setData.
 */
package com.veldatia.forcemanager.ui.fragments;

import com.veldatia.forcemanager.model.interfaces.IModel;

public interface BaseDetailFragmentListener {
    void setData(IModel model);
}

/*
 * Declares one method through which a fragment receives an IModel to show.
 */
package com.veldatia.forcemanager.ui.fragments.activity;

import com.veldatia.forcemanager.model.interfaces.IModel;

public interface IBaseDetailFragment {

    void setModel(IModel model);
}

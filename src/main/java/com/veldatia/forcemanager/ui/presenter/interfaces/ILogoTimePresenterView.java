/*
 * Base view callbacks plus a setter for the formatted duration text that UILogoTimePresenter
 * produces.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

public interface ILogoTimePresenterView extends BaseViewPresenter{
    void setDuration(String duration);
}

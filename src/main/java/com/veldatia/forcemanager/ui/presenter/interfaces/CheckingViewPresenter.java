/*
 * Joins the base view callbacks and the campaign chooser with controls for a check-in and
 * check-out button. These cover enabling, selection, three visual styles, a question prompt,
 * hiding the button, and location or pop-up errors.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import android.content.Context;

public interface CheckingViewPresenter extends BaseViewPresenter ,CampaignChooserI {
    void setEnabled(boolean enabled);

    void setCheckinSelected(boolean selected);

    void setOutOfRangeStyle();

    void setCheckInStyle();

    void setCheckOutStyle();

    void showQuestion(String title);

    void hideButton();

    void showPopUpError(Context context, String message);

    void showErrorLocation();


}

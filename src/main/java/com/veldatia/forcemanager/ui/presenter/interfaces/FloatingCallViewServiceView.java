/*
 * Contract for a floating call view. It exposes its two icon views and sets up action views from a
 * ResultPhoneInfo for a company, contact, both, a user or an unknown caller. It also hides
 * actions, toggles loading, binds ContactInfo for display, and closes, collapses or hides itself.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import android.content.Context;
import android.widget.ImageView;

import com.veldatia.forcemanager.client.specifics.ResultPhoneInfo;
import com.veldatia.forcemanager.ui.presenter.ContactInfo;

public interface FloatingCallViewServiceView {


    ImageView getIconView();
    ImageView getSmallIconView();

    void setUpCompanyActionsViews(ResultPhoneInfo resultPhoneInfo);

    void setUpContactActionsViews(ResultPhoneInfo resultPhoneInfo);

    void setUpUnknown(ResultPhoneInfo result);

    void setUpContactAndCompanyActionsViews(ResultPhoneInfo result);

    void setUpHideActionsViews();

    void showLoading();

    void hideLoading();

    void setUpUserActionsViews(ResultPhoneInfo result);

    void setData(Context context, ContactInfo contactInfo);

    void close();

    void collapse();

    void hide();
}

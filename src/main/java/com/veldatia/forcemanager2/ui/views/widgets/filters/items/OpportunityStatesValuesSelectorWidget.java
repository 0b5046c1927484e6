/*
 * Reuses the activities value selector for opportunity states. isOpportunityStateWidget reports
 * true, and the dialog presenter is built from this widget's context, the requested list type and
 * the widget itself as its view.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.content.Context;
import android.util.AttributeSet;

import com.veldatia.forcemanager2.ui.views.presenters.filters.DialogValueListPresenter;

public class OpportunityStatesValuesSelectorWidget extends ActivitiesValuesSelectorWidget {

    public OpportunityStatesValuesSelectorWidget(Context context) {
        super(context);
    }

    public OpportunityStatesValuesSelectorWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpportunityStatesValuesSelectorWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected DialogValueListPresenter getDialogValueListPresenter(String listType) {
        return new DialogValueListPresenter(getContext(), listType, this);
    }

    @Override
    protected boolean isOpportunityStateWidget() {
        return true;
    }
}

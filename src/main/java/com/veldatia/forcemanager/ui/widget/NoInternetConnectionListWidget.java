/*
 * Shows a no-connection message inside a list and is built on view binding. createViewBinding
 * inflates the layout into this widget and keeps its message TextView. setNoConnectionMessageKey
 * later fills that view with the text StringsManager returns for a string key.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.WidgetListNoInternetConnectionBinding;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class NoInternetConnectionListWidget extends BaseWidget<WidgetListNoInternetConnectionBinding> {
    /**
     * Annotated for Butter Knife, and also assigned directly from the binding in
     * createViewBinding.
     */
    @BindView(R.id.widget_no_internet_connection_list_message)
    TextView noConnectionMessage;

    public NoInternetConnectionListWidget(Context context) {
        super(context);
    }

    public NoInternetConnectionListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoInternetConnectionListWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoInternetConnectionListWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected WidgetListNoInternetConnectionBinding createViewBinding(LayoutInflater inflater) {
        // attachToRoot true inflates the layout straight into this widget.
        WidgetListNoInternetConnectionBinding viewBinding = WidgetListNoInternetConnectionBinding.inflate(inflater, this, true);
        noConnectionMessage = viewBinding.widgetNoInternetConnectionListMessage;
        return viewBinding;
    }

    public int getLayout() {
        return R.layout.widget_list_no_internet_connection;
    }

    @Override
    public boolean hasPermission() {
        // Always true, so this widget is never hidden for lack of permission.
        return true;
    }

    /**
     * Needs createViewBinding to have run, since that is where noConnectionMessage is assigned.
     */
    public void setNoConnectionMessageKey(int stringKey) {
        noConnectionMessage.setText(StringsManager.getString(getContext(), stringKey));
    }
}

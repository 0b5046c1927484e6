/*
 * Shows a no-connection message in a view binding whose text callers can set from a string key. It
 * has no presenter logic and requires no permission.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.databinding.WidgetNoInternetConnectionBinding;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class NoInternetConnectionWidget
        extends BaseWidget<WidgetNoInternetConnectionBinding> {
    android.widget.TextView noConnectionMessage;

    public NoInternetConnectionWidget(Context context) {
        super(context);
    }

    public NoInternetConnectionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoInternetConnectionWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected WidgetNoInternetConnectionBinding createViewBinding(LayoutInflater inflater) {
        return WidgetNoInternetConnectionBinding.inflate(inflater, this, true);
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Resolves the key, together with the given params, through StringsManager and replaces the
     * message text on each call.
     */
    public void setNoConnectionMessageKey(int key, CharSequence... params){
        binding.widgetNoInternetConnectionMessage.setText(StringsManager.getString(getContext(), key, params));
    }

    /**
     * See the basic permissions completed in the validation.
     *
     * @return true if we has permission
     */
    @Override
    public boolean hasPermission() {
        // Always true, so the widget is available to every user.
        return true;
    }
}

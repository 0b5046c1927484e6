/*
 * Connection-error banner that sets its text to the localized server-connection error once
 * inflated. getView inflates widget_error_connection without attaching it and returns the inner
 * row view as this type, and setText lets callers replace the message.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class ErrorConnectionWidget extends LinearLayout implements View.OnClickListener {

    private TextView title;

    public ErrorConnectionWidget(Context context) {
        super(context);
    }

    public ErrorConnectionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorConnectionWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static ErrorConnectionWidget getView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.widget_error_connection, container, false);
        // The view with this id must be an ErrorConnectionWidget in the layout, or the cast fails.
        return (ErrorConnectionWidget) view.findViewById(R.id.widget_error_connection_row);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        title = (TextView) findViewById(R.id.widget_error_connection_row_text);
        if (title != null) {
            title.setText(StringsManager.getString(App.getAppContext(), R.string.key_error_server_connection));
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void setText(String text) {
        // title is bound only in onFinishInflate, so this needs an inflated layout containing
        // widget_error_connection_row_text.
        title.setText(text);
    }
}

/*
 * Empty-state variant for the long-tail users list. getView inflates its own layout and returns
 * the widget found by id. onFinishInflate lets the parent run its setup, then overwrites the
 * message with a fixed add-user help text.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class EmptyLongTailUsersWidget extends EmptyEntitiesWidget {

    /**
     * Separate from the parent's private title field, though both end up holding the same text
     * view after lookup.
     */
    private TextView title;

    public EmptyLongTailUsersWidget(@NonNull Context context) {
        super(context);
    }

    public EmptyLongTailUsersWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyLongTailUsersWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The layout's widget_no_result_row view must be of this class; otherwise the generic
     * findViewById return fails here with ClassCastException.
     */
    public static EmptyLongTailUsersWidget getView(LayoutInflater mInflator, ViewGroup parent){
        View container = mInflator.inflate(R.layout.widget_longtail_users_no_result, parent, false);
        return container.findViewById(R.id.widget_no_result_row);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.widget_no_result_row_text);
        // Runs after the parent has set its null titleTxt, so this text wins. It is resolved with
        // the application context, not the view's context.
        title.setText(StringsManager.getString(App.getAppContext(),R.string.key_label_add_user_helptext_empty));
    }
}

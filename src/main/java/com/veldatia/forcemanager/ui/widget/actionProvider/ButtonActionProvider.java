/*
 * Action provider whose action view is a single Button inflated from a layout. The button is
 * labelled with the sync string and wired to the stored click listener, and then config() notifies
 * the callback.
 */
package com.veldatia.forcemanager.ui.widget.actionProvider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class ButtonActionProvider extends BaseActionProvider {
    Button view;
    /**
     * The listener is applied only in onCreateActionView, so it must be set before the view is
     * created to reach the button.
     */
    View.OnClickListener listener;
    protected final Context mContext;

    public ButtonActionProvider(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public View onCreateActionView() {
        view = (Button) LayoutInflater.from(mContext).inflate(R.layout.button_action_provider, null);
        view.setText(getText());
        view.setOnClickListener(listener);
        config();
        return view;
    }

    public int getId() {
        // Returns -1 until onCreateActionView has created the button.
        return view != null ? view.getId() : -1;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public String getText() {
        return StringsManager.getString(mContext, R.string.key_action_sync);
    }
}

/*
 * Draws an action-bar button with a numeric badge. setTotal stores a count that onCreateActionView
 * applies once. setNotification shows the number when it is positive and hides the badge
 * otherwise. The click listener must be set through setListener before the view is created, since
 * it is attached only there.
 */
package com.veldatia.forcemanager.ui.widget.actionProvider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldatia.forcemanager.R;

public class NotificationActionProvider extends BaseActionProvider {

    View view;
    View.OnClickListener clickListener;
    TextView notification;
    private int total = 0;

    private final Context mContext;

    public NotificationActionProvider(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateActionView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.notification_action_provider, null);
        notification = (TextView) view.findViewById(R.id.notification);
        // The badge starts hidden; setNotification(total) just below decides whether it appears.
        notification.setVisibility(View.GONE);
        view.setOnClickListener(clickListener);
        setNotification(total);
        config();
        return view;
    }

    /**
     * Valid only after onCreateActionView, because `view` is null before that.
     */
    public int getId() {
        return view.getId();
    }

    public void setListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Only stores the count; a badge that is already shown changes only through setNotification.
     */
    public void setTotal(int value) {
        total = value;
    }

    /**
     * Needs the action view to exist first. For example, 3 shows "3", while 0 or a negative value
     * hides the badge.
     */
    public void setNotification(int value) {
        if (value > 0) {
            notification.setVisibility(View.VISIBLE);
            notification.setText(String.valueOf(value));
        } else {
            notification.setVisibility(View.GONE);
        }
    }
}

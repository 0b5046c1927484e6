/*
 * Draws a share icon that, on click, passes the stored Activity and the bound model's entity type,
 * id and SQL id to EntitiesManager.shareEntity. It reuses the follow_action_provider layout and
 * replaces the image with ic_share. setModel must be called before the first click, and
 * setActivity should be too.
 */
package com.veldatia.forcemanager.ui.widget.actionProvider;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.interfaces.IModel;

public class ShareActionProvider extends BaseActionProvider implements View.OnClickListener {
    private final Context mContext;

    private Activity activity;
    private boolean isRunning = false;
    ImageView view;
    IModel iModel;

    public ShareActionProvider(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateActionView() {
        // Uses the follow button's layout, so its root must be an ImageView for this cast.
        view = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.follow_action_provider, null);
        view.setOnClickListener(this);

        configView();
        config();

        return view;
    }

    public void setModel(IModel entity) {
        iModel = entity;
    }

    public void setActivity(Activity value) {
        activity = value;
    }

    private void configView() {
        view.setImageResource(R.drawable.ic_share);
    }

    @Override
    public void onClick(View v) {
        // Dereferences iModel directly, so a click before setModel throws a NullPointerException.
        EntitiesManager.getInstance().shareEntity(activity, iModel.getEntityType(), iModel.getId(), iModel.getSqlId());
    }
}

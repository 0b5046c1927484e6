/*
 * Draws a flag button that toggles whether the bound Company, Expediente or SalesOrder is
 * followed. setModel reads the current follow flag, so call it before the view is created to get
 * the right initial icon. A click flips the flag, updates the icon, queues a follow request with
 * ManagerPendingSoap, writes the flag back onto the model, stores the model through EntitiesCache
 * and shows a toast.
 */
package com.veldatia.forcemanager.ui.widget.actionProvider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ManagerPendingSoap;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.SalesOrder;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ToastUtils;

public class FollowActionProvider extends BaseActionProvider implements View.OnClickListener {
    private final Context mContext;

    /**
     * For any IModel other than the three handled types, setModel leaves this at its previous
     * value.
     */
    boolean follow = false;
    ImageView view;
    IModel iModel;

    public FollowActionProvider(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateActionView() {
        // The layout's root must be an ImageView for this cast to succeed.
        view = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.follow_action_provider, null);
        view.setOnClickListener(this);

        configView();
        config();

        return view;
    }

    public void setModel(IModel entity) {
        // The entity is kept for the click handler, which needs it to be non-null.
        iModel = entity;
        if (iModel instanceof Company) {
            follow = ((Company) entity).isFollowed();
        } else if (iModel instanceof Expediente) {
            follow = ((Expediente) entity).isFollowed();
        } else if (iModel instanceof SalesOrder) {
            follow = ((SalesOrder) entity).isFollowed();
        }
    }

    private void configView() {
        view.setImageResource(follow ? R.drawable.ic_flag : R.drawable.ic_flag_outline);
    }

    @Override
    public void onClick(View v) {
        try {
            // Any exception in this sequence is logged and swallowed; steps already done, such as
            // the toggled flag and icon, stay as they are.
            follow = !follow;
            configView();
            // The request is built with the entity type and server id as strings; the pending
            // entry is keyed by entity type and local SQL id.
            ManagerPendingSoap.addPendingSoap(mContext, iModel.getEntityType(), iModel.getSqlId(),
                    SoapManager.doFollowEntity(String.valueOf(iModel.getEntityType()), follow, String.valueOf(iModel.getId())));
            // The models store the flag as an int, 1 for followed and 0 for not.
            if (iModel instanceof Company) {
                ((Company) iModel).setFollowed(follow ? 1 : 0);
            } else if (iModel instanceof Expediente) {
                ((Expediente) iModel).setFollowed(follow ? 1 : 0);
            } else if (iModel instanceof SalesOrder) {
                ((SalesOrder) iModel).setFollowed(follow ? 1 : 0);
            }
            EntitiesCache.createEntity(mContext, iModel, true);
            ToastUtils.makeTextAndShowShort(getContext(), follow ?
                    R.string.key_succes_following : R.string.key_succes_unfollowing);
        } catch (Exception e) {
            DebugLog.e("FollowActionProvider", e.getMessage());
        }
    }
}

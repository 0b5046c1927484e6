/*
 * Lists campaign view models, passing the model code given by the caller to the base adapter
 * instead of overriding getEntityModel. All row binding is left to CampaignViewHolder, which
 * receives the context and the inflated RowCampaignBinding.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.veldatia.forcemanager.databinding.RowCampaignBinding;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.BaseViewHelper;
import com.veldatia.forcemanager2.ui.adapter.viewHolder.CampaignViewHolder;
import com.veldatia.forcemanager2.ui.model.CampaignViewModel;

public class CampaignsCursorAdapter extends BaseIModelAdapter<CampaignViewModel> {
    public CampaignsCursorAdapter(Context context, int modelo) {
        super(context, modelo);
    }

    @NonNull
    @Override
    public BaseViewHelper<CampaignViewModel> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RowCampaignBinding binding = RowCampaignBinding.inflate(mInflater, parent, false);
        return new CampaignViewHolder(context, binding);
    }
}

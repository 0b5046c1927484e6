/*
 * Shows a company header on a magic card: fillWidgetFields writes the company name, a type line
 * with the optional rating and a campaign label, then makes the whole widget open the company
 * detail screen. The close icon and closeMagicCard both record a tracking event and notify the
 * CardEventsListener registered through setCloseListener, if there is one. initWith with a name
 * shows that name at once while the presenter loads the entity.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.WidgetMagicHeaderBinding;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.base.BaseMagicCardWidget;

import java.util.List;

public class MagicAgendaHeaderWidget extends BaseMagicCardWidget<Company, WidgetMagicHeaderBinding> {
    /**
     * Null until setCloseListener is called; while null, closing only writes a debug log.
     */
    CardEventsListener closeListener;

    public MagicAgendaHeaderWidget(@NonNull Context context) {
        super(context);
    }

    public MagicAgendaHeaderWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicAgendaHeaderWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected WidgetMagicHeaderBinding createViewBinding(LayoutInflater inflater) {
        // Inflated with attachToParent set to true, so the base class sees a parent on the root
        // and does not add it a second time.
        return WidgetMagicHeaderBinding.inflate(inflater, this, true);
    }

    @Override
    protected void configViews() {
        super.configViews();
        binding.ivMagicCardClose.setOnClickListener(view -> {
            closeMagicCard();
        });
    }

    public void closeMagicCard() {
        // The tracking event is sent before the listener check, so it is recorded even when no
        // listener is registered.
        TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getCloseMagicCardEvent(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        if (closeListener != null) {
            closeListener.onCardClose();
        } else {
            Log.d(TAG, "CardEventsListener is null");
        }
    }

    @Override
    public void fillWidgetFields(Company model) {
        setCompanyInfo(model);
        setCampaignInfo(model);

        // Each call replaces the widget's click listener, so a tap opens the company filled most
        // recently, using its id and SQL id.
        setOnClickListener(view -> {
            TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getMagicCardCompanyHeaderClickedEvent(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
            Intent intent = CompanyDetailActivity.newInstance(getContext(), model.getId(), model.getSqlId());
            getContext().startActivity(intent);
        });

        // Runs last so it checks the text just written for this company.
        hideEmptyFields();
    }

    private void setCompanyInfo(Company company) {
        String companyAccountName = company.getNombre();
        setCompanyName(companyAccountName);

        String companyType = company.getTipoEmpresa();
        String companyEvaluation = company.getCalificacion();
        // With type "Client" and rating "A" the line reads "Client, A "; with an empty rating only
        // the type is shown.
        if (!TextUtils.isEmpty(companyEvaluation)) {
            companyType += ", " + companyEvaluation + " ";
        }
        binding.tvMagicAccountType.setText(companyType);
    }

    public void setCompanyName(String companyAccountName) {
        binding.tvMagicAccountName.setText(companyAccountName);
    }

    private void setCampaignInfo(Company company) {
        List<Campaign> campaigns = company.getValidCampaigns();
        // An empty list hides the label, so text from an earlier company is not shown.
        if (!campaigns.isEmpty()) {
            binding.tvCampaignName.setVisibility(VISIBLE);
            int campaignsSize = campaigns.size();
            if (campaignsSize == 1) {
                String campaignTitle = campaigns.get(0).getTitle();
                binding.tvCampaignName.setText(campaignTitle);
            } else {
                // With three campaigns the text "3" is passed as the argument of the count label
                // key instead of listing the titles.
                String campaignsText = String.valueOf(campaignsSize);
                binding.tvCampaignName.setTextKey(R.string.key_label_n_campaigns, campaignsText);
            }
        } else {
            binding.tvCampaignName.setVisibility(GONE);
        }
    }

    @Override
    public void hideEmptyFields() {
        binding.tvMagicAccountName.invisibleIfEmpty();
        binding.tvMagicAccountType.invisibleIfEmpty();
    }

    public void setCloseListener(CardEventsListener listener) {
        closeListener = listener;
    }

    /**
     * The name is set before the presenter call, so the header already has text while the entity
     * loads.
     */
    public void initWith(String name, int idEntity, String typeEntity) {
        setCompanyName(name);
        presenter.initWith(idEntity, typeEntity);
    }
}

/*
 * Detail section that lists an activity's campaigns as clickable rows and hands answers back to a
 * caller. init creates a CampaignAnswerPresenter, rebuilds the container with a title and at most
 * ten CampaignItemRow views, and makes the widget visible only if something was added. A row click
 * goes to the presenter, which requests that campaign's answers. Results come back through
 * onCampaignQuestionAnswer, which is forwarded to the listener given to init, or through
 * onActivityResult, which recounts answered questions per campaign and calls init again. init must
 * run before clicks or results arrive, because both use the presenter.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.CampaignsListDetailBinding;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.campaigns.CampaignQuestionAnswer;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.fragments.CampaignQuestionAnswerCrudFragment;
import com.veldatia.forcemanager.ui.interfaces.CampaignListDetailWidgetView;
import com.veldatia.forcemanager.ui.presenter.CampaignAnswerPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.ArrayList;

public class UICampaignListDetailWidget extends BaseWidget<CampaignsListDetailBinding> implements CampaignItemRow.OnCampaignClickListener, CampaignListDetailWidgetView {
    android.widget.LinearLayout container;

    private CampaignAnswerPresenter presenter;
    private OnCampaignQuestionAnswerListener listener;

    public UICampaignListDetailWidget(Context context) {
        super(context);
    }

    @Override
    protected CampaignsListDetailBinding createViewBinding(LayoutInflater inflater) {
        // Inflates the layout with this widget as parent and attaches it, so the container used by
        // init is a child of this view.
        return CampaignsListDetailBinding.inflate(inflater, this, true);
    }

    public UICampaignListDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UICampaignListDetailWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean hasPermission() {
        // Delegates to PermissionsManager.allowedRoot with the fixed value 43.
        return PermissionsManager.allowedRoot(getContext(), 43);
    }

    /**
     * Each call replaces the presenter and listener and rebuilds every row from the current
     * campaigns. It only ever sets the widget to VISIBLE and never hides it.
     */
    public void init(final Activities activities, final OnCampaignQuestionAnswerListener listener) {
        this.listener = listener;
        presenter = new CampaignAnswerPresenter(this, activities);

        // Elimina todas las vistas existentes del contenedor
        binding.containerCampaignRowDetail.removeAllViews();

        // With no campaigns the container stays empty; not even the title is added.
        if (!activities.getCampaigns().isEmpty()) {
            try {
                // Añadir título
                binding.containerCampaignRowDetail.addView(UITitle.getView(getContext(), StringsManager.getString(getContext(), R.string.key_title_campaigns)));

                // Limitar el número de campañas mostradas
                int maxCampaigns = Math.min(activities.getCampaigns().size(), 10);

                for (int i = 0; i < maxCampaigns; i++) {
                    IModel model = activities.getCampaigns().get(i);
                    try {
                        // The cast expects every campaign entry to be a Campaign. A null result
                        // means that row failed and was logged, so it is skipped and the loop goes
                        // on.
                        View campaignItem = getCampaignItem((Campaign) model, activities, this);
                        if (campaignItem != null) {
                            binding.containerCampaignRowDetail.addView(campaignItem);
                        }
                    } catch (OutOfMemoryError e) {
                        // Si hay problemas de memoria, salir
                        Log.e("UICampaignListDetailWidget", "OutOfMemoryError creating campaign item " + i, e);
                        // getCampaignItem catches its own out-of-memory errors, so this one comes
                        // from adding the view. It stops further rows but keeps the ones already
                        // added.
                        break;
                    }
                }

                // Mostrar el widget solo si se añadió alguna vista
                if (binding.containerCampaignRowDetail.getChildCount() != 0) {
                    // The title is a child too, so the widget becomes visible once the title is
                    // added, even if every row failed.
                    this.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                // Any other failure leaves whatever was already added and the current visibility
                // unchanged.
                Log.e("UICampaignListDetailWidget", "Error initializing campaign widget", e);
            }
        }
    }

    private View getCampaignItem(Campaign campaign, Activities activities, CampaignItemRow.OnCampaignClickListener listener) {
        try {
            CampaignItemRow view = new CampaignItemRow(getContext());
            // Passing this widget as the click listener routes row taps to onCampaignClick.
            view.init(campaign, activities, listener, true);
            return view;
        } catch (OutOfMemoryError e) {
            Log.e("UICampaignListDetailWidget", "OutOfMemoryError creating campaign item", e);
            return null;
        } catch (Exception e) {
            Log.e("UICampaignListDetailWidget", "Error creating campaign item", e);
            return null;
        }
    }

    @Override
    public void onCampaignClick(Campaign campaign, CampaignItemRow campaignItemRow) {
        // presenter is null until init has run.
        presenter.requestCampaignsAnswers(campaign, campaignItemRow);
    }

    @Override
    public void onCampaignQuestionAnswer(Campaign campaign, ArrayList<CampaignQuestionAnswer> answers) {
        listener.onCampaignQuestionAnswer(campaign, answers);
    }

    @Override
    public void initPresenter() {
    }

    public interface OnCampaignQuestionAnswerListener {
        void onCampaignQuestionAnswer(Campaign campaign, ArrayList<CampaignQuestionAnswer> answers);
    }

    /**
     * The title is counted as a child, so this returns false whenever init added anything.
     */
    public boolean isEmpty() {
        return binding.containerCampaignRowDetail.getChildCount() == 0;
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // Results without the QUESTION_ARGS extra are ignored, and the list is not rebuilt.
        if (data != null && data.getExtras() != null && data.hasExtra(CampaignQuestionAnswerCrudFragment.QUESTION_ARGS)) {
            ArrayList<CampaignQuestionAnswer> answers = (ArrayList<CampaignQuestionAnswer>) data.getSerializableExtra(CampaignQuestionAnswerCrudFragment.QUESTION_ARGS);

            // Obtener la actividad seleccionada del presenter
            Activities activities = presenter.getActivities();

            // Actualizar el modelo directamente con las respuestas
            if (activities != null) {
                // For each campaign, counts the answered entries whose campaign id matches and
                // writes the running count after each matching answer, so the last write is the
                // total. Example: answers for one campaign flagged answered, unanswered, answered
                // leave 2. A campaign with no matching answer keeps its previous total.
                for (Campaign campaign : activities.getCampaigns()) {
                    int totalAnswers = 0;
                    for (CampaignQuestionAnswer answer : answers) {
                        // getCampaignId is unboxed here, so an answer with a null campaign id
                        // throws.
                        if (campaign.getId() == answer.getCampaignId().intValue()) {
                            if (answer.isAnswered())
                                totalAnswers++;

                            campaign.setmTotalAnswers(totalAnswers);
                        }
                    }
                }
            }

            // Re-inicializar con los datos actualizados
            init(activities, listener);
        }
    }
}

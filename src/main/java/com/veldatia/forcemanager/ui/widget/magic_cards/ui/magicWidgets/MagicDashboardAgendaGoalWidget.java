/*
 * Inflates a layout holding a SlowViewPager, fills it through a MagicCardPagerAdapter, and creates
 * a presenter that reports back through this view interface. setData has the adapter rebuild its
 * KPI page and asks the presenter for agendas. Those agendas arrive in initMagicCard and are added
 * to the adapter. The remaining public methods pass listeners and lifecycle calls on to the pager
 * or the adapter.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldatia.forcemanager.databinding.WidgetMagicDashboardAgendaGoalsBinding;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.OnClickWithFilter;
import com.veldatia.forcemanager.ui.widget.custom.SlowViewPager;
import com.veldatia.forcemanager.ui.widget.magic_cards.presenters.implementations.MagicDashboardAgendaGoalPresenter;
import com.veldatia.forcemanager.ui.widget.magic_cards.presenters.interfaces.IMagicDashboardAgendaGoalPresenter;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.agenda.adapters.MagicCardPagerAdapter;
import com.veldatia.forcemanager.ui.widget.magic_cards.views.MagicDashboardAgendaGoalsPresenterView;

import java.util.List;

/**
 * Dashboard pager: the KPI page, then the magic card of the next agenda event.
 */
public class MagicDashboardAgendaGoalWidget extends LinearLayout implements MagicDashboardAgendaGoalsPresenterView {

    /**
     * Public so hosts can reach the pager directly; it is the same instance that
     * setCustomViewPagerScrollingListener configures.
     */
    public SlowViewPager customViewPager;
    private MagicCardPagerAdapter adapter;
    private IMagicDashboardAgendaGoalPresenter presenter;

    public MagicDashboardAgendaGoalWidget(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MagicDashboardAgendaGoalWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MagicDashboardAgendaGoalWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        WidgetMagicDashboardAgendaGoalsBinding binding = WidgetMagicDashboardAgendaGoalsBinding.inflate(LayoutInflater.from(context), this, true);
        customViewPager = binding.customHorizontalPager;
        adapter = new MagicCardPagerAdapter(context);
        customViewPager.setAdapter(adapter);
        // Created after the adapter, which initMagicCard needs when the presenter's results
        // arrive.
        presenter = new MagicDashboardAgendaGoalPresenter(this);
    }

    /**
     * Reloads the KPI page (from local data when offlineMode) and the agenda cards.
     */
    public void setData(boolean offlineMode) {
        adapter.refreshKpisWidget(offlineMode);
        // The agendas come back through initMagicCard.
        presenter.getAgendas();
    }

    @Override
    public void initMagicCard(List<Agenda> agendas) {
        adapter.addAgendas(agendas);
    }

    public void setCustomViewPagerScrollingListener(SlowViewPager.OnScrollDetected listener) {
        customViewPager.setOnScrollDetected(listener);
    }

    /**
     * The adapter holds the listener and passes it to the pages it builds.
     */
    public void setCognitiveListener(OnClickWithFilter cognitiveListener) {
        adapter.setCognitiveListener(cognitiveListener);
    }

    public MagicAgendaHeaderWidget getMagicAgendaHeaderWidget() {
        return adapter.getMagicAgendaHeaderWidget();
    }

    public void headerOnClick() {
        adapter.headerOnClick();
    }

    /**
     * The host calls this when its own lifecycle ends; it is forwarded to the adapter.
     */
    public void onDestroy() {
        adapter.onDestroy();
    }
}

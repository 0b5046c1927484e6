/*
 * Feeds a ViewPager with at most two pages: a KPI widget that is always first, then one magic card
 * for the first agenda in the list. refresh rebuilds the page list. It keeps the existing card
 * while the first agenda's id is unchanged; otherwise it builds an online-meeting card or a plain
 * agenda card. Each page object is its own view. Because getItemPosition always returns
 * POSITION_NONE, every notifyDataSetChanged makes the pager rebuild all pages. Closing the card
 * records its agenda id in settings, drops that agenda and promotes the next one.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.agenda.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.OnClickWithFilter;
import com.veldatia.forcemanager.ui.widget.KpisWidget;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.agenda.AgendaMagicCard;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.agenda.OnlineMeetingMagicCard;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.base.BaseAgendaMagicCard;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.base.BaseMagicCardWidget;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicAgendaHeaderWidget;

import java.util.ArrayList;
import java.util.List;

public class MagicCardPagerAdapter extends PagerAdapter implements BaseMagicCardWidget.CardEventsListener {

    /**
     * Card for agendas[0]; null before the first refresh with agendas and right after a close.
     */
    private BaseAgendaMagicCard magicCard;
    private Context context;
    private List<Agenda> agendas;
    private List<IPagerItem> items;
    private KpisWidget mKpisWidget;
    public OnClickWithFilter cognitiveListener;

    public MagicCardPagerAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.agendas = new ArrayList<>();
    }

    /**
     * The adapter keeps its own list, so later changes to the caller's list are not seen until
     * addAgendas is called again.
     */
    public void addAgendas(List<Agenda> agendas) {
        this.agendas.clear();
        this.agendas.addAll(agendas);
        refresh();
    }

    public void refresh() {
        items.clear();
        // The KPI widget is created once and reused by every refresh.
        if (mKpisWidget == null) {
            mKpisWidget = new KpisWidget(context);
        }
        items.add(mKpisWidget);
        if (!agendas.isEmpty()) {
            // Only the first agenda gets a card; later agendas wait until the ones before them are
            // closed.
            recreateMagicCardIfNeeded(agendas.get(0));
            items.add(magicCard);
        }
        notifyDataSetChanged();
    }

    private void recreateMagicCardIfNeeded(Agenda agenda) {
        if (!isSameAgendaThanInMagicCard(agenda)) {
            createMagicCard(agenda);
        }
    }

    private boolean isSameAgendaThanInMagicCard(Agenda agenda) {
        if (magicCard == null) return false;
        Agenda agendaInCard = magicCard.getAgenda();
        // Cards match by agenda id; a card with no agenda counts as different and gets replaced.
        return agendaInCard != null && agendaInCard.getId() == agenda.getId();
    }

    private void createMagicCard(Agenda agenda) {
        if(agenda.isOnlineMeeting()) {
            magicCard = new OnlineMeetingMagicCard(context);
        } else {
            // The cognitive listener is captured here, so setCognitiveListener affects only cards
            // created after that call.
            magicCard = new AgendaMagicCard(context, cognitiveListener);
        }
        // The adapter receives close events, which lead to onCardClose.
        magicCard.setCardEventsListener(this);
    }

    public void refreshKpisWidget(boolean offlineMode) {
        // Before the first refresh there is no widget, and the call does nothing.
        if (mKpisWidget != null) {
            mKpisWidget.setOfflineMode(offlineMode);
            mKpisWidget.resetView();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on each change, which is how
        // a replaced card gets swapped in.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so identity is the test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IPagerItem item = items.get(position);
        // A card is initialised with the first agenda's id each time the pager instantiates it.
        if (item instanceof BaseAgendaMagicCard) {
            ((BaseAgendaMagicCard) item).initWith(16, agendas.get(0).getId());
        }
        container.addView((View) item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onCardClose() {
        // Example: closing the card for agenda 42 stores "42", removes that agenda and clears the
        // card. refresh then builds a card for the next agenda, or leaves only the KPI page.
        Settings.addMagicCardClosedId(String.valueOf(agendas.get(0).getId()));
        agendas.remove(0);
        magicCard = null;
        refresh();
    }

    public void onDestroy() {
        if (getCount() > 0) {
            // Only magic cards get onDestroy; the KPI widget is left as is.
            for (IPagerItem item : items) {
                if (item instanceof BaseAgendaMagicCard) {
                    ((BaseAgendaMagicCard) item).onDestroy();
                }
            }
        }
    }

    public void headerOnClick() {
        // Online-meeting cards ignore header and check-in clicks. getMagicAgendaHeaderWidget
        // returns null for them and when there is no card.
        if (isMagicCardAnAgenda()) {
            ((AgendaMagicCard) magicCard).headerOnClick();
        }
    }

    protected boolean isMagicCardAnAgenda() {
        return magicCard instanceof AgendaMagicCard;
    }

    public void checkInOnClick() {
        if (isMagicCardAnAgenda()) {
            ((AgendaMagicCard) magicCard).checkInOnClick();
        }
    }

    public MagicAgendaHeaderWidget getMagicAgendaHeaderWidget() {
        return isMagicCardAnAgenda() ? ((AgendaMagicCard) magicCard).getMagicAgendaHeaderWidget() : null;
    }

    public void setCognitiveListener(OnClickWithFilter cognitiveListener) {
        this.cognitiveListener = cognitiveListener;
    }
}

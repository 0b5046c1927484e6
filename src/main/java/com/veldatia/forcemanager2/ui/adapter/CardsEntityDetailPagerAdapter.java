/*
 * Renders a list of entity detail cards in a RecyclerView, choosing a layout by the runtime class
 * of each item: NextEvents items become next-event cards and AlertWarning items become warning
 * cards. Listeners set on the adapter are handed to the card widgets at bind time. The most
 * recently bound warning widget is kept so callers can reach it through getWarningCard.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.AlertWarning;
import com.veldatia.forcemanager.model.EntityDetailCard;
import com.veldatia.forcemanager.model.NextEvents;
import com.veldatia.forcemanager.ui.widget.CompanyDetailWidget;
import com.veldatia.forcemanager.ui.widget.IAgendaWidget;
import com.veldatia.forcemanager.ui.widget.IWarningWidget;
import com.veldatia.forcemanager.ui.widget.NextEventsCardWidget;
import com.veldatia.forcemanager.ui.widget.WarningCardWidget;

import java.util.ArrayList;

public class CardsEntityDetailPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_NEXT_EVENTS = 0;
    private static final int VIEW_TYPE_ALERT_WARNING = 1;

    private final Context context;
    /**
     * The caller's list is kept, not copied, so the item count and binding follow its current
     * contents.
     */
    private final ArrayList<EntityDetailCard> list;
    private LayoutInflater inflater;
    private IAgendaWidget listenerAgendaWidget;
    private IWarningWidget listenerWarningWidget;
    private WarningCardWidget warningCard;

    public CardsEntityDetailPagerAdapter(@NonNull Context context, @NonNull ArrayList<EntityDetailCard> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Any item that is neither NextEvents nor AlertWarning throws, so the list may hold only these
     * two card types.
     */
    @Override
    public int getItemViewType(int position) {
        if(list.get(position) instanceof NextEvents) {
            return VIEW_TYPE_NEXT_EVENTS;
        } else if(list.get(position) instanceof AlertWarning) {
            return VIEW_TYPE_ALERT_WARNING;
        } else {
            throw new IllegalArgumentException("Unknown view type at position " + position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_TYPE_NEXT_EVENTS) {
            View view = inflater.inflate(R.layout.next_event_page, parent, false);
            return new NextEventsViewHolder(view);
        } else if (viewType == VIEW_TYPE_ALERT_WARNING) {
            View view = inflater.inflate(R.layout.warning_card_page, parent, false);
            return new AlertWarningViewHolder(view);
        } else {
            throw new IllegalArgumentException("Invalid view type: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof NextEventsViewHolder) {
            NextEvents element = (NextEvents) list.get(position);
            ((NextEventsViewHolder) viewHolder).bind(element);
        } else if (viewHolder instanceof AlertWarningViewHolder) {
            AlertWarning element = (AlertWarning) list.get(position);
            ((AlertWarningViewHolder) viewHolder).bind(element);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Listeners are read only when a card binds, so they must be set before binding; cards already
     * bound keep the previous listener until they are rebound.
     */
    public void setListenerAgendaWidget(IAgendaWidget listener) {
        this.listenerAgendaWidget = listener;
    }

    /**
     * Accepts a CompanyDetailWidget and stores it as the IWarningWidget that warning cards
     * receive.
     */
    public void setListenerWarningWidget(CompanyDetailWidget listener) {
        this.listenerWarningWidget = listener;
    }

    /**
     * Null until a warning card has been bound; with several warning items it holds whichever was
     * bound last.
     */
    public WarningCardWidget getWarningCard() {
        return warningCard;
    }

    class NextEventsViewHolder extends RecyclerView.ViewHolder {

        private final NextEventsCardWidget widget;

        public NextEventsViewHolder(@NonNull View itemView) {
            super(itemView);
            widget = (NextEventsCardWidget) itemView;
        }

        public void bind(NextEvents page) {
            widget.setListenerAgendaWidget(listenerAgendaWidget);
            widget.setData(page);
        }
    }

    class AlertWarningViewHolder extends RecyclerView.ViewHolder {

        private final WarningCardWidget widget;

        public AlertWarningViewHolder(@NonNull View itemView) {
            super(itemView);
            widget = (WarningCardWidget) itemView;
        }

        public void bind(AlertWarning page) {
            warningCard = widget;
            widget.setWarningWidgetListener(listenerWarningWidget);
            widget.setData(page.getDescripcion());
        }
    }
}

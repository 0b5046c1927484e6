/*
 * Agenda card that fills its header, event, location and check-in widgets from one Agenda, and
 * routes button taps to contacts, scheduling and route navigation. fillWidgetFields caches the ids
 * and coordinates that the click handlers read later, so it must run before those handlers fire.
 * showRangeStatus and showSchedule rebind the first option button between the contacts and
 * scheduling actions and toggle the divider. Several methods cast the context to FragmentActivity,
 * so the card must be hosted in one.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.ui.agenda;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.WidgetMagicCardAgendaBinding;
import com.veldatia.forcemanager.managers.RouteDurationManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.ui.activity.EventContactsActivity;
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.OnClickWithFilter;
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.base.BaseAgendaMagicCard;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.base.BaseMagicCardWidget;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicAgendaHeaderWidget;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicCheckinWidget;

public class AgendaMagicCard extends BaseAgendaMagicCard<WidgetMagicCardAgendaBinding> implements MagicCheckinWidget.OnStateChangedListener {
    /**
     * Event ids passed to the contacts screen.
     */
    private long id;
    /**
     * Company id used for the header and the schedule breadcrumb.
     */
    private long companyId;
    private long sqlId;
    /**
     * Coordinates copied from the agenda, used for the route and pushed onto the company handed to
     * check-in.
     */
    private double latitude;
    private double longitude;
    /**
     * Only the two-argument constructor sets this; with any other constructor the schedule sheet
     * receives null.
     */
    public OnClickWithFilter cognitiveListener = null;

    public AgendaMagicCard(Context context) {
        super(context);
    }

    public AgendaMagicCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgendaMagicCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AgendaMagicCard(Context context, OnClickWithFilter cognitiveListener) {
        super(context);
        this.cognitiveListener = cognitiveListener;
    }

    @Override
    protected void configViews() {
        super.configViews();

        // Button one starts as the contacts action, and showSchedule can rebind it later.
        this.binding.widgetMagicOptionsButtonsLayout.tvMagicCardButton1.setOnClickListener(view -> onContactClicked());
    }

    @Override
    protected WidgetMagicCardAgendaBinding createViewBinding(LayoutInflater inflater) {
        WidgetMagicCardAgendaBinding binding = WidgetMagicCardAgendaBinding.inflate(inflater, this, true);

        return binding;
    }

    public void onContactClicked() {
        TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getMagicCardContactsEvent(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        getContext().startActivity(EventContactsActivity.newInstance(getContext(), id, sqlId));
    }

    @Override
    public void setCardEventsListener(BaseMagicCardWidget.CardEventsListener cardEventsEmitter) {
        this.binding.magicHeader.setCloseListener(cardEventsEmitter);
    }

    @Override
    public void fillWidgetFields(Agenda agenda) {
        super.fillWidgetFields(agenda);

        latitude = agenda.getLat();
        longitude = agenda.getLon();
        id = agenda.getId();
        sqlId = agenda.getSqlId();
        companyId = agenda.getIdEmpresa();

        this.binding.magicHeader.initWith(agenda.getEmpresa(), 1,
                String.valueOf(companyId));

        this.binding.magicEventInfo.fillWidgetFields(agenda);
        this.binding.magicLocationInfo.fillWidgetFields(agenda);

        Company company = (Company) agenda.getEmpresaBasicModel();

        // The company's coordinates are overwritten with the event's, so check-in is measured
        // against the event location. Without a company, check-in gets no data but still receives
        // this card as its state listener.
        if (company != null) {
            company.setLat(latitude);
            company.setLon(longitude);
            this.binding.widgetMagicOptionsButtonsLayout.magicCheckin.setData((FragmentActivity) getContext(), company, agenda.getStartDateTimestamp(), this.agenda);
        }

        binding.widgetMagicOptionsButtonsLayout.magicCheckin.setOnStateChangedListener(this);
    }

    @Override
    public void hideEmptyFields() {
    }

    @Override
    public void showRangeStatus(boolean inRange) {
        // In range, the button shows the contacts action and the divider is hidden; out of range,
        // only the divider is shown and the button keeps whatever action it had.
        if (inRange) {
            showSchedule(false);
            hideIcons(true);
        } else {
            hideIcons(false);
        }
    }

    @Override
    public void showRoute() {
        TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getShowRouteMagicCardEvent(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        // Opens the route in whichever travel-mode code the location widget currently reports.
        RouteDurationManager.openRoute(latitude, longitude, binding.magicLocationInfo.getModeURL(), getContext());
    }

    @Override
    public void hideIcons(boolean hide) {
        // Every call refills the location panel from the agenda before changing the divider.
        this.binding.magicLocationInfo.fillWidgetFields(agenda);
        this.binding.widgetMagicOptionsButtonsLayout.buttonsDivider.setVisibility(hide ? GONE : VISIBLE);
    }

    @Override
    public void showSchedule(boolean show) {
        if (show) {
            this.binding.widgetMagicOptionsButtonsLayout.tvMagicCardButton1.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_calendar,
                    0,
                    0);
            this.binding.widgetMagicOptionsButtonsLayout.tvMagicCardButton1.setOnClickListener(view -> onScheduleClicked());
            this.binding.widgetMagicOptionsButtonsLayout.tvMagicCardButton1.setTextKey(R.string.key_action_schedule);
        } else {
            this.binding.widgetMagicOptionsButtonsLayout.tvMagicCardButton1.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_user_management,
                    0,
                    0);
            this.binding.widgetMagicOptionsButtonsLayout.tvMagicCardButton1.setOnClickListener(view -> onContactClicked());
            this.binding.widgetMagicOptionsButtonsLayout.tvMagicCardButton1.setTextKey(R.string.key_action_to_contact);
        }
    }

    /**
     * The breadcrumb is built from the cached companyId, and the sheet receives cognitiveListener,
     * which can be null.
     */
    private void onScheduleClicked() {
        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
        entityBreadCrumb.put(1, companyId);
        entityBreadCrumb.setCurrentEntity(16, -1L);

        BottomSheetDialogManager.showAgendaCreationOptions((FragmentActivity) getContext(), entityBreadCrumb, cognitiveListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Check-in is stopped both on detach and in onDestroy; onDestroy also stops the location
        // panel.
        binding.widgetMagicOptionsButtonsLayout.magicCheckin.onStop((FragmentActivity) getContext());
    }

    @Override
    public void onDestroy() {
        this.binding.magicLocationInfo.onStop();
        this.binding.widgetMagicOptionsButtonsLayout.magicCheckin.onStop((FragmentActivity) getContext());
    }

    /**
     * Programmatic clicks that run the header's and check-in widget's own listeners.
     */
    public void headerOnClick() {
        this.binding.magicHeader.performClick();
    }

    public void checkInOnClick() {
        this.binding.widgetMagicOptionsButtonsLayout.magicCheckin.performClick();
    }

    public MagicAgendaHeaderWidget getMagicAgendaHeaderWidget() {
        return this.binding.magicHeader;
    }
}

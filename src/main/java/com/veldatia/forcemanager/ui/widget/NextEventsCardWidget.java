/*
 * Displays a card with the next agenda event, or a placeholder message when there is none, and
 * forwards taps to an IAgendaWidget listener. setData fills the date, description and owner texts
 * and records in hasEvent whether a real event is shown. configViews shows the add button only for
 * users who may create the entity, and attaches this widget as the click listener. onClick tells
 * the taps apart by view id.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.WidgetNextEventsCardBinding;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.NextEvents;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class NextEventsCardWidget
        extends BaseWidget<WidgetNextEventsCardBinding>
        implements View.OnClickListener {

    private IAgendaWidget listenerAgendaWidget;
    /**
     * Set by setData: true only when the agenda info is non-empty. onClick reads it so that
     * tapping the placeholder card does not ask the listener to show events.
     */
    private boolean hasEvent;

    public NextEventsCardWidget(Context context) {
        super(context);
    }

    public NextEventsCardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NextEventsCardWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * See the basic permissions completed in the validation.
     *
     * @return true if we has permission
     */
    @Override
    public boolean hasPermission() {
        return PermissionsManager.allowedRoot(getContext(), 16);
    }

    @Override
    protected WidgetNextEventsCardBinding createViewBinding(LayoutInflater inflater) {
        return WidgetNextEventsCardBinding.inflate(inflater, this, true);
    }

    public void setListenerAgendaWidget(IAgendaWidget listener){
        this.listenerAgendaWidget = listener;
    }

    @Override
    protected void configViews() {

        boolean hasPermission = PermissionsManager.createEntity(getContext(), 16);
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the card keeps the
        // same arrangement whatever the permission.
        binding.addEvent.setVisibility(
                hasPermission ? View.VISIBLE: View.INVISIBLE
        );

        // The dot is shown only while the owner text is non-empty; setData recomputes it after
        // changing the owner.
        binding.dot.setVisibility(TextUtils.isEmpty(binding.ownerEvent.getText().toString()) ? View.GONE : View.VISIBLE);
        binding.addEvent.setText(StringsManager.getString(getContext(), R.string.key_action_add));
        setListener();
    }

    private void setListener(){
        binding.eventInfo.setOnClickListener(this);

        // The add button gets a click listener only if it is visible at this point, so a button
        // hidden by the permission check is never wired.
        if(binding.addEvent.getVisibility() == View.VISIBLE) {
            binding.addEvent.setOnClickListener(this);
        }
    }

    public void setData(NextEvents data) {
        // data and its agenda info are dereferenced, so both must be non-null. An empty agenda
        // shows the placeholder keys and clears the owner, which hides the dot.
        if(!data.getAgendaInfoEvent().isEmpty()){
            binding.dateEvent.setText(data.getEventDate());
            binding.descriptionEvent.setText(data.getEventDescripcion());
            binding.ownerEvent.setText(data.getEventOwner());
            binding.dateEvent.setVisibility(View.VISIBLE);
            binding.descriptionEvent.setVisibility(View.VISIBLE);
            binding.ownerEvent.setVisibility(View.VISIBLE);
            hasEvent = true;
        } else {
            binding.dateEvent.setTextKey(R.string.key_label_next_events_and_tasks);
            binding.descriptionEvent.setTextKey(R.string.key_error_no_appointments_or_tasks_for_today);
            binding.ownerEvent.setText("");
            hasEvent = false;
        }

        binding.dot.setVisibility(TextUtils.isEmpty(binding.ownerEvent.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onClick(View view) {
        // Without a listener, every tap is ignored.
        if(listenerAgendaWidget != null){
            if(view.getId() == binding.addEvent.getId()){
                listenerAgendaWidget.onClickAddEventTask();
            } else if(view.getId() == binding.eventInfo.getId()){
                // Event info taps are forwarded only when a real event is shown.
                if(hasEvent){
                    listenerAgendaWidget.onClickShowEvents();
                }
            }
        }
    }
}

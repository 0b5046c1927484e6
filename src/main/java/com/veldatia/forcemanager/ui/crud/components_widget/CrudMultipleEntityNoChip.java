/*
 * Manages a list of invitee entity views and a panel that reports whether all of them are
 * available, with a button to search for a common free time; the panel appears only when the
 * enableCheckAvailabilityInvitees setting is on. Each entity view is created with this container
 * as its bridge and is registered in mapIdsView by numeric id. Adds, deletions, state changes and
 * refreshAll each rebuild the panel from that map, the allDay flag and the connection state. The
 * find button starts the time search with the selected ids, the start hour and the span from start
 * to end.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudMultipleEntityNoChipBridge;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;

public class CrudMultipleEntityNoChip extends CrudMultipleEntityBase<CrudEntityViewNoChip> implements ICrudMultipleEntityNoChipBridge {

    /**
     * Source-only marker for the argument of setState. CONNECTED and DISCONNECTED are the two
     * values setState acts on; any other value is only stored.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATES {
    }

    public static final int CONNECTED = 2;
    public static final int DISCONNECTED = 3;


    private CustomTextView findText;

    private LinearLayout layout;

    /**
     * Entity views keyed by Integer id. The map is created lazily on first use, by saveItemMap or
     * getMapIdsView.
     */
    private HashMap<Integer, CrudEntityViewNoChip> mapIdsView;
    private CrudButton findButton;
    /**
     * Last value passed to setState. It starts at 0, which matches neither constant; DISCONNECTED
     * stops refreshAll and forces the offline message.
     */
    private int state;
    /**
     * Bounds of the time window. The find launch passes hourIni and the span hourEnd - hourIni, so
     * 36000000 and 39600000 give 3600000.
     */
    private Long hourIni;
    private Long hourEnd;

    public CrudMultipleEntityNoChip(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudMultipleEntityNoChip(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudMultipleEntityNoChip(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @Override
    protected CrudEntityViewNoChip getCrudView() {
        // Each new entity view gets this container as its bridge, so it can call back into it.
        CrudEntityViewNoChip crudEntityView = CrudEntityViewNoChip.getView(getContext(), entityType);
        crudEntityView.setBridge(this);
        return crudEntityView;
    }

    @Override
    protected void configViews() {
        super.configViews();
        // Sets the panel from whatever entities are already present when the views are configured.
        setMessageFindButtonVisibility(!getMapIdsView().isEmpty(), areUsersAvailable());
        findButton.hideBottomLine();
    }

    @Override
    public void setListener() {
        super.setListener();

        // The launch happens only when the context is an ActivityResultManagerProvider; otherwise
        // a tap does nothing. Any exception while launching is logged and not rethrown.
        findButton.setListener(v -> {
            try {
                if (getContext() instanceof ActivityResultManagerProvider) {
                    ActivityResultContractManager activityResultManager = ((ActivityResultManagerProvider) getContext()).getActivityResultManager();
                    activityResultManager.launchFindTime(getSelectedEntitiesIds(), hourIni, hourEnd - hourIni);
                }
            } catch (Exception ignore) {
                DebugLog.e(getClass().getSimpleName(),ignore.getMessage());
            }
        });
    }

    /**
     * Ids are parsed from each entity view's string id and come out in HashMap iteration order,
     * not in the order the entities were added.
     */
    private Integer[] getSelectedEntitiesIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for(CrudEntityViewNoChip crudEntityView : getMapIdsView().values()) {
            ids.add(FormatsUtils.parseInt(crudEntityView.getEntityId()));
        }

        return ids.toArray(new Integer[0]);
    }

    /**
     * Rebuilds the panel after each addition; onDeleteEntity reuses it after a removal.
     */
    @Override
    public void onItemAdded() {
        setMessageFindButtonVisibility(!getMapIdsView().isEmpty(), areUsersAvailable());
    }

    /**
     * True when every registered entity reports available, which includes the empty map; a single
     * busy entity makes it false.
     */
    private boolean areUsersAvailable() {
        for(CrudEntityViewNoChip crudEntityView : getMapIdsView().values()) {
            if(!crudEntityView.isAvailable()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDeleteEntity(long id, View view) {
        super.onDeleteEntity(id, view);
        this.onItemAdded();
    }

    /**
     * Keys were stored as Integer, so the long id is narrowed to int for the lookup, because a
     * Long key would never match. Unknown ids are ignored; otherwise the view is removed from the
     * list, the layout and the map.
     */
    @Override
    protected void removeAction(long id, View view) {
        CrudEntityViewNoChip crudEntityView = mapIdsView.get((int)id);
        if (crudEntityView != null) {
            crudEntityViewList.remove(crudEntityView);
            content.removeView(crudEntityView);
            mapIdsView.remove((int)id);
        }
    }

    @Override
    protected View addParticularView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.crud_multiple_entity_no_chip_find_time, this, false);
    }

    @Override
    protected void findParticularViews() {
        this.findButton = findViewById(R.id.findBtn);
        this.findText = findViewById(R.id.text_find);
        this.layout = findViewById(R.id.layout);
    }

    /**
     * Giving either bound turns allDay off, so the panel can show again on the next refresh.
     */
    public void setHourIni(Long hourIni){
        this.hourIni = hourIni;
        setAllDay(false);
    }

    public void setHourEnd(Long hourEnd){
        this.hourEnd = hourEnd;
        setAllDay(false);
    }

    /**
     * CONNECTED shows the find button and runs refreshAll. DISCONNECTED rebuilds the panel, which
     * then shows the offline message with the button disabled.
     */
    public void setState(@STATES int state) {
        this.state = state;
        switch (this.state){
            case CONNECTED:
                findButton.setVisibility(VISIBLE);
                refreshAll();
            break;
            case DISCONNECTED:
                setMessageFindButtonVisibility(!mapIdsView.isEmpty(),areUsersAvailable());
            break;
        }
    }

    /**
     * Without the setting, the panel is hidden. With it, nothing changes while the map is empty or
     * the state is DISCONNECTED. For an all-day event, the panel is hidden and every entity gets a
     * grey status labelled with a dash; otherwise the button, the text and the panel are all
     * shown.
     */
    public void refreshAll(){
        if(!hasPermission()){
            layout.setVisibility(View.GONE);
        }else {
            if(getMapIdsView().values().isEmpty() || state == DISCONNECTED){
                return;
            }
            if(allDay) {
                layout.setVisibility(View.GONE);
                int availableColor = ResourcesCompat.getColor(this.getResources(), R.color.grey_200, null);
                changeStatusAll(availableColor,"-");
            }else{
                findButton.setVisibility(View.VISIBLE);
                findText.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean hasPermission(){
        return Settings.getParameterBoolean(getContext(), "enableCheckAvailabilityInvitees");
    }

    private void changeStatusAll(int color,String drawable){
        for(CrudEntityViewNoChip crudEntityView : getMapIdsView().values()){
            crudEntityView.setUpStatus(color,drawable,false);
        }
    }

    @Override
    public void saveItemMap(String id,CrudEntityViewNoChip crudEntityChipView){
        if(mapIdsView == null){
            mapIdsView = new HashMap<>();
        }
        // The string id must parse as an integer, or Integer.valueOf throws NumberFormatException;
        // a repeated id replaces the earlier view.
        mapIdsView.put(Integer.valueOf(id), crudEntityChipView);
    }

    public HashMap<Integer,CrudEntityViewNoChip> getMapIdsView() {
        if(mapIdsView == null){
            mapIdsView = new HashMap<>();
        }
        return mapIdsView;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    private boolean allDay;

    @Override
    public boolean isAllDay() {
        return allDay;
    }

    /**
     * The panel shows only when the setting is on, at least one entity exists and the event is not
     * all-day. Example: two entities, one busy, state CONNECTED gives a visible, enabled button
     * with the busy text, while all available hides the button and shows the available text.
     * DISCONNECTED overrides both cases: the button is visible but disabled, the text reads
     * offline, and each entity gets a grey no-internet status.
     */
    private void setMessageFindButtonVisibility(boolean visibility, boolean areUsersAvailable){
        if(hasPermission() && visibility && !allDay){
            layout.setVisibility(View.VISIBLE);
            if(areUsersAvailable){
                findButton.setVisibility(View.GONE);
                findText.setTextKey(R.string.key_label_invitees_status_available);
            }else{
                findButton.setVisibility(View.VISIBLE);
                findText.setTextKey(R.string.key_label_invitees_status_busy);
            }
            if(state == DISCONNECTED) {
                findButton.setVisibility(View.VISIBLE);
                findText.setTextKey(R.string.key_label_invitees_status_offline);
                changeStatusAll(ResourcesCompat.getColor(getResources(), R.color.grey_200, null),StringsManager.getString(getContext(), R.string.key_label_no_internet));
                findButton.disableButton();
            }else {
                findButton.enableButton();
            }
        }else{
            layout.setVisibility(View.GONE);
        }
    }
}

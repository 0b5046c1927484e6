/*
 * Decides, before an action runs for an entity, whether the user must first pick campaigns, and
 * otherwise runs the action directly. process resolves the company model and builds a two-row
 * matrix of matching campaign titles and ids. If the current checkin is on this same object and
 * its checkout needs campaigns, the chooser is asked to pick. Outside such a checkin, when
 * showChooser is set, it shows the chooser or a time error. In every other case it takes the
 * normal path. The chooser's answer comes back through processWithCampaign, which reuses the
 * filter and campaignsIds fields that process set, so process must run first.
 */
package com.veldatia.forcemanager.ui.crud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.CheckinManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.BaseLocationModel;
import com.veldatia.forcemanager.model.BaseModel;
import com.veldatia.forcemanager.model.CheckinInfo;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.presenter.interfaces.CampaignChooserI;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CampaignsFlowHandler {

    private final Context context;
    CampaignChooserI chooser;
    /**
     * Loaded once in the constructor; when it is null, hasCheckingCampaign offers no campaigns.
     */
    private final ValueListTable valueList;
    private EntityBreadCrumb filter;
    /**
     * Reset to "" on each process call and filled by saveCampaignsChecked.
     */
    private String campaignsIds;
    /**
     * Set by setUpModel, either to the given model or to one loaded from the cache.
     */
    private BaseModel company;

    public CampaignsFlowHandler(Context context, CampaignChooserI campaignFragmentChooserI) {
        this.context = context;
        this.chooser = campaignFragmentChooserI;
        this.valueList = ValuesListManager.getInstance(context).load("tblCampaignsTypes");

    }


    /*Esta clase se utiliza para saber si se tendria que mostrar el filtrado de Campañas en cierto punto del flujo.
    * En caso de que se este dentro de un checkin y el checkout este parametrizado con campañas,
    * se llama a chooseWithCampaigns para que antes de el checkout de las opciones de campaña se obligue a seleccionar
    * una.
    * En caso de que NO se este dentro de un checkin, y SI se necesite filtrar por las campañas existentes,
    * el booleano ${showChooser} debe ser true si se quiere filtrar por campañas.
    * */

    public void process(int processCheckin, boolean showChooser, ProcessCallback normalProcessCallback, IModel o, EntityBreadCrumb filter, boolean isDanaAction) {
        // The caller's filter is kept and changed in place; later steps and processWithCampaign
        // read this same instance.
        this.filter = filter;
        this.filter.put(EntityBreadCrumb.ARG_IS_DANA, isDanaAction ? 1 : 0);
        // trackear si abro informe
        if (filter.getCurrentEntityType() == 16)
            TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.createReportActivity(TrackerMixPanelManager.getAnalyticsIdFromEntityType(filter.getCurrentEntityType())), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        try {
            // Throws IllegalArgumentException when no company can be resolved, which the catch
            // below turns into a plain callback with no campaign handling.
            setUpModel((BaseModel) o, filter);

            // A zero-length result means no campaign applies, which sends the flow to the normal
            // path further down.
            String campaings[][] = hasCheckingCampaign(context, processCheckin);
            //Lo se, hago que la llamada a la campaña sea por el id, pero me aseguro que en todas las
            // llamadas previas se inicializa este campo en vacio
            campaignsIds = "";

            CheckinInfo actualCheckin = Settings.getCheckinInfo(context, company.getEntityType(), company.getId());

            boolean isFromCheckin = processCheckin == CheckinManager.PROCESS.CHECKIN_PROCESS.getId();

            // Drops a leftover checkin flag when the call is not part of the checkin process.
            if (!isFromCheckin && filter.containsKey("checkin"))
                filter.remove("checkin");

            if (o instanceof BaseLocationModel) {
                String distance = ((BaseLocationModel) o).getDistancia(context);
                filter.put("distanceCheckin", distance);
            }

            // True only when a checkin is stored for the company and its entity id equals the id
            // of o; a null o gives false.
            boolean checkInActualMatchObject = actualCheckin != null && actualCheckin.getIdEntityCheckin() != null && o != null && actualCheckin.getIdEntityCheckin().equals(o.getId());
            boolean comesFromNormalActivity = filter.getInt("comesFromNormalActivity") == 1;


            if (checkInActualMatchObject) {
                // Example: a checkin on the same object, checkout with campaigns, and two matching
                // campaigns lead to chooseWithCampaigns with both; zero matches fall through to
                // the normal path.
                if (actualCheckin.isCheckOutWithCampaigns() && campaings.length != 0) {
                    //Se requiere especificar en que momento estoy haciendo la llamada via el parametro processCheckin
                    chooser.chooseWithCampaigns(campaings, processCheckin, isDanaAction);
                } else {
                    processNormalProcess(filter, isDanaAction, filter.getInt("checkin") == 1, normalProcessCallback);
                }
                //Si no estoy dentro del checkin pero las acciones que se van a tomar necesitan elegir
                //una campaña se muestra el DialogFragment que lo permite.
            } else if ((campaings.length != 0 && showChooser)) {
                // The time check is skipped when the call comes from a normal activity or the
                // object is already checked in.
                if (!comesFromNormalActivity && BaseLocationModel.isCheckinUnAvailableByTime(context) && !isChecked(o)) {
                    showUnavailableByTimeError();
                } else
                    chooser.showCampaignChooser(processCheckin, campaings, context, isDanaAction);
            } else {
                processNormalProcess(filter, isDanaAction, filter.getInt("checkin") == 1, normalProcessCallback);
            }
        } catch (IllegalArgumentException e) {
            // No company could be resolved, so the action runs with the filter as it stands.
            normalProcessCallback.executeNormalProcess(filter);
        }
    }

    /**
     * Dana actions clean up the filter and launch the copilot intent; any other action goes to the
     * caller's callback.
     */
    private void processNormalProcess(EntityBreadCrumb filter, Boolean isDanaAction, Boolean isCheckIn, ProcessCallback normalProcessCallback) {
        if (isDanaAction) {
            if (!isCheckIn && filter.containsKey("checkin")) {
                filter.remove("checkin");
            }
            // Objects.equals is null-safe, so any stored value other than the empty string is
            // removed.
            if (!Objects.equals(filter.getString("danaCampaignsIds"), "")) {
                filter.remove("danaCampaignsIds");
            }
            String isFromDetail = filter.getString(EntityBreadCrumb.IS_FROM_DETAIL);
            // getString must return a non-null value here, since isEmpty is called on it directly.
            if (!isFromDetail.isEmpty()) {
                if (isFromDetail.equals("1")) {
                    Integer currentRelatedEntityType = filter.getCurrentRelatedEntityType();
                    // With a related entity type, that type becomes the current entity, and the id
                    // stored under its key becomes currentEntityId; values under keys 1 and 3 are
                    // copied to companyId and opportunityId.
                    if (currentRelatedEntityType != -1) {
                        filter.setCurrentEntityType(currentRelatedEntityType);
                        filter.put("currentEntityId", filter.getInt(currentRelatedEntityType).intValue());
                        if (filter.containsKey(1))
                            filter.put("companyId", filter.getInt(1).intValue());
                        if (filter.containsKey(3))
                            filter.put("opportunityId", filter.getInt(3).intValue());
                    }
                }
            }
            IntentManager.checkConnectionFakeIdAndLaunchCopilot(context, filter);
        } else {
            normalProcessCallback.executeNormalProcess(filter);
        }
    }

    /* muestro error mostrando el TimeCheckin configurado
     * */
    private void showUnavailableByTimeError() {
        if (context != null) {

            String errorMessage = BaseLocationModel.getCheckinMessageUnAvailableByTime(context);
            // Posting to the main looper lets this run from any thread while the dialog is still
            // created on the UI thread.
            new Handler(context.getMainLooper()).post(() -> {
                DialogManager.createDialog(context,
                        StringsManager.getString(context, R.string.key_title_unavailable_checkin), errorMessage, true,
                        StringsManager.getString(context, R.string.key_label_accept), "",
                        "", null, null,
                        null, null, -1,
                        null, null, null).show();
            });


        }
    }

    /**
     * With no model, the company is loaded from the cache by the id stored under filter key 1; a
     * company that is still null raises IllegalArgumentException.
     */
    private void setUpModel(BaseModel model, EntityBreadCrumb filter) throws IllegalArgumentException {
        company = model;
        if (model == null && filter != null)
            company = (BaseModel) EntitiesCache.getById(context, 1, filter.getInt(1).intValue(), String.valueOf(filter.getInt(1)));

        if (company == null)
            throw new IllegalArgumentException("The Campaign is not being configured for this handler (Company == null)");
    }

    /**
     * Returns {titles, ids} as two parallel rows, or a 0x0 array when permission 43 is missing,
     * data is absent or nothing matches.
     */
    private String[][] hasCheckingCampaign(Context context, int processCheckin) {
        if (!PermissionsManager.allowedRoot(context, 43)) {
            return new String[0][0];
        }
        List<String> titles;
        List<Integer> ids;
        //stop if not data
        if (company.getCampaigns() == null || valueList == null)
            return new String[0][0];

        titles = new ArrayList<>();
        ids = new ArrayList<>();

        Campaign campaignShown = null;
        {
            // A campaign last shown on screen takes priority and, if it matches and is valid,
            // becomes the only entry.
            campaignShown = getLastCampaignShownOnScreen(context);
        }

        //prio first shows default campaign if exists
        if (campaignShown != null && isValueListMatchingWithCampaignType(processCheckin, campaignShown) && campaignShown.isValidCampaign()) {

            ids.add((int) campaignShown.getId());
            titles.add(campaignShown.getTitle());

        } else { //allocate matching campaigns
            addMatchingCampaigns(context, processCheckin, titles, ids);
        }

        //show error when matching fail
        if (titles.isEmpty()) {
            ToastUtils.makeTextAndShowLongSafeDebug(context, "__No Matching between this action and the available campaigns__");
            return new String[0][0];
        }

        //join all collected items
        String[] arrayTitles = titles.toArray(new String[0]);
        // Ids become strings through join and split, for example [7, 12] gives "7,12" and then
        // {"7","12"}, kept in the same order as the titles because both lists grow together.
        String[] arrayIds = TextUtils.join(",", ids).split(",");


        return new String[][]{arrayTitles, arrayIds};
    }

    private Campaign getLastCampaignShownOnScreen(Context context) {
        // Only an Activity context has an intent to read, so any other context yields no last-seen
        // campaign.
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            if (intent != null && intent.hasExtra("lastCampaignSeenId")) {
                long lastCampaignID = FormatsUtils.parseLong(intent.getStringExtra("lastCampaignSeenId"));
                return company.getCampaignById(lastCampaignID);
            }
        }

        return null;
    }

    private void addMatchingCampaigns(Context context, int processCheckin, List<String> titles, List<Integer> ids) {
        // A null entry shows an error toast and stops the scan; campaigns added before it are
        // kept.
        for (IModel c : company.getCampaigns()) {
            Campaign campaign = (Campaign) c;
            if (campaign != null) {
                addCampaignIfMatches(ids, titles, campaign, processCheckin);
            } else {
                ToastUtils.makeTextAndShowLongSafe(context, StringsManager.getString(context, R.string.key_error_loading));
                break;
            }
        }
    }

    private void addCampaignIfMatches(List<Integer> ids, List<String> titles, Campaign campaign, int processCheckin) {
        if (isValueListMatchingWithCampaignType(processCheckin, campaign) && campaign.isValidCampaign()) {
            ids.add((int) campaign.getId());
            titles.add(campaign.getTitle());
        }
    }

    public boolean isChecked(IModel o) {
        boolean isCheckoutResponsibilityAllowed = Settings.getPermissionValue(context, "blnAllowCheckout");
        // Both the checkout permission and a stored checkin for this entity are needed.
        return isCheckoutResponsibilityAllowed && o != null && Settings.getCheckinInfo(context, o.getEntityType(), o.getId()) != null;
    }

    private boolean isValueListMatchingWithCampaignType(int processCheckin, Campaign campaign) {
        // A campaign matches when its type is the ANY option or the option of the current process.
        CheckinManager.PROCESS checkinProcess = CheckinManager.PROCESS.getById(processCheckin);

        // se muestran las de tipo ANY o las del tipo del proceso actual
        return campaign.getTypeId() == CheckinManager.PROCESS.ANY_PROCESS.getOptionId() ||
                campaign.getTypeId() == checkinProcess.getOptionId();
    }

    public void processWithCampaign(int processCheckin, String[] arrayTitlesCampaigns, boolean[] arrayConfirmCampaigns, ProcessCallback processCallbac) {
        saveCampaignsChecked(arrayTitlesCampaigns, arrayConfirmCampaigns);
        // filter is null only if process was never called; the callback still runs with that null
        // filter.
        if (filter != null)
            this.filter.put("IdCampaign", campaignsIds);
        processCallbac.executeNormalProcess(this.filter);
    }

    public String getCampaignsIds() {
        return campaignsIds;
    }

    public static String[] getIds(String[][] campaignsChecked) {
        // Row 1 of the matrix built by hasCheckingCampaign holds the ids.
        return campaignsChecked[1];
    }

    public static void checkAllCampaigns(boolean[] allCampaignsChecked) {
        // Marks every entry true in place, so the caller's array is changed.
        for (int i = 0; i < allCampaignsChecked.length; i++) {
            allCampaignsChecked[i] = true;
        }
    }

    /**
     * Both arrays are parallel and read by the same index. Example: {"A","B","C"} with
     * {true,false,true} gives "A,C", and no checked entries gives "".
     */
    public void saveCampaignsChecked(String[] arrayCampaigns, boolean[] arrayCheckedCampaign) {
        List<String> stringsChecked = new ArrayList<>();
        for (int i = 0; i < arrayCampaigns.length; i++) {
            if (arrayCheckedCampaign[i]) stringsChecked.add(arrayCampaigns[i]);
        }
        campaignsIds = TextUtils.join(",", stringsChecked);
    }

    public EntityBreadCrumb getFilter() {
        return this.filter;
    }

    /**
     * Runs the action with the filter that process prepared, or with the filter updated by
     * processWithCampaign.
     */
    public interface ProcessCallback {
        void executeNormalProcess(EntityBreadCrumb campaignFilter);
    }
}

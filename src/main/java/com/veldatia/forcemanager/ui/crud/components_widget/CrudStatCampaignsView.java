/*
 * Turns a set of selected campaigns into question fields grouped by campaign. Campaign ids arrive
 * as a comma-separated string from setIds, loadData or the multi-value bus event. loadData starts
 * a cursor presenter, and setData receives CampaignViewModel lists. hideShowViews compares the
 * current id string with the one from the previous call to decide which sections to show or hide.
 * It then rebuilds the section table and the extra-field list from the campaigns' questions and
 * refills the child views. onActivityResult offers to load a picked company's campaigns and
 * reports the result through callbackCampaigns. getCampaigns later sums up the selected campaigns
 * with question and answer counts.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.ExtraFieldEntry;
import com.veldatia.forcemanager.model.ExtraFieldEntryCustom;
import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValueListTable;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.campaigns.CampaignQuestion;
import com.veldatia.forcemanager.model.campaigns.Item;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.RxBus;
import com.veldatia.forcemanager.ui.fields.ServerFieldManager;
import com.veldatia.forcemanager.ui.presenter.ListEntitiesListCursorPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager2.ui.model.CampaignViewModel;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CrudStatCampaignsView extends CrudStatView<CampaignViewModel> {
    /**
     * Separator for every id string parsed here, e.g. "3,7".
     */
    public static final String CHAR_SPLIT = ",";
    /**
     * Stays true until the first data whose size matches the id count has been handled. After
     * that, later calls compare against the previous ids instead.
     */
    private boolean firstTime = true;
    /**
     * Id string seen at the previous setData, which is the baseline for working out which sections
     * to hide or show.
     */
    private String oldIds = "";
    /**
     * Shared list returned by getArrayIds for blank input, so callers only read it.
     */
    private List<String> emptyList = new ArrayList<>();
    /**
     * Receives the campaigns as a value list when the first matching data arrives, unless
     * avoidCallBack is set.
     */
    private Callback.SuccessObject<List<ValueList>> callbackData;
    private ValueListTable valueList;
    private String idsData;
    private ListEntitiesListCursorPresenter presenter;
    /**
     * Rebuilt by getFilter. configureDefaultValue reads accountId from it and skips prefilling
     * while it is null.
     */
    private EntityBreadCrumb filter;

    /**
     * Set through setCallbackCampaigns. onActivityResult calls it when no campaigns are loaded, or
     * passes it to loadData when they are.
     */
    private Callback.SuccessObject<List<ValueList>> callbackCampaigns;
    private long accountId;
    private ValueListTable sectionsTable;
    /**
     * Raised only around the empty reset in the bus handler.
     */
    private boolean avoidCallBack;

    public CrudStatCampaignsView(Context context) {
        super(context);
    }

    public CrudStatCampaignsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrudStatCampaignsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        super.init(context, attrs, defStyleAttr);

        // Campaign type table that onActivityResult passes to getCampaignsIdsCleaned.
        valueList = ValuesListManager.getInstance(context).load("tblCampaignsTypes");
    }

    @Override
    protected List<ExtraFieldEntry> getFields(Context context) {
        // Created on first use so that prepareExtraField can always add to it.
        if (extraFields == null) {
            extraFields = new ArrayList<>();
        }
        return extraFields;
    }

    private ValueListTable getSectionTable() {
        if (sectionsTable == null) {
            // Created on first use and cleared at the start of every prepareFields pass.
            sectionsTable = new ValueListTable("");
        }
        return sectionsTable;
    }

    @Override
    public void setData(List<CampaignViewModel> data) {
        hideShowViews(data);
    }

    @Override
    protected void onFieldsRetrieved(Context context, List<ExtraFieldEntry> extraFieldEntries) {
        super.onFieldsRetrieved(context, extraFieldEntries);
        configStatsSync(isUpdate);
    }

    private void hideShowViews(List<CampaignViewModel> data) {
        if (data == null)
            return;

        List<String> newIdsChecked = getArrayIds(idsData);
        List<String> oldIdsChecked = getArrayIds(oldIds);
        // Data matches when the id count equals the campaign count. For example, "3,7" with two
        // models matches, and "3,7" with one model does not.
        if (isConsistentData(data)) {
            if (firstTime) {
                firstTimeProtocol(data);
                firstTime = false;
            } else {
                // Example: old "3,7" and new "7,9" hide section 3 and show section 9.
                List<String> idsToHide = getIds(oldIdsChecked, newIdsChecked);
                List<String> idsToShow = getIds(newIdsChecked, oldIdsChecked);

                showHideSection(idsToHide, View.GONE, false);
                showHideSection(idsToShow, View.VISIBLE, false);
            }
            prepareFields(data);

            fillBaseCrudViewList();
        } else if (data.isEmpty()) {
            // hide every section
            showHideSection(new ArrayList<>(), View.GONE, true);
            prepareFields(data);
            fillBaseCrudViewList();
        }
        // Runs for every non-null list, so the next call compares against these ids.
        oldIds = idsData;
    }

    private void firstTimeProtocol(List<CampaignViewModel> data) {
        // firstTimeProtocol builds the fields and runs onFieldsRetrieved, which also calls
        // configStatsSync. The caller then sets firstTime back to false and rebuilds the fields
        // once more.
        firstTime = true;
        fireCallback(data);
        prepareFields(data);
        onFieldsRetrieved(getContext(), getFields(getContext()));
        fillBaseCrudViewList();
        Log.d("CrudStatCampaignsView", "firstTimeProtocol-id->" + data.size());
    }

    private List<String> getArrayIds(String newIds) {
        // Arrays.asList gives a fixed-size list, which the callers here only read.
        return TextUtils.isEmpty(newIds) ? emptyList : Arrays.asList(newIds.split(CHAR_SPLIT));
    }

    private void prepareFields(List<CampaignViewModel> data) {
        // Only the section table is cleared. extraFields keeps its entries, and prepareExtraField
        // adds a field only when contains finds no equal one already there.
        getSectionTable().clear();
        for (CampaignViewModel campaignViewModel : data) {
            prepareValueEntry(campaignViewModel);
            prepareExtraField(campaignViewModel);
        }
    }

    private void fireCallback(List<CampaignViewModel> data) {
        // Skipped while avoidCallBack is set or when loadData was given no callback.
        if (!avoidCallBack && callbackData != null)
            callbackData.completion(true, convertToValueList(data, null));
    }

    private void prepareValueEntry(CampaignViewModel campaignViewModel) {
        ValueListEntry entry = new ValueListEntry();
        // The campaign id is narrowed to int by the cast, and the same cast is used in
        // convertToValueList.
        entry.id = (int) campaignViewModel.id;
        entry.label = campaignViewModel.title;
        getSectionTable().setValueListEntry(entry);
    }

    private void prepareExtraField(CampaignViewModel campaignViewModel) {
        for (CampaignQuestion question : campaignViewModel.questionsList) {
            ExtraFieldEntryCustom field = new ExtraFieldEntryCustom();
            field.setMandatory(question.getProperties().getMandatory());
            field.setDescription(question.getText());
            // The stored answers become the default, which configureDefaultValue may replace for
            // non-custom questions.
            field.setDefaultValue(question.getAnswers());
            field.setFieldId(String.valueOf(question.getQuestionId()));

            String valueList = question.getProperties().getValueListName();
            // Questions without a named value list carry their own items inline instead.
            if (TextUtils.isEmpty(valueList))
                field.setValueListData(convertToValueList(question.getProperties().getItems()));
            else
                field.setValueListName(valueList);

            if (!question.getProperties().getCustom()) {
                configureDefaultValue(field, question);
            }
            field.setDataType(question.getProperties().getType());
            // The tab id ties the field to its campaign's entry in the section table.
            field.setIdTab(String.valueOf(campaignViewModel.id));
            if (!getFields(getContext()).contains(field)) {
                getFields(getContext()).add(field);
            }
        }
    }

    /**
     * Returns the elements of allIds that are absent from firstIds, in order. It serves for both
     * the hide and the show lists.
     */
    private List<String> getIds(List<String> allIds, List<String> firstIds) {
        List<String> idsToHide = new ArrayList<>();
        for (String s : allIds) {
            if (!firstIds.contains(s))
                idsToHide.add(s);
        }
        return idsToHide;
    }

    /**
     * When even is true, ids are ignored and every section gets the visibility.
     */
    private void showHideSection(List<String> ids, int visibility, boolean even) {
        if (even) {
            for (CrudSectionView sectionView : relationSectionsViews.values())
                if (sectionView != null)
                    setVisibilityIfNoQuestions(sectionView, visibility);
        } else {
            for (String s : ids) {
                // Ids are parsed to int for the section lookup. An unmatched id is only logged.
                CrudSectionView sectionView = relationSectionsViews.get(FormatsUtils.parseInt(s));
                if (sectionView != null)
                    setVisibilityIfNoQuestions(sectionView, visibility);
                else
                    DebugLog.d("CrudStatCampaignsView", "not matching ->" + s);
            }
        }
    }

    private void setVisibilityIfNoQuestions(CrudSectionView sectionView, int visibility) {
        // A section with no question views is always set to GONE, as is any section asked for a
        // visibility other than VISIBLE.
        if (sectionView.getViews().isEmpty() || visibility != View.VISIBLE) {
            sectionView.setVisibility(View.GONE);
        } else
            sectionView.setVisibility(visibility);
    }

    private boolean isConsistentData(List<CampaignViewModel> data) {
        boolean isConsistent = false;

        try {
            // A null idsData throws here and counts as not matching.
            List<String> ids = Arrays.asList(idsData.split(CHAR_SPLIT));
            isConsistent = ids.size() == data.size();
        } catch (Exception e) {

        }

        return isConsistent;
    }

    /*PROTOCOLO DE RELLENADO INICIAL*/
    private void configureDefaultValue(ExtraFieldEntryCustom field, CampaignQuestion campaignQuestion) {
        if (filter != null) {
            // -1 marks a linked entity with no mapping, and such questions get no prefill.
            final int entityType = ForceManagerEntityManager.getEntityIdFromCrud(campaignQuestion.getProperties().getLinkedEntity());

            if (entityType == -1) {
                return;
            }
            IModel model = EntitiesCache.getById(getContext(),
                    entityType,
                    Integer.valueOf(filter.getString("accountId")).intValue());

            if (model != null) {
                // ServerFieldManager gets the first chance to fill the field. Only when it returns
                // false are the entity's extra-field definitions used.
                if (!ServerFieldManager.process(field, campaignQuestion.getProperties().getLinkedEntityField(), model)) {
                    setDefaultValues(model, campaignQuestion.getProperties().getLinkedEntityField(), field);
                }
            }
        }
    }

    private void setDefaultValues(IModel model, String linkedEntityField, ExtraFieldEntryCustom field) {
        List<ExtraFieldEntry> entryList = Settings.getExtraFieldsByEntity(getContext(), ForceManagerEntityManager.getCrudString(model.getEntityType()));
        if (entryList != null) {
            for (ExtraFieldEntry entry : entryList) {
                // Every matching definition overwrites the default and the value list name, so the
                // last match wins.
                if (entry.getFieldId().equalsIgnoreCase(linkedEntityField)) {
                    field.setDefaultValue(getValueSelected(model, linkedEntityField));

                    field.setValueListName(entry.getValueListName());
                }
            }
        }
    }

    private String getValueSelected(IModel model, String field) {
        ArrayList<Stat> statArrayList = model.getStats();
        if (statArrayList != null) {
            for (Stat stat : statArrayList) {
                // The comparison ignores case. The first matching stat's id is returned, or ""
                // when there is none.
                if (stat.getFieldName().equalsIgnoreCase(field))
                    return stat.getId();
            }
        }
        return "";
    }

    @Override
    protected void clear() {
        super.clear();
    }

    @Override
    protected boolean shouldAddIt(ArrayList<Stat> stats, final Stat stat) {
        // Every stat is accepted here.
        return true;
    }

    @Override
    protected boolean isBaseCrudViewVisible(BaseCrudView baseCrudView) {
        // isShown also checks the ancestors, so fields inside a hidden section count as not
        // visible.
        return baseCrudView.isShown();
    }

    private List<ValueList> convertToValueList(List<CampaignViewModel> campaigns, String key) {
        List<ValueList> items = new ArrayList<>();
        for (CampaignViewModel campaign : campaigns) {
            items.add(new ValueList((int) campaign.getId(), campaign.title, true));
        }
        return items;
    }

    private List<ValueList> convertToValueList(List<Item> itemList) {
        List<ValueList> items = new ArrayList<>();
        if (itemList != null) {
            for (Item item : itemList) {
                items.add(new ValueList(item.getId().intValue(), item.getValue(), false));
            }
        }
        return items;

    }

    @Override
    public int getCurrentEntityType() {
        return 43;
    }

    @Override
    public EntityBreadCrumb getFilter() {
        // A new crumb on every call. accountId is only stored when there are campaign ids.
        filter = new EntityBreadCrumb();
        if (!TextUtils.isEmpty(idsData)) {
            filter.put("IdCampaign", idsData);
            filter.put("accountId", String.valueOf(accountId));
        } else {
            filter.remove("IdCampaign");
        }
        return filter;
    }

    public void setIds(String ids) {
        this.idsData = ids;
    }

    public void loadData(String ids) {
        // Reuses the last accountId, and clears callbackData because no callback is passed.
        loadData(accountId, ids, null);
    }

    public void loadData(long idAccount, String ids, Callback.SuccessObject<List<ValueList>> callback) {
        // The callback is stored before the async check, so it replaces the previous one either
        // way.
        callbackData = callback;
        if (!isAsyncProcess()) {
            return;
        }
        idsData = ids;
        accountId = idAccount;

        // A presenter is only created when the view is hosted in a FragmentActivity, and a new one
        // is made on every call.
        if ((getContext() != null) && (getContext() instanceof FragmentActivity)) {
            presenter = new ListEntitiesListCursorPresenter((FragmentActivity) getContext(), this, 500, ForceManagerEntityManager.getCursorLoaderId(getCurrentEntityType()), 500);
            // Passes the last filter built by getFilter, not one built from the ids just stored.
            presenter.init(filter);
            presenter.onCreate();
        }
    }

    @Override
    protected boolean isAsyncProcess() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        super.onActivityResult(requestCode, data);
        if (data != null) {
            try {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("filter")) {
                    EntityBreadCrumb filter = bundle.getParcelable("filter");
                    if (filter != null) {
                        // Only results whose entity type is 1 are handled, and the entity is read
                        // from the cache as a Company.
                        if (filter.getCurrentEntityType().intValue() == 1) {
                            Company company = (Company) EntitiesCache.getById(getContext(), filter.getCurrentEntityType().intValue(), filter.getCurrentEntityID().longValue(), String.valueOf(filter.getCurrentEntityID()));
                            // The company's campaign ids are filtered against the campaign type
                            // table.
                            String campaignCodes = company.getCampaignsIdsCleaned(valueList);
                            boolean plural = isPlural(campaignCodes);
                            // With no campaigns, the callback gets an empty list and the form is
                            // cleared without asking.
                            if (TextUtils.isEmpty(campaignCodes)
                                    || company.getCampaigns() == null
                                    || company.getCampaigns().isEmpty()) {
                                callbackCampaigns.completion(true, new ArrayList<>());
                                clear();
                            } else {
                                DialogManager.createDialog(getContext(),
                                        getTitle(plural),
                                        StringsManager.getString(getContext(), R.string.key_label_question_complete_from_list),
                                        false,
                                        StringsManager.getString(getContext(), R.string.key_action_accept_include_campaign),
                                        StringsManager.getString(getContext(), R.string.key_action_no_accept_include_campaign),
                                        "",
                                        () -> {
                                            // Accepting loads the company's campaigns with
                                            // callbackCampaigns as the load callback and shows a
                                            // confirmation message.
                                            loadData(company.getId(), campaignCodes, callbackCampaigns);
                                            ToastUtils.showInfoAndRunnable((Activity) getContext(), getTitleSnackBar(plural), null);
                                        },
                                        () -> {
                                            // Declining reports an empty list and clears the form,
                                            // the same as having no campaigns.
                                            callbackCampaigns.completion(true, new ArrayList<>());
                                            clear();
                                        },
                                        null, null, -1, null, null, null)
                                        .show();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure here, such as a failed cast or an unset callback, is only printed.
                e.printStackTrace();
            }
        }
    }

    private String getTitleSnackBar(boolean plural) {
        if (plural) {
            return StringsManager.getString(getContext(), R.string.key_label_questions_added_to_form_plural);
        } else {
            return StringsManager.getString(getContext(), R.string.key_label_questions_added_to_form_singular);

        }
    }

    private boolean isPlural(String campaignCodes) {
        // Example: "4,9" is plural and "4" is not.
        return !TextUtils.isEmpty(campaignCodes) && (campaignCodes.split(",").length > 1);
    }

    private String getTitle(boolean plural) {
        if (plural) {
            return StringsManager.getString(getContext(), R.string.key_title_account_with_campaigns);
        } else {
            return StringsManager.getString(getContext(), R.string.key_title_account_with_campaign);
        }
    }

    @Override
    protected boolean addDefaultSection() {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the subscription in onAttachedToWindow, so no bus events reach a detached
        // view.
        RxBus.unregister(this);
        super.onDetachedFromWindow();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On a multi-value selection, the current lists are dropped. The new ids are then loaded,
        // or, when the selection is empty, all fields and sections are cleared.
        RxBus.subscribe("MULTIVALUE_LIST_SELECT_BUS_SUBJECT", this, object -> {
            if (object instanceof MultiValueListValueChangeEvent) {
                MultiValueListValueChangeEvent event = (MultiValueListValueChangeEvent) object;
                idsData = event.getIds();
                if (list != null) {
                    list.clear();
                }
                if (baseCrudViews != null) {
                    baseCrudViews.clear();
                }

                if (!TextUtils.isEmpty(idsData)) {
                    loadData(idsData);
                } else {
                    if (extraFields != null) {
                        extraFields.clear();
                    }
                    if (sectionsTable != null) {
                        sectionsTable.clear();
                    }
                    avoidCallBack = true;
                    setData(new ArrayList<>());
                    avoidCallBack = false;
                }
            }
        });
    }

    @Override
    public List<ExtraFieldEntry> getExtraFields() {
        // Never returns null, so callers can loop over the result directly.
        return super.getExtraFields() == null ? new ArrayList<>() : super.getExtraFields();
    }

    public List<Campaign> getCampaigns(Activities activities) {
        ValueListTable tableValuesView = getSectionTable();

        List<Campaign> selectedCampaigns = new ArrayList<>();
        for (ValueListEntry entry : tableValuesView.values) {
            // Only table entries whose id is in the current selection are reported. Their totals
            // come from the matching campaign in activities.
            if (getArrayIds(idsData).contains(String.valueOf(entry.id))) {
                Campaign campaign = new Campaign();
                campaign.setId(entry.id);
                campaign.setTitle(entry.label);
                for (Campaign camp : activities.getCampaignsQuestions()) {
                    if (entry.id == camp.getId()) {
                        campaign.setmTotalQuestions(camp.getCampaignQuestions().size());
                        campaign.setmTotalAnswers(getCampaignTotalAnswers(camp));
                    }
                }
                // The duplicate check relies on Campaign's equals.
                if (!selectedCampaigns.contains(campaign)) {
                    selectedCampaigns.add(campaign);
                }
            }
        }
        return selectedCampaigns;
    }

    private int getCampaignTotalAnswers(Campaign camp) {
        int total = 0;
        for (CampaignQuestion question : camp.getCampaignQuestions()) {
            // A question counts as answered when its answer string is non-empty.
            if (!TextUtils.isEmpty(question.getAnswers())) {
                total++;
            }
        }
        return total;
    }

    public void setCallbackCampaigns(Callback.SuccessObject<List<ValueList>> callbackCampaigns) {
        this.callbackCampaigns = callbackCampaigns;
    }
}

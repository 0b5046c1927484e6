/*
 * Holds a campaign record that Gson fills from JSON through the @Expose/@SerializedName fields,
 * and works out view data from it: completion percent, per-account completion, pending accounts,
 * question order and a type icon. When JSON leaves a list, count, type or status null, its getter
 * returns an empty list or 0 instead, but the field itself stays null. Local cache behaviour comes
 * from CampaignBase. This class overrides getId and setId to use the JSON id, and equality and
 * hashing rest on that id alone. The completed flag is not read from JSON, and isValidCampaign can
 * only pass after setCompleted(0) has been called.
 */
package com.veldatia.forcemanager.model.campaigns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValuesListManager;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Campaign extends CampaignBase {

    /**
     * Starts at -1 so a campaign built with the no-arg constructor has a defined id; equals treats
     * all such unfilled campaigns as the same one.
     */
    @Expose
    @SerializedName("id")
    private Long id = -1L;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("campaignStartDate")
    private DateBundle campaignStartDate;
    @Expose
    @SerializedName("campaignEndDate")
    private DateBundle campaignEndDate;
    @Expose
    @SerializedName("typeId")
    private Integer typeId;
    @Expose
    @SerializedName("typeDescription")
    private String typeDescription;
    @Expose
    @SerializedName("statusId")
    private Integer statusId;
    @Expose
    @SerializedName("statusDescription")
    private String statusDescription;
    @Expose
    @SerializedName("videoUrl")
    private String videoUrl;
    @Expose
    @SerializedName("ownerId")
    private Integer ownerId;
    @Expose
    @SerializedName("ownerName")
    private String ownerName;
    @Expose
    @SerializedName("attachmentCount")
    private int numAttachments;
    /**
     * Left null when the JSON has no questions; read it through getCampaignQuestions, which gives
     * an empty list in that case.
     */
    @Expose
    @SerializedName("campaignQuestions")
    private List<CampaignQuestion> campaignQuestions = null;
    @Expose
    @SerializedName("accounts")
    private List<Integer> accounts = null;
    @Expose
    @SerializedName("totalAccountsCampaignCompleted")
    private Integer totalAccountsCampaignCompleted;
    @Expose
    @SerializedName("totalAccountsCampaign")
    private Integer totalAccountsCampaign;
    @Expose
    @SerializedName("totalAccountOwnersCampaign")
    private Integer totalAccountOwnersCampaign;
    @Expose
    @SerializedName("active")
    private Boolean active;
    /**
     * Ids of accounts that have finished; getCompleted(long) and getAccountsIncompleted both read
     * this list.
     */
    @Expose
    @SerializedName("accountsCompleted")
    private List<Integer> accountsCompleted = null;

    /**
     * Not mapped from JSON; stays -1 until setCompleted is called, and isValidCampaign only passes
     * when it is 0.
     */
    private int completed = -1;

    private int mTotalQuestions = 0;
    private int mTotalAnswers = 0;

    //nums para el filtrado
    public static int INACTIVES = 0;
    public static int ACTIVES = 1;

    public Campaign() {}

    /**
     * Widens the int id to fit the long field.
     */
    public Campaign(Integer id) {
        this.id = (long) id.intValue();
    }

    public void setCompleted(int completed){
        this.completed = completed;
    }

    public int getmTotalQuestions() {
        return mTotalQuestions;
    }

    public void setmTotalQuestions(int mTotalQuestions) {
        this.mTotalQuestions = mTotalQuestions;
    }

    public int getmTotalAnswers() {
        return mTotalAnswers;
    }

    public void setmTotalAnswers(int mTotalAnswers) {
        this.mTotalAnswers = mTotalAnswers;
    }

    public int getCompleted(){
        return completed;
    }

    /**
     * Answers for one account from accountsCompleted, not from the completed field: the id is
     * narrowed to int and boxed so contains can match the Integer entries. It returns 1 if the
     * account is listed and 0 otherwise, including when the list is null.
     */
    public int getCompleted(long accountId) {
        return getAccountsCompleted().contains(((int) accountId)) ? 1 : 0;
    }

    /**
     * Compares against the enum position, so ENDED stands for status 4; a null statusId reads as 0
     * and so counts as not ended.
     */
    public boolean isNotEnded() {
        return getStatusId() != Campaign.STATUS.ENDED.ordinal();
    }

    /**
     * Replaces the base version, which returns sqlId, so a Campaign's id is the JSON id; setId
     * below writes the same field.
     */
    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the value from CampaignBase.getEntityType.
     */
    @Override
    public int getEntityTypeForTracking() {
        return this.getEntityType();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }
    /**
     * Uses the title rather than the description field as display text; getSearchString builds on
     * this.
     */
    @Override
    public String getDesc() {
        return getTitle();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DateBundle getCampaignStartDate() {
        return campaignStartDate;
    }

    public void setCampaignStartDate(DateBundle campaignStartDate) {
        this.campaignStartDate = campaignStartDate;
    }

    public DateBundle getCampaignEndDate() {
        return campaignEndDate;
    }

    public void setCampaignEndDate(DateBundle campaignEndDate) {
        this.campaignEndDate = campaignEndDate;
    }

    /**
     * A null count reads as 0 here and in the two totals below; getPercent uses these getters.
     */
    public Integer getTotalAccountsCampaignCompleted() {
        return totalAccountsCampaignCompleted == null ? 0 : totalAccountsCampaignCompleted;
    }

    public void setTotalAccountsCampaignCompleted(Integer totalAccountsCampaignCompleted) {
        this.totalAccountsCampaignCompleted = totalAccountsCampaignCompleted;
    }

    public Integer getTotalAccountsCampaign() {
        return totalAccountsCampaign == null ? 0 : totalAccountsCampaign;
    }

    public void setTotalAccountsCampaign(Integer totalAccountsCampaign) {
        this.totalAccountsCampaign = totalAccountsCampaign;
    }

    public Integer getTotalAccountOwnersCampaign() {
        return totalAccountOwnersCampaign == null ? 0 : totalAccountOwnersCampaign;
    }

    public void setTotalAccountOwnersCampaign(Integer totalAccountOwnersCampaign) {
        this.totalAccountOwnersCampaign = totalAccountOwnersCampaign;
    }

    /**
     * A null type reads as 0; getTypeIdDrawable matches value-list entry ids against this.
     */
    public Integer getTypeId() {
        return typeId == null ? 0 : typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    public Integer getStatusId() {
        return statusId == null ? 0 : statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getNumAttachments() {
        return numAttachments;
    }

    public void setNumAttachments(int numAttachments) {
        this.numAttachments = numAttachments;
    }

    /**
     * Returns a new list sorted by each question's properties order, ascending; the stored list
     * keeps its own order.
     */
    public List<CampaignQuestion> getSortedCampaignQuestions() {
        return sortQuestions(getCampaignQuestions());
    }

    /**
     * Sorts synchronously through RxJava by collecting into a sorted list and blocking for the
     * result; an empty input gives an empty list. Each question must have non-null properties for
     * the comparator to read.
     */
    private List<CampaignQuestion> sortQuestions(List<CampaignQuestion> lista){
        return Observable.fromIterable(lista)
                .toSortedList((q1, q2) -> Integer.compare(q1.getProperties().getOrder(), q2.getProperties().getOrder()))
                .blockingGet();
    }


    /**
     * A null field yields a fresh empty list that is not stored, so items added to it are not kept
     * on the campaign; getAccounts and getAccountsCompleted behave the same way.
     */
    public List<CampaignQuestion> getCampaignQuestions() {
        return campaignQuestions == null ? new ArrayList<>() : campaignQuestions;
    }

    public void setCampaignQuestions(List<CampaignQuestion> campaignQuestions) {
        this.campaignQuestions = campaignQuestions;
    }

    /**
     * Integer percent of completed accounts, rounded down: 3 of 8 gives 300/8 = 37. With a total
     * of 0 the division throws, and the catch returns 0.
     */
    public int getPercent() {
        try {
            return getTotalAccountsCampaignCompleted()*100/ getTotalAccountsCampaign();
        } catch (Exception e) {
            return 0;
        }
    }

    public List<Integer> getAccounts() {
        return accounts == null ? new ArrayList<>() : accounts;
    }

    public void setAccounts(List<Integer> accounts) {
        this.accounts = accounts;
    }

    /**
     * Picks an icon by looking up the type in the tblCampaignsTypes value list. The first entry
     * whose id equals getTypeId decides: its activity type mapping to CHECK_IN gives the location
     * icon, and any other activity type gives the generic icon. If no entry matches, the generic
     * icon is used as well.
     */
    public int getTypeIdDrawable(){
        ValuesListManager mVLM = ValuesListManager.getInstance(App.getAppContext());

        for (ValueListEntry vl : mVLM.load("tblCampaignsTypes").values) {
            if (vl.id == getTypeId().intValue()) {
                if (Activities.getTipoGestionSFM(vl.activitytypeid) == Activities.ACTIVITY_TYPE.CHECK_IN) {
                    return R.drawable.ic_location_on;
                } else {
                    return R.drawable.ic_activities_generic;
                }
            }
        }
        return R.drawable.ic_activities_generic;
    }

    public List<Integer> getAccountsCompleted() {
        return accountsCompleted == null ? new ArrayList<>() : accountsCompleted;
    }

    /**
     * Builds a new list in the order of getAccounts, dropping any id found in accountsCompleted;
     * duplicates in accounts stay. For accounts [5, 7, 9] and completed [7] the result is [5, 9].
     */
    public List<Integer> getAccountsIncompleted() {
        List<Integer> incompletedAccounts = new ArrayList<>();
        List<Integer> completedAccounts = getAccountsCompleted();
        for (Integer id : getAccounts()) {
            if(!completedAccounts.contains(id)) incompletedAccounts.add(id);
        }
        return incompletedAccounts;
    }

    public void setAccountsCompleted(List<Integer> accountsCompleted) {
        this.accountsCompleted = accountsCompleted;
    }

    /**
     * A null active flag reads as false.
     */
    public Boolean getActive() {
        return active != null && active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     * getDesc returns the title, so the title appears twice, e.g. "Promo Promo".
     */
    @Override
    public String getSearchString() {
        return getTitle()+" "+getDesc();
    }

    /**
     * True only when the status is not ENDED, active is true and completed has been set to 0.
     */
    public boolean isValidCampaign() {
        return isNotEnded() && getActive() && getCompleted() == 0;
    }


    /**
     * Two campaigns are equal when their ids match, whatever their other fields; hashCode uses the
     * same id, so the two agree in sets and maps.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Campaign campaign = (Campaign) obj;
        return Objects.equals(id, campaign.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * getStatusId values are compared with these by ordinal, so the order of the constants carries
     * meaning.
     */
    public enum STATUS { NONE, DRAFT, ON_GOING, SCHEDULED, ENDED}
}

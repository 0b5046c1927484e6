/*
 * Maps one answer to a campaign question from JSON via Gson. It ties a question id to the
 * activity, account and campaign it belongs to, and carries the question text, type, value-list
 * and linked-entity details along with the given answers. isAnswered decides whether an answer
 * counts as given, treating a lone "-1" on list-type questions as no answer. Cache plumbing comes
 * from CampaignBase, so getId returns the local sqlId and setId does nothing here.
 */
package com.veldatia.forcemanager.model.campaigns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CampaignQuestionAnswer extends CampaignBase {

    /**
     * Question types for which a single "-1" answer means nothing was picked.
     */
    private static final String QUESTION_TYPE_MULTIPLE_VALUE_LIST = "multipleValueList";
    private static final String QUESTION_TYPE_SINGLE_VALUE_LIST = "singleValueList";

    @Expose
    @SerializedName("questionId")
    private Integer questionId;
    @Expose
    @SerializedName("activityId")
    private Integer activityId;
    @Expose
    @SerializedName("accountId")
    private Integer accountId;
    @Expose
    @SerializedName("campaignId")
    private Integer campaignId;
    @Expose
    @SerializedName("mandatory")
    private Boolean mandatory;
    @Expose
    @SerializedName("custom")
    private Boolean custom;
    @Expose
    @SerializedName("questionType")
    private String questionType;
    @Expose
    @SerializedName("question")
    private String question;
    /**
     * Null when the JSON has no answers; getAnswers gives an empty list instead.
     */
    @Expose
    @SerializedName("answers")
    private List<String> answers = null;
    @Expose
    @SerializedName("valueListName")
    private String valueListName;
    @Expose
    @SerializedName("linkedEntity")
    private String linkedEntity;
    @Expose
    @SerializedName("linkedEntityField")
    private String linkedEntityField;
    @Expose
    @SerializedName("items")
    private List<Item> items = null;

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public Integer getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Integer campaignId) {
        this.campaignId = campaignId;
    }

    public Boolean getMandatory() {
        return mandatory;
    }

    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }

    public Boolean getCustom() {
        return custom;
    }

    public void setCustom(Boolean custom) {
        this.custom = custom;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * A null field yields a new empty list that is not stored, so adding to it leaves this answer
     * unchanged.
     */
    public List<String> getAnswers() {
        return answers == null ? new ArrayList<>() : answers;
    }

    /**
     * Empty answers mean unanswered. A single "-1" also means unanswered, but only for
     * multipleValueList or singleValueList questions: ["-1"] on a singleValueList question gives
     * false, the same list on any other type gives true, and ["-1", "3"] gives true.
     */
    public boolean isAnswered() {
        List<String> answers = getAnswers();
        boolean answered = !answers.isEmpty();

        if(answered && answers.size() == 1
                && (QUESTION_TYPE_MULTIPLE_VALUE_LIST.equals(getQuestionType()) || QUESTION_TYPE_SINGLE_VALUE_LIST.equals(getQuestionType()))
                && "-1".equals(answers.get(0))){
            answered = false;
        }
        return answered;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public String getValueListName() {
        return valueListName;
    }

    public void setValueListName(String valueListName) {
        this.valueListName = valueListName;
    }

    public String getLinkedEntity() {
        return linkedEntity;
    }

    public void setLinkedEntity(String linkedEntity) {
        this.linkedEntity = linkedEntity;
    }

    public String getLinkedEntityField() {
        return linkedEntityField;
    }

    public void setLinkedEntityField(String linkedEntityField) {
        this.linkedEntityField = linkedEntityField;
    }

    /**
     * Unlike getAnswers, this returns the field as it is, which may be null.
     */
    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * Returns the value from CampaignBase.getEntityType.
     */
    @Override
    public int getEntityTypeForTracking() {
        return this.getEntityType();
    }
}

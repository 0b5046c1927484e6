package com.veldatia.forcemanager.model.campaigns;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A question of a campaign with the current answer; several answers are kept joined by "," or ";".
 */
public class CampaignQuestion implements Serializable {

    @SerializedName("questionId")
    private Integer questionId;

    @SerializedName("text")
    private String text;

    @SerializedName("answers")
    private String answers;

    @SerializedName("properties")
    private Properties properties;

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAnswers() {
        return answers == null ? "" : answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public List<String> getAnswersList() {
        List<String> list = new ArrayList<>();
        for (String answer : getAnswers().split("[,;]")) {
            if (!TextUtils.isEmpty(answer.trim())) list.add(answer.trim());
        }
        return list;
    }

    public Properties getProperties() {
        return properties == null ? new Properties() : properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }
}

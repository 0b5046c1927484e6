/*
 * Holds one campaign id and the question entries appended through addCampaignQuestions; the list
 * starts empty, keeps insertion order, and getQuestions returns it directly rather than a copy.
 */
package com.veldatia.forcemanager.model;

import java.util.ArrayList;
import java.util.List;

class CampaignCrudJSON {

  private long campaignId;
  private List<CampaignQuestionCrudJSON> questions = new ArrayList<CampaignQuestionCrudJSON>();

  public void setCampaignId(long id) {
    this.campaignId = id;
  }

  public long getCampaignId() {
    return campaignId;
  }

  public void addCampaignQuestions(CampaignQuestionCrudJSON question) {
    this.questions.add(question);
  }

  public List<CampaignQuestionCrudJSON> getQuestions() {
    return questions;
  }
  
}

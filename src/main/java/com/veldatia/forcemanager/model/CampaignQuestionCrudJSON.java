package com.veldatia.forcemanager.model;

/**
 * One answer to a campaign question, as sent inside an activity's campaign JSON.
 */
class CampaignQuestionCrudJSON {

  private Integer questionId;
  private String answer;

  CampaignQuestionCrudJSON(Integer questionId, String answer) {
    this.questionId = questionId;
    this.answer = answer;
  }
}

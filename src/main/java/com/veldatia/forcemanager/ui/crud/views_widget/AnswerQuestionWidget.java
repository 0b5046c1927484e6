/*
 * Shows a list of campaign questions with their answers in the inherited
 * crudStatsCampaignsQuestions component and writes the edited answers back into the same
 * CampaignQuestionAnswer list. setInitData keeps the list, turns it into view models through
 * CampaignQuestionToCampaignViewModelParser and loads them into the component. getData reads the
 * component's ListMediator of Stat values and rewrites the answers of the matching questions.
 * setInitData must run before getData, because the matching loop walks the stored list.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.model.campaigns.CampaignQuestionAnswer;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.fragments.campaigns.CampaignQuestionToCampaignViewModelParser;
import com.veldatia.forcemanager2.ui.model.CampaignViewModel;

import java.util.ArrayList;
import java.util.List;

public class AnswerQuestionWidget extends BaseCrudEntityWidget2 {
    /**
     * Set by setInitData and changed in place by getData, which returns this same list object
     * rather than a copy.
     */
    private ArrayList<CampaignQuestionAnswer> list;

    public AnswerQuestionWidget(Context context) {
        super(context);
    }

    public AnswerQuestionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerQuestionWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.campaign_answer_question_crud_widget;
    }

    @Override
    protected void findViewsCustom() {
    }

    @Override
    public void setDataModel(IModel model) {
        //not applicable here
    }

    /**
     * The component gets both the view models and the question ids, and the arrow collapse is
     * turned off.
     */
    public void setInitData(ArrayList<CampaignQuestionAnswer> list, String textToShow) {
        this.list = list;
        List<CampaignViewModel> mediators = CampaignQuestionToCampaignViewModelParser.parseData(list, getContext(), textToShow);
        crudStatsCampaignsQuestions.setIds(CampaignQuestionToCampaignViewModelParser.getIds(list));
        crudStatsCampaignsQuestions.setData(mediators);
        crudStatsCampaignsQuestions.enabledArrowCollapse(false);
    }

    @Override
    protected void setDataWithEmptyObject() {

    }

    @Override
    public boolean isStoreInMainThread() {
        return false;
    }

    /**
     * Each Stat's field name is parsed as a question id, and every list item with that id has its
     * answers cleared and refilled. Items with no matching Stat keep their old answers. A field
     * name that is not a decimal integer makes parseInt throw NumberFormatException.
     */
    private ArrayList<CampaignQuestionAnswer> matchDataToCurrentList(ListMediator<Stat> data) {
        for (Stat statMediator : data.getList()) {
            for (CampaignQuestionAnswer item : list) {
                if (Integer.parseInt(statMediator.getFieldName()) == item.getQuestionId().intValue()) {
                    item.getAnswers().clear();
                    // A null id means a free-text answer: the raw value becomes the single answer,
                    // and an empty one leaves the answers empty.
                    if (statMediator.getId() == null) { // text values
                        if (!TextUtils.isEmpty(statMediator.getRawValue())) {
                            item.getAnswers().add(statMediator.getRawValue());
                        }
                    } else if (!TextUtils.isEmpty(statMediator.getId())) { // id values
                        // Ids hold several chosen options joined by ";", and empty pieces are
                        // dropped, so "4;;7" gives the answers "4" and "7".
                        String[] stringds = statMediator.getId().split(";");
                        for (int i = 0; i < stringds.length; i++) {
                            if (!TextUtils.isEmpty(stringds[i])) {
                                item.getAnswers().add(stringds[i]);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    public ArrayList<CampaignQuestionAnswer> getData() throws ValueCrudException {
        return matchDataToCurrentList(crudStatsCampaignsQuestions.getData());
    }

    @Override
    public int getEntityType() {
        return 0;
    }

    @Override
    public IModel getModel(boolean raw) throws ValueCrudException {
        return null;
    }
}

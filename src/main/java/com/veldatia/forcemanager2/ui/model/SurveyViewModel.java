/*
 * Maps a Survey to text lines for a list row with a fixed report icon: the company on top, the
 * date at the top right and the comments in the middle. Every line goes through
 * StringUtils.formatVisualString.
 */
package com.veldatia.forcemanager2.ui.model;

import android.content.Context;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Survey;
import com.veldatia.forcemanager.service.StringUtils;

/**
 * ViewModel class for Survey object.
 */


public class SurveyViewModel extends ViewModel<Survey> {

    public int icon = R.drawable.report_32px; //default icon

    public String textTop;
    public String textTopRight;
    public String textMedium;
    public String textBottom;
    public String textLast;

    public SurveyViewModel(Context context, Survey survey) {
        super(survey.getSqlId(), survey.getId(), survey.getCRUDStatus() != 0,false);

        // The comments are used only when getDesc is non-null; otherwise the middle line is
        // formatted from an empty string.
        String description = survey.getDesc() != null ? survey.getComments() : "";

        this.textTop = StringUtils.formatVisualString(survey.getEmpresa());
        this.textTopRight = StringUtils.formatVisualString(survey.getDate());
        this.textMedium = StringUtils.formatVisualString(description);
        // The bottom and last lines are always formatted from an empty string.
        this.textBottom = StringUtils.formatVisualString("");
        this.textLast = StringUtils.formatVisualString("");

    }



    @Override
    public Integer getEntityType() {
        return 17;
    }

}

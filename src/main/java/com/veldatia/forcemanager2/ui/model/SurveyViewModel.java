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

    /**
     * List row model for a Survey. Every text goes through formatVisualString.
     */
    public SurveyViewModel(Context context, Survey obj) {
        super(obj.getSqlId(), obj.getId(), obj.getCRUDStatus() != 0,false);

        // Shows the comments, but only when getDesc is non-null. Otherwise the text is empty.
        String description = obj.getDesc() != null ? obj.getComments() : "";

        this.textTop = StringUtils.formatVisualString(obj.getEmpresa());
        this.textTopRight = StringUtils.formatVisualString(obj.getDate());
        this.textMedium = StringUtils.formatVisualString(description);
        // The bottom and last lines always come from an empty string.
        this.textBottom = StringUtils.formatVisualString("");
        this.textLast = StringUtils.formatVisualString("");

    }



    @Override
    public Integer getEntityType() {
        return 17;
    }

}

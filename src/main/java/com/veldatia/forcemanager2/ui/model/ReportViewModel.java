/*
 * Turns a Report into display-ready fields for a list row: a formatted title, an optional
 * description line, visibility flags for the secondary text views, and an icon with an optional
 * tint. Everything is computed once in the constructor, and callers read the public fields
 * directly.
 */
package com.veldatia.forcemanager2.ui.model;

import android.text.TextUtils;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.service.StringUtils;

public class ReportViewModel extends ViewModel<Report> {
    public String textTop;
    public String textLast;
    public String textMedium;
    public String textRight;

    public int idProvider;

    public int textMediumVisibility;
    public int textRightVisibility;
    public int textBottomVisibility;

    // ICON
    public int imgIco;
    public int imgTint = -1;

    public ReportViewModel(Report report) {
        super(report.getSqlId(),report.getId(),(report.getCRUDStatus()!=0),false);

        textTop = StringUtils.formatVisualString(report.getNombre());

        idProvider = report.getIdProvider();

        // An empty description hides the right-hand text; a folder also hides the middle line,
        // while any other report shows '-' there.
        if (TextUtils.isEmpty(report.getDescripcion())) {
            // do not show a hyphen in folders
            if (report.isFolder()>0) {
                textMediumVisibility = View.GONE;
            } else {
                textMediumVisibility = View.VISIBLE;
                textMedium = "-";
            }
            textRightVisibility = View.GONE;
        } else {
            textMediumVisibility = View.VISIBLE;
            textMedium = StringUtils.formatVisualString(report.getDescripcion());
            textRight = StringUtils.formatVisualString("");
        }

        textBottomVisibility = View.GONE;
        textLast = StringUtils.formatVisualString("");

        imgIco = R.drawable.reports_32px;
        // Crystal reports take precedence over folders; a folder also gets a grey tint, otherwise
        // imgTint stays -1.
        if(report.isCrystal()){
            imgIco=R.drawable.doc_ppt_32px;
        }else if(report.isFolder()>0){
            imgIco=R.drawable.ic_folder;
            imgTint=R.color.grey_500;
        }

    }

    @Override
    public Integer getEntityType() {
        // Matches case 9 in ViewModel.getViewModel, which builds this class for that code.
        return 9;
    }
}

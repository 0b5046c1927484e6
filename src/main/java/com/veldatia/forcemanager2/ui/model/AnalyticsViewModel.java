/*
 * Turns an Analytics entry into list-row text and an icon: the title always shows, a description
 * fills the middle line and sets an empty right-hand text, and folders swap the report icon for a
 * grey folder icon.
 */
package com.veldatia.forcemanager2.ui.model;

import android.text.TextUtils;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.analytics.Analytics;
import com.veldatia.forcemanager.service.StringUtils;

public class AnalyticsViewModel extends ViewModel<Analytics> {

    public int textMediumVisibility;
    public String textMedium;

    public String textTop;

    public int textBottomVisibility;

    public int textRightVisibility;
    public String textRight;

    public String textLast;

    public int idProvider;
    public int imgIco;

    public int imgTint;

    public AnalyticsViewModel(final Analytics analytics) {
        super(analytics.getSqlId(), analytics.getId(), analytics.getCRUDStatus() != 0, false);
        // -1 marks no tint; only folders replace it with a color resource.
        imgTint = -1;

        textTop = StringUtils.formatVisualString(analytics.getTitle());
        idProvider = 0;

        // An empty description hides both the middle and right texts, leaving textMedium and
        // textRight null.
        if (TextUtils.isEmpty(analytics.getDescription())) {
            textMediumVisibility = View.GONE;
            textRightVisibility = View.GONE;

        } else {
            textMediumVisibility = View.VISIBLE;

            textMedium = StringUtils.formatVisualString(analytics.getDescription());
            textRight = StringUtils.formatVisualString("");
        }
        textBottomVisibility = View.GONE;
        textLast = StringUtils.formatVisualString("");

        imgIco = R.drawable.ic_sales_analytics;
        // Any positive isFolder value selects the folder icon and its tint.
        if (analytics.isFolder() > 0) {
            imgIco = R.drawable.ic_folder;
            imgTint = R.color.grey_500;
        }
    }

    @Override
    public Integer getEntityType() {
        return 47;
    }
}

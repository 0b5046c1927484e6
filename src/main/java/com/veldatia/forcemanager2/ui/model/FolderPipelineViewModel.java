/*
 * Copies one pipeline state summary from FoldersPipeline into final fields, keeping both display
 * strings and raw numeric values for count, probability, accumulated amount and deal size. The
 * deal size is formatted with the user's currency symbol. The progress color is the only mutable
 * field and is set afterwards through its setter.
 */
package com.veldatia.forcemanager2.ui.model;

import android.content.Context;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.model.FoldersPipeline;

public class FolderPipelineViewModel extends ViewModel<FoldersPipeline> {
    /**
     * Not set by the constructor, so it stays 0 until setmProgressColor is called.
     */
    private int mProgressColor;

    static String[] names;

    public final String descriptionState;
    public final String numOpportunities;
    public final String probOpportunities;
    public final String acumOpportunities;
    public final int numOpportunitiesValue;
    public final double probOpportunitiesValue, acumOpportunitiesValue, dealSizeValue;
    public final String dealSize;
    public final String idState;
    public final String idStateDescription;


    public FolderPipelineViewModel(Context context, FoldersPipeline model) {
        super(model.getSqlId(),
                model.getId(),
                model.getCRUDStatus() != 0,
                false);

        this.descriptionState = model.getDescriptionState();
        this.numOpportunities = String.valueOf(model.getNumOpportunities());
        this.probOpportunities = model.getProbOpportunities(context);
        this.acumOpportunities = model.getAcumOpportunities(context);

        this.numOpportunitiesValue = model.getNumOpportunities();
        this.probOpportunitiesValue = model.getProbOpportunitiesDouble();
        this.acumOpportunitiesValue = model.getAcumOpportunitiesDouble();
        this.dealSizeValue = model.getDealSize();

        // The double becomes a string by concatenation before the currency formatting, so 1500.0
        // is passed as "1500.0".
        this.dealSize = FormatTo4DigitsManager.getCurrencyStringByUserLocale(Settings.getCurrencySymbol(context), "" + dealSizeValue, true);
        this.idState = model.getIdState();
        // Holds the same value as descriptionState.
        this.idStateDescription = model.getDescriptionState();
    }

    public int getmProgressColor() {
        return mProgressColor;
    }


    public void setmProgressColor(int mProgressColor) {
        this.mProgressColor = mProgressColor;
    }

    @Override
    public Integer getEntityType() {
        // Constant type code 24 for every instance.
        return 24;
    }
}

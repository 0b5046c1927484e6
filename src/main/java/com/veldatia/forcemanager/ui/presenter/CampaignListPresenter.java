/*
 * Campaign list presenter built on the generic cursor list presenter. It reworks each loaded batch
 * before handing it on. When the list is shown for a company, each row's completed flag is
 * recomputed from the cached campaign for that company, and percentages are hidden. All rows are
 * then sorted so that campaigns not yet completed come before completed ones.
 */
package com.veldatia.forcemanager.ui.presenter;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.ui.presenter.interfaces.EntitiesListViewPresenter;
import com.veldatia.forcemanager2.ui.model.CampaignViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;

import java.util.Collections;
import java.util.List;

public class CampaignListPresenter extends ListEntitiesListCursorPresenter<ViewModel> {

    // -1 when not shown inside a company detail
    private long companyId;

    public CampaignListPresenter(FragmentActivity activity, EntitiesListViewPresenter view, int listType, int subListType, Company company) {
        super(activity, view, listType, subListType);

        // A null company maps to -1, which switches off the company-specific status pass in
        // setData.
        this.companyId = company != null ? company.getId() : -1L;
    }

    @Override
    protected void setData(List<ViewModel> data) {
        // The status is assigned before sorting because the sort orders rows by isCompleted.
        if (companyId != -1L) assignCompleteStatusOnCompanyDetail(data);
        sortCampaigns(data);

        super.setData(data);
    }

    private void assignCompleteStatusOnCompanyDetail(List<ViewModel> data) {
        for (var elem : data) {
            var viewModel = (CampaignViewModel) elem;
            // The full campaign is read from the entity cache by the row's id to get its active
            // flag and per-company completion.
            var campaign = (Campaign) EntitiesCache.getById(activity, 43, viewModel.id);
            // A campaign counts as complete for the company when it is inactive or getCompleted
            // returns 1; an active campaign returning 0 counts as not complete.
            var allCampgainUsersCompleteByCompany = !campaign.getActive() || campaign.getCompleted(companyId) == 1;
            viewModel.setCompleted(allCampgainUsersCompleteByCompany);
            viewModel.setmMustShowPercentage(false);
        }
    }

    private void sortCampaigns(List<ViewModel> data) {
        Collections.sort(data, (elem1, elem2) -> {

            var viewModel1 = (CampaignViewModel) elem1;
            var viewModel2 = (CampaignViewModel) elem2;

            // Boolean.compare puts false before true, so open campaigns sort first.
            // Collections.sort is stable, so rows with the same status keep their loaded order.
            var activeComparison = Boolean.compare(viewModel1.isCompleted(), viewModel2.isCompleted());

            return (activeComparison);
        });
    }
}

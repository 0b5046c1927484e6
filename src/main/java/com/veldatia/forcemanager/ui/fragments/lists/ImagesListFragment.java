/*
 * Lists the image attachments of the filtered entity, grouped by date, with a placeholder image
 * that stands for an upload in progress. newInstance marks the filter with isDocument "0" and
 * turns on embedded search. Filter chips read and update a per-entity-type filter model obtained
 * from App. setData groups the models, adds or drops the placeholder (item id -1) according to
 * showProgress, and pushes the model count to a view model shared with the activity. onResume
 * calls refresh each time, so the list is rebuilt whenever the screen returns.
 */
package com.veldatia.forcemanager.ui.fragments.lists;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.AttachmentImage;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.ImagesCursorAdapter;
import com.veldatia.forcemanager2.ui.model.ImageViewModel;
import com.veldatia.forcemanager2.ui.model.ImagesFloatingButtonViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.views.model.filters.BaseFilterModel;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterConversationModel;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipValueListItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.interfaces.IChipsActionView;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.stream.IntStream;

public class ImagesListFragment extends EntitiesListFragment {

    private ImagesFloatingButtonViewModel sharedViewModel;
    /**
     * Read by setData to decide whether the placeholder image is appended or removed.
     */
    private Boolean showProgress = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Because the view model is scoped to the activity, other components of the same activity
        // see the count that setData publishes.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(ImagesFloatingButtonViewModel.class);
    }

    public static ImagesListFragment newInstance(EntityBreadCrumb filter) {
        ImagesListFragment imagesListFragment = new ImagesListFragment();
        EntityBreadCrumb imagesFilter = new EntityBreadCrumb(filter);
        Bundle args = new Bundle();
        imagesFilter.put("isDocument", "0");
        args.putParcelable("ARG_FILTER", imagesFilter);
	    args.putBoolean("ARG_ADD_EMBEDDED_SEARCH", true);
        imagesListFragment.setArguments(args);
        return imagesListFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        // The adapter is created on first use and reused afterwards.
        if (adapter == null) {
            adapter = new ImagesCursorAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    public int getCurrentEntityType() {
        // The same 48 is returned for the entity type and for the filter type, so chips and
        // filters use one shared filter model.
        return 48;
    }

    @Override
    protected int getCurrentEntityTypeForFilter() {
        return 48;
    }

    @Override
    protected void trackComeFromTabsFragment() {
    }

    @Override
    public void listItemClick(RecyclerView parent, View view, int position, ViewModel item) {
    }

    @Override
    public int getSizeItemsRange() {
        return 25;
    }

    @Override
    public void setNoConnectionVisibility(boolean isVisible, int operation) {
        // The no-connection widget is always hidden; a lost connection is shown through showError
        // instead.
        listViewAnimate.setNoConnectionInternetWidgetVisibility(false);
        if (isVisible) {
	        showError(null);
        }
    }

	@Override
	public boolean showFilterButton() {
        return false;
    }

    @Override
    protected int getEmptyScreenDrawableRes() {
        return R.drawable.illustration_images;
    }

    @Override
    protected int getEmptyScreenTitleRes() {
        return R.string.key_label_empty_attachments_activities_title;
    }

    @Override
    protected int getEmptyScreenDescriptionRes() {
        return R.string.key_label_empty_attachments_activities_desc;
    }

	@Override
	protected ArrayList<Chip> getFilterHeaderList() {
		// When filter configuration is avoided, no chips are shown.
		if (avoidFilterConfiguration())
			return new ArrayList<>();

		return App.getBaseFilterModel(getCurrentEntityType()).getTitleList();
	}

    @Override
    public void onChipClick(Chip clickedChip, IChipsActionView chipsView) {
        BaseFilterModel filterModel = App.getBaseFilterModel(getCurrentEntityTypeForFilter());

        // A conversation filter model has to close its activity chip before the generic removal
        // below runs.
        if(filterModel instanceof FilterConversationModel &&
                clickedChip instanceof ChipValueListItem){

            ((FilterConversationModel)filterModel).closeActivityFilterChip((ChipValueListItem) clickedChip);
        }

        filterModel.removeFilterItem(clickedChip);
        // The filter is rebuilt from the model after the chip is removed and applied with fromView
        // set to true.
        changeFilter(App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getData(filter), true);

        // Si ha quedado el array vacío contraemos la tabla de filtros
        if(App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getTitleList().isEmpty())
            listViewAnimate.collapseFilterContent();
        else  //Sino pintamos el array en la tabla de filtros
            listViewAnimate.showFilterContent();

        chipsView.remove(clickedChip);

        // The dashboard activity, when it is the host, receives the updated filter so its own
        // filter state matches.
        if (getActivity() instanceof MainDashBoardActivity) {
            ((MainDashBoardActivity) getActivity()).changeFilters(filter);
        }
    }

    @Override
    protected boolean isNeededToClearEntitiesList(String query) {
        return true;
    }

	@Override
	protected boolean setFilterTitle() {
		return false;
	}

	@Override
	public void fillFilterFromFilters(EntityBreadCrumb filters) {
        // The shared filter model is loaded from the given filters unless configuration is
        // avoided.
        if (!avoidFilterConfiguration())
		    App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getData(filters);
	}

    @Override
    public void setData(List<IModel> models) {
        super.setData(models);
        List<ViewModel> itemsSectionList = new ArrayList<>();
        if (models != null) {
	        List<ViewModel> data = ViewModel.groupDocumentModelsByDate(models);

	        // The first group must exist and must be an ImageViewModel, because the placeholder
	        // logic works on its imagesList.
	        ImageViewModel imagesModel = (ImageViewModel) data.get(0);

            if (showProgress) {
                // Each call made while showProgress is true appends one more AttachmentImage(-1)
                // at the end of the first group.
                imagesModel.imagesList.add(new AttachmentImage(-1));
            } else {  // Hay que eliminar la imagen Falsa si se refresca la vista fuera de una subida.
                // Only the first image with item id -1 is found and removed.
                OptionalInt index = IntStream.range(0, imagesModel.imagesList.size())
                        .filter(i -> imagesModel.imagesList.get(i).getItemId() == -1)
                        .findFirst();

                if (index.isPresent())
                    imagesModel.imagesList.remove(index.getAsInt());
            }

	        itemsSectionList.addAll(data);
	        // The count is the number of raw models, not of date groups. For example, 7 images
	        // over 2 dates publish 7.
	        sharedViewModel.setActivityCount(models.size());
	        ((ImagesCursorAdapter) adapter).resetAdapter();
            adapter.setCursor(itemsSectionList);
            setDataAction(itemsSectionList.size());

            if (!itemsSectionList.isEmpty())  // Me aseguro de eliminar la vista de imagen vacia.
                hideEmptyList();
        }
        // This runs even when models is null, so loading always ends.
        onDataFinishedLoading();
    }

    public void showUploadImageProgress() {
        // The empty screen is hidden and the progress cell appears at once through the adapter,
        // without waiting for new data.
        listViewAnimate.hideOnlyEmptyList();
        listViewAnimate.setNoEmptyScreen();
        showProgress = true;
        ((ImagesCursorAdapter) adapter).showImageProgress();
    }

    public void hideUploadImageProgress() {
        // This only clears the flag; the placeholder image disappears on the next setData.
        showProgress = false;
    }
}

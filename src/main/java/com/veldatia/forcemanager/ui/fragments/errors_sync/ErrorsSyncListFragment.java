/*
 * Lists the entities whose sync failed, using an error-specific adapter and presenter on top of
 * the shared entity list fragment, with paging, the filter button and embedded search turned off.
 * Before the base class configures its data, every error status is reset to SYNC, and each resume
 * asks ErrorSyncManager to clean errors. Tapping a row either starts a new sync attempt, shows a
 * wait toast or opens ErrorSyncDetailFragment as a dialog. Retries and the detail dialog both mark
 * the entity SYNCING through ErrorSyncManager before calling SyncPendingCrudManager.
 */
package com.veldatia.forcemanager.ui.fragments.errors_sync;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ErrorSyncManager;
import com.veldatia.forcemanager.model.cache.syncprocess.SyncPendingCrudManager;
import com.veldatia.forcemanager.ui.activity.ShareEntityActivity;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.ui.presenter.ErrorSyncListCursorPresenter;
import com.veldatia.forcemanager.ui.presenter.ListEntitiesListCursorPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.SyncErrorsCursorAdapter2;
import com.veldatia.forcemanager2.ui.model.ErrorSyncViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

public class ErrorsSyncListFragment extends EntitiesListFragment implements
        ShareEntityActivity.ISelectItems {

    public static ErrorsSyncListFragment newInstance() {

        ErrorsSyncListFragment errorsSyncListFragment = new ErrorsSyncListFragment();

        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb();
        // The filter targets entity type 37 and keeps rows whose blnSynchronized and isDeleted are
        // both 0; it travels in the ARG_FILTER parcelable.
        entityBreadCrumb.setCurrentEntity(37);
        entityBreadCrumb.put("blnSynchronized", 0);
        entityBreadCrumb.put("isDeleted", 0);

        Bundle arguments = new Bundle();
        arguments.putParcelable("ARG_FILTER", entityBreadCrumb);
        arguments.putBoolean("ARG_ADD_EMBEDDED_SEARCH", false);

        errorsSyncListFragment.setArguments(arguments);

        return errorsSyncListFragment;
    }

    @Override
    protected boolean isPaginated() {
        return false;
    }

    @Override
    protected void trackComeFromTabsFragment() {
    }

    @Override
    protected void configData() {
        // Runs before super.configData(), so the status reset is written before the base class
        // configures its data.
        initializeSyncErrorsStates();
        super.configData();
    }

    private void initializeSyncErrorsStates() {
        ErrorSyncManager.updateErrorStatus(getActivity(), ErrorSyncManager.ErrorState.SYNC);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on first display.
        ErrorSyncManager.getInstance().cleanErrors(getActivity());
    }

    @Override
    public int getCurrentEntityType() {
        return getFilter().getCurrentEntityType();
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {
        showEmptyValues();
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        // Rows come from SyncErrorsCursorAdapter2, and listItemClick expects its models to be
        // ErrorSyncViewModel.
        return new SyncErrorsCursorAdapter2(getActivity());
    }

    @Override
    public void onSelectItems() {
    }

    @Override
    public void listItemClick(RecyclerView l, View v, int groupPos, ViewModel model) {
        // Models of any other type, and error states other than 1, 2 and 3, are ignored.
        if (model instanceof ErrorSyncViewModel) {
            ErrorSyncViewModel errorSyncModel = (ErrorSyncViewModel) model;
            // 1: retry the sync, 2: already syncing, 3: show the error detail
            switch (errorSyncModel.errorState) {
                case 2:
                    ToastUtils.makeTextAndShowShort(getActivity(),
                            StringsManager.getString(getActivity(),
                                    R.string.key_wait_syncing));
                    break;
                case 1:
                    // SYNCING is written before doSync, which writes SYNC back when there is no
                    // connection, so a failed attempt returns the row to state 1.
                    ErrorSyncManager.updateErrorStatus(getActivity(), errorSyncModel.entityId.longValue(), errorSyncModel.entityType, ErrorSyncManager.ErrorState.SYNCING);
                    doSync(errorSyncModel);
                    break;
                case 3:
                    // Assumes the fragment is attached. The row's description is passed as the
                    // name that fills the detail dialog's {0} placeholder.
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    ErrorSyncDetailFragment.newInstance(
                            errorSyncModel.entityType,
                            errorSyncModel.entityId, errorSyncModel.description)
                            .show(fm, "ErrorSyncDetailFragment");
                    break;
            }

        }
    }

    @Override
    public boolean showFilterButton() {
        return false;
    }

    @Override
    protected ListEntitiesListCursorPresenter getPresenter() {
        // The presenter receives the range from getSizeItemsRange and the loader id from the base
        // class.
        return new ErrorSyncListCursorPresenter(getActivity(), this, getSizeItemsRange(), getCursorLoaderId());
    }

    private void doSync(ErrorSyncViewModel errorSyncModel) {
        if (!Util.isDataConnectionEnabled(getActivity())) {
            // Undoes the SYNCING status set by listItemClick before reporting the missing
            // connection.
            ErrorSyncManager.updateErrorStatus(getActivity(), errorSyncModel.entityId.longValue(), errorSyncModel.entityType, ErrorSyncManager.ErrorState.SYNC);
            showErrorConnectionDialog();
        } else {
            SyncPendingCrudManager
                    .doPendingCrud(
                            getActivity(),
                            errorSyncModel.entityType,
                            errorSyncModel.entityId.longValue());
        }

    }

    @Override
    public int getSizeItemsRange() {
        // Since paging is off, this fixed range of 40000 is the size passed to the presenter.
        return 40000;
    }

    @Override
    protected int getEmptyScreenDescriptionRes() {
        // Text shown when no sync errors remain.
        return R.string.key_label_congrats_system_updated;
    }

    /**
     * Same notice as in ErrorSyncDetailFragment: the no-connection message with a single accept
     * button and no callbacks.
     */
    private void showErrorConnectionDialog() {
        DialogManager
                .createDialog(
                        getContext(),
                        "",
                        StringsManager.getString(getContext(), R.string.key_error_no_connection_found), true,
                        StringsManager.getString(getContext(), R.string.key_label_accept),
                        "", "", null, null, null, null, -1, null, null, null).show();
    }

}

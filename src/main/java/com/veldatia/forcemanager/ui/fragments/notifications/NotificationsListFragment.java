/*
 * Lists notifications and acts on taps. A tap marks the notification read through the entity cache
 * once its model loads, and at the same time opens what the notification points to. Non-actionable
 * notifications and ones with entity id -1 show an info toast. Timeline conversations are tracked
 * and open ActivityDetailActivity2, and anything else goes through EntitiesManager.openDetail,
 * with the same toast when that fails. Every data load also runs MarkNotificationReadClient, whose
 * callbacks are all empty.
 */
package com.veldatia.forcemanager.ui.fragments.notifications;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.client.BaseClient;
import com.veldatia.forcemanager.client.MarkNotificationReadClient;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.NotificationFM;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.ActivityDetailActivity2;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.ui.presenter.BasePresenter;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.NotificationCursorAdapter2;
import com.veldatia.forcemanager2.ui.model.NotificationViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;

import java.util.List;

public class NotificationsListFragment extends EntitiesListFragment {

    public static NotificationsListFragment newInstance(EntityBreadCrumb filter) {
        // The current entity is set on a new EntityBreadCrumb built from the given filter, and
        // that new one is stored as the argument.
        final NotificationsListFragment f = newInstance();

        // Fijamos la entidad de la notificación
        EntityBreadCrumb filter2 = new EntityBreadCrumb(filter);
        filter2.setCurrentEntity(20);

        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_FILTER", filter2);
        f.setArguments(bundle);
        return f;
    }

    public static NotificationsListFragment newInstance() {
        return new NotificationsListFragment();
    }

    @Override
    protected void trackComeFromTabsFragment() {

    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        return new NotificationCursorAdapter2(getActivity());
    }

    @Override
    public void listItemClick(RecyclerView parent, View view, int position, final ViewModel viewModel) {

        // The cast requires the adapter to produce NotificationViewModel items for every row.
        NotificationViewModel notificationViewModel = (NotificationViewModel) viewModel;

        // Marcamos como leida la notificación
        viewModel.getModel(getActivity(), (success, model, exception) -> {
            // Only a successfully loaded model is cast and marked read. The read flag is saved
            // through the entity cache.
            if (!success) {
                return;
            }
            NotificationFM nm = (NotificationFM) model;
            nm.setBlnRead(true);
            EntitiesCache.createEntity(getActivity(), nm, true);
        });

        // Recuperamos la información de la notificación y realizamos la acción que indique la notificación
        if (!notificationViewModel.isActionable) {
            showNoActionDialog();
        } else {
            // Even an actionable notification is treated as having no target when its entity id is
            // -1.
            if (notificationViewModel.entityId.longValue() == -1L) {
                showNoActionDialog();
            } else {

                if (notificationViewModel.isTimelineConversation()) {

                    TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getTimelineConversationActionEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.BELL_LINK.getTrackingName()), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
                    // Opens the detail screen for the notification's entity id with its subtype
                    // and message id as a string, then applies the slide-from-right transition.
                    // This runs without waiting for the read-mark callback above.
                    startActivity(ActivityDetailActivity2.newInstance(getContext(), notificationViewModel.entityId.longValue(), -1L, notificationViewModel.subtype, String.valueOf(notificationViewModel.idMessage), "", 1));
                    FMExtensionsKt.pushFromRight(getActivity());

                } else {

                    // The entity id is passed as a string; a false result from opening the detail
                    // falls back to the no-action toast.
                    EntitiesManager.getInstance().openDetail(getActivity(), notificationViewModel.entityType, String.valueOf(notificationViewModel.entityId), -1, notificationViewModel.subtype, success1 -> {
                        if (!success1) {
                            showNoActionDialog();
                        }
                    });
                }
            }
        }

    }

    private void showNoActionDialog() {
        ToastUtils.showInfo(getActivity(), R.string.key_warning_notifications_no_action);
    }

    @Override
    public void setData(List<IModel> data) {
        super.setData(data);
        // Runs after every data delivery and uses BasePresenter's shared thread executor and
        // main-thread handle.
        MarkNotificationReadClient client = new MarkNotificationReadClient(getActivity(), BasePresenter.threadExecutor, BasePresenter.mainThread);
        // Every callback is empty, so the client's progress, result and errors have no effect on
        // this screen.
        client.setListener(new BaseClient.BaseClientListener() {
            @Override
            public void initClient(BaseClient initiatedClient) {

            }

            @Override
            public void errorClient(BaseClient errorClient, Exception exception) {

            }

            @Override
            public void successClient(BaseClient successClient, Object query) {

            }

            @Override
            public void progressClient(BaseClient progressClient, int progress, int total) {

            }
        });
        client.execute();
    }

    @Override
    public int getCurrentEntityType() {
        return 20;
    }

    @Override
    protected int getEmptyScreenDescriptionRes() {
        return R.string.key_helptext_empty_notifications;
    }

    @Override
    public boolean showFilterButton() {
        return false;
    }

    @Override
    public int getSizeItemsRange() {
        return 35;
    }

}

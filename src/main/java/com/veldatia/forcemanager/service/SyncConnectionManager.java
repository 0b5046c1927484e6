/*
 * Keeps per-table sync counters and forwards sync progress to registered listeners. Broadcast
 * callbacks from the base receiver report start, save, finish and error. RxBus events 6 and 7
 * report the start and end of a server count. Local counts are read from the cache on a single
 * background thread and handed back with the main-thread handler. Each result replaces mGroups,
 * into which server counts and created-item counts are merged. tablesToShow must be set by
 * countEverything or syncEverything before local counts are read, or they come back empty.
 */
package com.veldatia.forcemanager.service;

import android.content.Context;
import android.os.Handler;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.broadcastreceiver.SyncAdapterBroadCastReceiver;
import com.veldatia.forcemanager.managers.SyncManager;
import com.veldatia.forcemanager.model.GroupSyncItem;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.syncprocess.events.SyncDataEvent;
import com.veldatia.forcemanager.model.cache.tables.Table;
import com.veldatia.forcemanager.service.parser.GroupSyncItemParser;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton that receives the sync broadcasts handled by SyncAdapterBroadCastReceiver
 * and the sync data bus events, and forwards them to the registered listeners.
 */
public class SyncConnectionManager extends SyncAdapterBroadCastReceiver {

    public enum STATE {
        IDLE, RUNNING
    }

    /**
     * One thread only, so local count tasks run one at a time in the order they were queued.
     */
    public static ExecutorService processingService;
    /**
     * Built with the no-argument constructor in the static block, so it uses the looper of the
     * thread that first loads this class, and that thread must have one.
     */
    public static Handler mainThreadHandler;
    public static SyncConnectionManager mInstance;
    /**
     * Tables whose counts getLocalDataInfo reads; the field is written on the calling thread and
     * read on the executor.
     */
    public ArrayList<Table> tablesToShow;

    private List<GroupSyncItem> mGroups = new ArrayList<>();
    // The server counts of the current countEverything, kept for a local count that ends after them.
    private SyncDataEvent countEvent;
    /**
     * setListener keeps this list free of duplicates, and listeners are notified in registration
     * order.
     */
    private List<SyncConnectionManagerListener> syncConnectionManagerListeners = new ArrayList<>();

    static {
        processingService = Executors.newSingleThreadExecutor();
        mainThreadHandler = new Handler();
    }

    public SyncConnectionManager() {
        // Subscribes at construction, so the singleton receives count events from first use until
        // onDestroy unregisters it; other event codes are ignored.
        RxBus.subscribe("SYNC_DATA_BUS_SUBJECT", this, o -> {
            if (o instanceof SyncDataEvent) {
                SyncDataEvent syncEvent = (SyncDataEvent) o;
                switch (syncEvent.getEvent()) {
                    case 6:
                        for (SyncConnectionManagerListener listener : syncConnectionManagerListeners) {
                            listener.onGetCountStarted(syncEvent.getService());
                        }
                        break;

                    case 7:
                        // Counts
                        countEvent = syncEvent;
                        // Server counts are merged into the current groups. If local counts have
                        // not arrived yet, countEverything applies this event again when they do.
                        mGroups = GroupSyncItemParser.countServerItems(mGroups,syncEvent);
                        for (SyncConnectionManagerListener listener : syncConnectionManagerListeners) {
                            listener.onGetCountEnded(syncEvent.getService(), mGroups);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Synchronized so concurrent first calls create only one instance and one bus subscription.
     */
    public static synchronized SyncConnectionManager getInstance() {
        if (mInstance == null) {
            mInstance = new SyncConnectionManager();
        }
        return mInstance;
    }

    @Override
    protected void receiveFinish(Context context, int service, String msg) {
        for (SyncConnectionManagerListener listener : syncConnectionManagerListeners) {
            // -2 is passed to Settings unchanged as the default value.
            listener.onSyncDataEnded(service, Settings.getLastSyncTime(context, -2), mGroups);
        }
    }

    @Override
    protected void receiveError(Context context, int service, Exception e) {
        for (SyncConnectionManagerListener listener : syncConnectionManagerListeners) {
            listener.onSyncError(service, e);
        }
    }

    @Override
    protected void receiveSave(Context context, int service) {
        // After a save the local cache is recounted and the created-item counts are merged into
        // the current groups. Nothing is sent if the count did not succeed.
        getLocalDataInfo(context, (success, synced) -> {
            if (success) {
                // Created Items
                mGroups = GroupSyncItemParser.countCreatedItemsFromSyncedData(mGroups,synced);
                for (SyncConnectionManagerListener listener : syncConnectionManagerListeners) {
                    listener.onParseSaveFromServerEnded(service, mGroups);
                }
            }
        });

    }

    @Override
    protected void receiveInit(Context context, int service) {
        for (SyncConnectionManagerListener listener : syncConnectionManagerListeners) {
            listener.onSyncDataStarted(service);
        }
    }

    /**
     * Gets Counters from remote and local data
     *
     * @param context Context to be used
     */
    public void countEverything(Context context, ArrayList<Table> tablesToShow) {
        // Set before scheduling, because the background task reads the field when it runs. The
        // remote count starts at once, so count events may arrive before local groups are filled:
        // their server counts are then applied to the local groups and sent again.
        this.tablesToShow = tablesToShow;
        // Clears the event from any earlier count so it is not applied to the new local result.
        countEvent = null;
        getLocalDataInfo(context, ((success, synced) -> {
            if(success) {
                // Read once into a local, so the null test and the merge use the same event even
                // if the field changes meanwhile.
                SyncDataEvent event = countEvent;
                mGroups = event == null ? synced : GroupSyncItemParser.countServerItems(synced, event);
                if (event != null) {
                    for (SyncConnectionManagerListener listener : syncConnectionManagerListeners) {
                        listener.onGetCountEnded(event.getService(), mGroups);
                    }
                }
            }
        }));

        // Starts the server count after the local task is queued; its events reach the bus
        // subscription made in the constructor.
        SyncManager.countConnection(context);
    }

    /**
     * Starts Sync Process
     *
     * @param context Context to be used
     */
    public boolean syncEverything(Context context, ArrayList<Table> tablesToShow) {
        // Only one sync runs at a time. While one is running nothing changes, tablesToShow
        // included, and false is returned.
        STATE state = getState(context);

        if (state != STATE.RUNNING) {
            this.tablesToShow = tablesToShow;
            SyncManager.syncEntities(context);
            return true;
        }
        return false;
    }

    /**
     * Listener to be removed
     *
     * @param listener Listener to be removed
     */
    public void removeListener(SyncConnectionManagerListener listener) {
        syncConnectionManagerListeners.remove(listener);
    }

    /**
     * Listener to get Sync information
     *
     * @param listener Listener to be used
     */
    public void setListener(SyncConnectionManagerListener listener) {
        // A listener added twice is kept once, so it is not notified twice.
        if (!syncConnectionManagerListeners.contains(listener)) {
            syncConnectionManagerListeners.add(listener);
        }
    }

    public void onDestroy() {
        // Only the bus subscription is released; the singleton, its listeners and its groups stay.
        RxBus.unregister(this);
    }

    /**
     * Gets current State
     *
     * @param context Context
     * @return State to be Used
     */
    public STATE getState(Context context) {
        if (SyncManager.isSyncRunning(context)) {
            return STATE.RUNNING;
        }
        return STATE.IDLE;
    }

    /**
     * Gets local data information
     *
     * @param context  Context to be used
     * @param callback Callback to be executed
     */
    private void getLocalDataInfo(final Context context, final Callback.SuccessObject<List<GroupSyncItem>> callback) {
        processingService.execute(() -> {
            List<GroupSyncItem> dataList = new ArrayList<>();
            HashMap<String, Long> counterServerId = CacheOpenHelper.countItemsWithServerId(context);
            HashMap<String, Long> counterChange = CacheOpenHelper.countItemsWithPendingChange(context);
            HashMap<String, Long> counterCreate = CacheOpenHelper.countItemsWithPendingCreate(context);
            // A snapshot of the field, so a table list set while this task runs does not change
            // the loop midway. A null list gives an empty result that is still reported as
            // success.
            ArrayList<Table> tablesToShow = this.tablesToShow;
            if(tablesToShow != null) {
                for (Table table : tablesToShow) {
                    String item = table.getName();
                    // Each count is unboxed from a Long, so all three maps need an entry for every
                    // shown table name. For example, a table with 5 server ids, 2 pending changes
                    // and 1 pending create yields a group holding 5, 2 and 1.
                    long serverId = counterServerId.get(item);
                    long modifyLocal = counterChange.get(item);
                    long createLocal = counterCreate.get(item);
                    //Create Item
                    GroupSyncItem groupSyncItem = new GroupSyncItem(context, item, serverId);
                    groupSyncItem.setItemsInLocalChanges(modifyLocal);
                    groupSyncItem.setItemsInLocalCreate(createLocal);
                    //Add to List
                    dataList.add(groupSyncItem);
                }
            }
            // Success is passed as true in every case.
            Callback.handleCallback(mainThreadHandler, callback, true, dataList);
        });
    }

    /**
     * Returns the field itself, which each new count result replaces.
     */
    public List<GroupSyncItem> getGroups() {
        return mGroups;
    }

    public interface SyncConnectionManagerListener {
        void onSyncDataStarted(int serviceId);

        void onGetCountStarted(int serviceId);

        void onGetCountEnded(int serviceId, List<GroupSyncItem> list);

        void onParseSaveFromServerEnded(int serviceId, List<GroupSyncItem> list);

        void onSyncDataEnded(int serviceId, String lastSync, List<GroupSyncItem> list);

        void onSyncError(int serviceId, Exception e);
    }
}

package com.veldatia.forcemanager2.ui.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.AsyncTaskLoader;

import com.veldatia.forcemanager.ui.interfaces.ICursorInterceptor;
import com.veldatia.forcemanager2.ui.mapper.ModelLoaderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the rows of a content provider query and maps each one with a ModelLoaderMapper. Reloads
 * when the queried URI changes, like a CursorLoader.
 */
public class ModelLoader<T> extends AsyncTaskLoader<List<T>> {

    private final ForceLoadContentObserver observer = new ForceLoadContentObserver();
    private final Uri uri;
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;
    private final ModelLoaderMapper<T> mapper;
    private final ICursorInterceptor interceptor;
    private List<T> result;
    private boolean observing;
    private Uri watchedUri;

    public ModelLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
                       String sortOrder, ModelLoaderMapper<T> mapper) {
        this(context, uri, projection, selection, selectionArgs, sortOrder, mapper, null);
    }

    public ModelLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
                       String sortOrder, ModelLoaderMapper<T> mapper, ICursorInterceptor interceptor) {
        super(context);
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
        this.mapper = mapper;
        this.interceptor = interceptor;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<T> loadInBackground() {
        List<T> items = new ArrayList<>();
        Cursor cursor = getContext().getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            // rows that name no URI (relations/{account}, a raw join) follow their path's table: a relation deleted notifies
            // the table, which Android tells this path's observers too and Robolectric's resolver does not
            watch(cursor.getNotificationUri() != null ? cursor.getNotificationUri()
                    : uri.buildUpon().path(uri.getPathSegments().get(0)).clearQuery().build());
            try {
                mapper.reset();
                while (cursor.moveToNext()) {
                    T item = mapper.getViewModel(getContext(), cursor);
                    if (item != null) items.add(item);
                }
            } finally {
                cursor.close();
            }
        }
        if (interceptor != null) interceptor.intercept(getContext(), (List<Object>) items);
        return items;
    }

    /** Also reloads on changes of the URI the provider gave the rows (a table behind a joined path), like a CursorLoader, or of the path's table. */
    private synchronized void watch(Uri notificationUri) {
        if (notificationUri != null && !notificationUri.equals(uri) && !notificationUri.equals(watchedUri)) {
            getContext().getContentResolver().registerContentObserver(notificationUri, true, observer);
            watchedUri = notificationUri;
        }
    }

    @Override
    public void deliverResult(List<T> data) {
        if (isReset()) return;
        result = data;
        if (isStarted()) super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (!observing) {
            getContext().getContentResolver().registerContentObserver(uri, true, observer);
            observing = true;
        }
        if (result != null) deliverResult(result);
        if (takeContentChanged() || result == null) forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        if (observing) {
            getContext().getContentResolver().unregisterContentObserver(observer);
            observing = false;
            watchedUri = null;
        }
        result = null;
    }
}

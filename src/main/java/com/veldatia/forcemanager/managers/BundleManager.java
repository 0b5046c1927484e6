/*
 * Builds the intents and bundles used to open screens and carries an EntityBreadCrumb filter
 * between them under the key "filter". CRUD bundles put the filter in the bundle and, for create
 * or edit, an integer ACTION. On the receiving side, getFilterFromBundle unpacks the filter, and
 * the getEntityObject overloads resolve it to a model through EntitiesCache, by type and id and by
 * SQL id when one is present.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.cache.EntitiesCache;

/**
 * Manejador de bundles para manejar las intenciones de las activity.
 */
public class BundleManager {

    public static void openLogin(Context c) {
        c.startActivity(intentLogin());
    }

    public static Intent intentLogin() {
        // The name is used as the intent action, so the login screen is resolved by that action
        // string.
        Intent intentEntity = genericIntent("com.veldatia.forcemanager.Login");
        // If the login activity is already in the task, the activities above it are cleared.
        intentEntity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intentEntity;
    }

    public static Bundle intentCrud_Create(EntityBreadCrumb filter) {
        // 17: contact entity type, 0: create action
        if (filter.getCurrentEntityType() != 17) {
            return intentCrud_Generic(filter, 0);
        } else {
            // Contact bundles get no ACTION key. They carry only the filter, with its current
            // entity set to its own type.
            return genericBundle(filter, filter.getCurrentEntityType());
        }
    }

    public static Bundle intentCrud_Edit(EntityBreadCrumb filter, int entityType, long entityId) {
        // Points the filter at the given entity before the bundle is built, and the caller's
        // filter object is changed in place.
        filter.setCurrentEntity(entityType, entityId);
        return intentCrud_Edit(filter);
    }

    public static Bundle intentCrud_Edit(EntityBreadCrumb filter) {
        // 1: edit action
        return intentCrud_Generic(filter, 1);
    }

    private static Bundle intentCrud_Generic(EntityBreadCrumb filter, int action) {
        Bundle b = genericBundle(filter);
        b.putInt("ACTION", action);
        return b;
    }

    private static Bundle genericBundle(EntityBreadCrumb filter, int currentEntity) {
        // Changes the passed filter in place before it is packed.
        filter.setCurrentEntity(currentEntity);
        return genericBundle(filter);
    }

    private static Bundle genericBundle(EntityBreadCrumb filter) {
        Bundle b = new Bundle();
        // The filter is stored as a Parcelable, and getFilterFromBundle reads it back under the
        // same key.
        b.putParcelable("filter", filter);
        return b;
    }

    private static Intent genericIntent(String fqnActivity) {
        return new Intent(fqnActivity);
    }

    public static EntityBreadCrumb getFilterFromBundle(Bundle bundle) {
        // Returns null when the bundle is null or has no filter.
        if (bundle != null && bundle.containsKey("filter")) {
            return (EntityBreadCrumb) bundle.getParcelable("filter");
        }

        return null;
    }

    public static long getEntityId(Intent intent) {
        // Defaults to 0 when the intent has no extras or no "entityId" extra.
        long entityId = 0;
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey("entityId")) {
                entityId = intent.getExtras().getLong("entityId");
            }
        }

        return entityId;
    }

    public static IModel getEntityObject(Context context, EntityBreadCrumb filter, int entityType) {
        // A negative id stored for that type means no entity is selected, so no lookup is done.
        if (filter.getLong(entityType) < 0) {
            return null;
        }
        return getEntityObject(context, entityType, filter.getLong(entityType));
    }


    public static IModel getEntityObject(Context context, int entityType, long entityId) {
        return EntitiesCache.getById(context, entityType, entityId);
    }

    public static IModel getEntityObject(Context context, int entityType, long entityId, String sqlId) {
        return EntitiesCache.getById(context, entityType, entityId, sqlId);
    }

    public static IModel getEntityObject(Context context, Bundle bundle) {
        return getEntityObject(context, getFilterFromBundle(bundle));
    }

    public static IModel getEntityObject(Context context, EntityBreadCrumb filter) {
        IModel result;
        int types = filter.getCurrentEntityType();
        long ids = filter.getCurrentEntityID();

        // When the filter has a SQL id, the lookup also passes it. Otherwise only the type and id
        // are used.
        if (!TextUtils.isEmpty(filter.getCurrentSqlId())) {
            result = getEntityObject(context, types, ids, filter.getCurrentSqlId());
        } else {
            result = getEntityObject(context, types, ids);
        }
        return result;
    }
}

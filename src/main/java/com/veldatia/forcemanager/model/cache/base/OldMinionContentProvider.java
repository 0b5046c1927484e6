package com.veldatia.forcemanager.model.cache.base;

/**
 * Directory path of an entity table.
 */
public class OldMinionContentProvider extends DefaultMinionContentProvider {

    public OldMinionContentProvider(String basePath, String tableName, String type) {
        super(basePath, tableName, type);
    }
}

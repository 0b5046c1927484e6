/*
 * Reuses the agenda CRUD screen and changes only the entity type code it reports.
 */
package com.veldatia.forcemanager.ui.crud.activities;

public class TaskCrudActivity extends AgendaCrudActivity {
    @Override
    protected int getEntityType() {
        return 160;
    }
}

/*
 * Lets a container such as PropagatorImpl give a view its entity type text.
 */
package com.veldatia.forcemanager.ui.details.widgets;

public interface IEntityTypeKey {
    void setEntityType(String entityType);
}

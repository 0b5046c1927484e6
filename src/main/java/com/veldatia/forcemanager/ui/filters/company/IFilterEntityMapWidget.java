/*
 * A callback taking a FilterMapEntity, which rows hand to their cells.
 */
package com.veldatia.forcemanager.ui.filters.company;

public interface IFilterEntityMapWidget {

    void inSelectedFilterEntity(FilterMapEntity filterMapEntity);
}

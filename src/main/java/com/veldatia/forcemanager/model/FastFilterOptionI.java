/*
 * Read-only view of a fast-filter option: numeric id, name and action text.
 */
package com.veldatia.forcemanager.model;

public interface FastFilterOptionI
{

    int getOptionId();

    String getName();

    String getAction();


}

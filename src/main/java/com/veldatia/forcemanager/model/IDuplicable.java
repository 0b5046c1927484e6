/*
 * One hook an entity implements to prepare itself for duplication.
 */
package com.veldatia.forcemanager.model;

public interface IDuplicable
{

    void prepareToDuplicate();
}

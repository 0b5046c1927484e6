/*
 * Exposes one Relation for the implementing object.
 */
package com.veldatia.forcemanager.model;

public interface IRelationable
{

    Relation getRelation();
}

/*
 * Implemented by objects that can hand back their associated Relation.
 */
package com.veldatia.forcemanager.model.interfaces;

import com.veldatia.forcemanager.model.Relation;

public interface IRelationable {
    Relation getRelation();
}

/*
 * Public fields naming an entity type, a CRUD type, an id and serverLocalTime text.
 */
package com.veldatia.forcemanager.model;

public class EntityChangeSet
{
    public String
            entityType ,
            crudType
            ;

    public Integer id;

    public String  serverLocalTime;

}

package com.veldatia.forcemanager.client.specifics;

/**
 * A record that already holds the value checked by GetDuplicateFieldsByEntity.
 */
public class DuplicatedEntity {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

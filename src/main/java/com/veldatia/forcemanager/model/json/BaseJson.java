package com.veldatia.forcemanager.model.json;

/**
 * Id wrapper used in the filter JSON of the event and task requests; the field name is the key.
 */
public class BaseJson {
    private String Id;

    public BaseJson(String id) {
        this.Id = id;
    }
}

/*
 * Read-only holder for a video call provider's id, name and active flag, exposed only through
 * getters.
 */
package com.veldatia.forcemanager.model;

public class VideoCallProvider {
    private int id;
    private String providerName;
    private boolean isActive;

    public int getId() {
        return id;
    }

    public String getProviderName() {
        return providerName;
    }
    public boolean isActive() {
        return isActive;
    }
}

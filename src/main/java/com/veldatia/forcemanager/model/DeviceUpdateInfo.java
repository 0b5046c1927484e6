/*
 * Plain holder for a device's update settings: an id, a description, whether updates are managed,
 * and the latest version with its URL. Each field is private with a matching getter and setter and
 * no checks. Until set, the strings are null, the id is 0 and manageUpdates is false.
 */
package com.veldatia.forcemanager.model;

public class DeviceUpdateInfo
{
    public void setId(long id)
    {
        this.id = id;
    }

    public long getId()
    {
        return id;
    }

    public void setDeviceDescription(String deviceDescription)
    {
        this.deviceDescription = deviceDescription;
    }

    public String getDeviceDescription()
    {
        return deviceDescription;
    }

    public void setManageUpdates(boolean ManageUpdates)
    {
        this.manageUpdates = ManageUpdates;
    }

    public boolean isManageUpdates()
    {
        return manageUpdates;
    }

    public void setLastVersion(String lastVersion)
    {
        this.lastVersion = lastVersion;
    }

    public String getLastVersion()
    {
        return lastVersion;
    }

    public void setLastVersionURL(String lastVersionURL)
    {
        this.lastVersionURL = lastVersionURL;
    }

    public String getLastVersionURL()
    {
        return lastVersionURL;
    }

    private long id;
    private String deviceDescription;
    private String lastVersion;
    private String lastVersionURL;
    private boolean manageUpdates;

}

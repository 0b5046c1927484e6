package com.veldatia.forcemanager.model;

import java.io.Serializable;

/**
 * One stop of the day route: the event (or its opportunity or account) with the place to go to.
 * entityType tells what id refers to: 16 event, 3 opportunity, 1 account.
 */
public class DayRoute implements Serializable {

    private final long id;
    private final String subject;
    private final String title;
    private final String lat;
    private final String lon;
    private final int entityType;
    private final boolean expired;
    private final boolean checkedIn;

    public DayRoute(Long id, String subject, String title, String lat, String lon, int entityType,
                    boolean expired, boolean checkedIn) {
        this.id = id == null ? -1 : id;
        this.subject = subject;
        this.title = title;
        this.lat = lat;
        this.lon = lon;
        this.entityType = entityType;
        this.expired = expired;
        this.checkedIn = checkedIn;
    }

    public long getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public int getEntityType() {
        return entityType;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isCheckedIn() {
        return checkedIn;
    }
}

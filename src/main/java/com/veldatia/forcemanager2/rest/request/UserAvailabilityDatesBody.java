/*
 * Holds user ids, start and end dates, a duration and an entity id, fixed at construction with no
 * getters. There is no @SerializedName, so a field-name-based serializer such as Gson would emit
 * UserIds, StartDate, EndDate and EntityId capitalised but duration in lower case.
 */
package com.veldatia.forcemanager2.rest.request;

public class UserAvailabilityDatesBody {
    private final Integer[] UserIds;
    private final String StartDate;
    private final String EndDate;
    private final Integer duration;
    private final Long EntityId;

    public UserAvailabilityDatesBody(Integer[] userIds, String startDate, String endDate, Integer duration, Long entityId) {
        UserIds = userIds;
        StartDate = startDate;
        EndDate = endDate;
        this.duration = duration;
        EntityId = entityId;
    }
}

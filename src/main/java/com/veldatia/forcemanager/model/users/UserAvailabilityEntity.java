/*
 * Holds a user id and availability flag, readable through getters only.
 */
package com.veldatia.forcemanager.model.users;

public class UserAvailabilityEntity {
    private int user_id;
    private boolean available;

    public int getUser_id() {
        return user_id;
    }

    public boolean isAvailable() {
        return available;
    }
}

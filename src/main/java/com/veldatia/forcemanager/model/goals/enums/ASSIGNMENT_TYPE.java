/*
 * Defines the goal assignment kinds and maps lowercase string codes to them, falling back to TEAM
 * for any code it does not recognise.
 */
package com.veldatia.forcemanager.model.goals.enums;

public enum ASSIGNMENT_TYPE {
    TEAM,
    USER,
    BOSS,
    AGGREGATE;

    private static final String ASSIGMENT_BOSS = "boss";
    private static final String ASSIGMENT_TEAM = "team";
    public static final String ASSIGMENT_TEAM_AGGREGATED = "teamaggregated";
    private static final String ASSIGMENT_USER = "user";

    /**
     * Matching is exact and case-sensitive, so "Team" or "teamAggregated" both return TEAM. A null
     * argument makes the string switch throw NullPointerException.
     */
    public static ASSIGNMENT_TYPE getGoalAssignmentFromString(String assignmentString) {
        switch (assignmentString) {
            case ASSIGMENT_BOSS:
                return BOSS;
            case ASSIGMENT_TEAM_AGGREGATED:
                return AGGREGATE;
            case ASSIGMENT_TEAM:
                return TEAM;
            case ASSIGMENT_USER:
                return USER;
        }
        return TEAM;
    }
}

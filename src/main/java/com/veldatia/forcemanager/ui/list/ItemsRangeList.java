/*
 * Item-count constants for each entity type's list, built from three shared sizes (small 25,
 * medium 35, large 60), with 500 for some types and ALL at 40000.
 */
package com.veldatia.forcemanager.ui.list;

public class ItemsRangeList {

    public static final int MEDIUM_PERIOD = 35;
    public static final int SMALL_PERIOD = 25;
    public static final int LARGE_PERIOD = 60;

    public static final int ALL = 40000;
    /**
     * Aliases ALL, so changing ALL also changes this limit.
     */
    public static final int ERRORS_SYNC_ENTITY = ALL;

    public static final int ENTITIES_AGENDA = 500;
    /**
     * Limits that alias a shared size follow it; raising SMALL_PERIOD, for example, also raises
     * companies, opportunities, sales orders, activities and pipeline folders.
     */
    public static final int ENTITIES_CONTACTS = MEDIUM_PERIOD;
    public static final int ENTITIES_COMPANY = SMALL_PERIOD;
    public static final int ENTITIES_OPPORTUNITIES = SMALL_PERIOD;
    public static final int ENTITIES_SALES_ORDERS = SMALL_PERIOD;
    public static final int ENTITIES_ACTIVITIES = SMALL_PERIOD;
    public static final int ENTITIES_BILLBOARDS = MEDIUM_PERIOD;
    public static final int ENTITIES_DOCUMENTS = 500;
    public static final int ENTITIES_REPORTS = LARGE_PERIOD;
    public static final int ENTITIES_PRODUCTS = 500;
    public static final int ENTITIES_ANALYTICS = LARGE_PERIOD;
    public static final int ENTITIES_USERS = 500;
    public static final int ENTITIES_NOTIFICATIONS = MEDIUM_PERIOD;
    public static final int ENTITIES_ENTITY_FORM = MEDIUM_PERIOD;
    public static final int ENTITIES_FOLDERS_PIPELINE = SMALL_PERIOD;
}

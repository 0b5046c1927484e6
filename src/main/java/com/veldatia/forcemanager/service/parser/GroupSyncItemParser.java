/*
 * Fills in per-entity sync counts on a list of GroupSyncItem records. Each record is matched to an
 * entity table by comparing its name with that table singleton's getName(). countServerItems
 * copies server totals from the Created section of a sync payload, and
 * countCreatedItemsFromSyncedData copies the local, changed and created counts from a second list.
 * Both change the records in place and return the same list they were given.
 */
package com.veldatia.forcemanager.service.parser;

import com.veldatia.forcemanager.model.DTO.SyncData;
import com.veldatia.forcemanager.model.GroupSyncItem;
import com.veldatia.forcemanager.model.cache.syncprocess.events.SyncDataEvent;
import com.veldatia.forcemanager.model.cache.tables.Accounts;
import com.veldatia.forcemanager.model.cache.tables.Activities;
import com.veldatia.forcemanager.model.cache.tables.Contacts;
import com.veldatia.forcemanager.model.cache.tables.ListOfValues;
import com.veldatia.forcemanager.model.cache.tables.Opportunities;
import com.veldatia.forcemanager.model.cache.tables.Orders;
import com.veldatia.forcemanager.model.cache.tables.Products;
import com.veldatia.forcemanager.model.cache.tables.Quotes;
import com.veldatia.forcemanager.model.cache.tables.Users;

import java.util.List;

public class GroupSyncItemParser {


    /**
     * Unwraps the SyncData currently being synced from the event and delegates, so the result is
     * the same as calling the SyncData overload directly.
     */
    public static List<GroupSyncItem> countServerItems(List<GroupSyncItem> groupItems, SyncDataEvent syncData) {
        return countServerItems(groupItems, syncData.getCurrentSyncingData());
    }


    public static List<GroupSyncItem> countServerItems(List<GroupSyncItem> groupItems, SyncData syncData) {
        // A payload with no Created section leaves every item untouched, and an entity whose array
        // is null keeps its previous server count.
        SyncData.Created created = syncData.Created;
        if (created != null) {
            for (GroupSyncItem item : groupItems) {
                // The checks are separate ifs, not else-if, so each item is tested against every
                // entity. Only the first element of each created array is read, and its total goes
                // to setItemsInServer.
                if (item.getName().equals(Accounts.getInstance().getName()) && created.empresas != null) {
                    item.setItemsInServer(created.empresas[0].total);

                }
                if (item.getName().equals(Contacts.getInstance().getName()) && created.contactos != null) {
                    item.setItemsInServer(created.contactos[0].total);
                }
                if (item.getName().equals(Opportunities.getInstance().getName()) && created.expedientes != null) {
                    item.setItemsInServer(created.expedientes[0].total);
                }
                if (item.getName().equals(Activities.getInstance().getName()) && created.gestiones != null) {
                    item.setItemsInServer(created.gestiones[0].total);
                }
                if (item.getName().equals(Quotes.getInstance().getName()) && created.ofertas != null) {
                    item.setItemsInServer(created.ofertas[0].total);
                }
                if (item.getName().equals(Products.getInstance().getName()) && created.productos != null) {
                    item.setItemsInServer(created.productos[0].total);
                }
                if (item.getName().equals(Orders.getInstance().getName())) {
                    // Orders get no server count
                }
                if (item.getName().equals(Users.getInstance().getName()) && created.users != null) {
                    item.setItemsInServer(created.users[0].total);
                }
                // Lists of values go through addItemsInServer instead of setItemsInServer. Each
                // DTO list contributes its first Values entry's total, so lists with totals 4, 2
                // and 5 pass 4, then 2, then 5.
                if (item.getName().equals(ListOfValues.getInstance().getName()) && created.ValuesList != null) {
                    com.veldatia.forcemanager.model.DTO.ListOfValues[] listOfValues = created.ValuesList;
                    for (com.veldatia.forcemanager.model.DTO.ListOfValues listOfValue : listOfValues) {
                        item.addItemsInServer(listOfValue.Values[0].total);
                    }
                }
            }
        }
        return groupItems;
    }

    public static List<GroupSyncItem> countCreatedItemsFromSyncedData(List<GroupSyncItem> groupItems, List<GroupSyncItem> items) {
        // The nested scan matches records by name. When several entries in items share a name,
        // each match overwrites the three local counts, so the last one in iteration order wins.
        // Records with no match keep their values.
        for (GroupSyncItem itemCreated : groupItems) {
            for (GroupSyncItem item : items) {
                if (item.getName().equals(itemCreated.getName())) {
                    itemCreated.setItemsInLocal(item.getItemsInLocal());
                    itemCreated.setItemsInLocalChanges(item.getItemsInLocalChanges());
                    itemCreated.setItemsInLocalCreate(item.getItemsInLocalCreate());
                }
            }
        }
        return groupItems;
    }

}

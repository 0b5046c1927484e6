/*
 * Base for paged SOAP requests that download entity lists into the local cache. Subclasses supply
 * the action, envelope and parser, and they call super.fillSoapParameters first. That call puts
 * the search text, page size, start offset, date cut-offs and entity id into soapParameters as
 * strings. On success, items are bulk-inserted with the filter from getEntitiesFilter and deleted
 * ids are hidden for entityType, so entityType must be set before the response arrives.
 */
package com.veldatia.forcemanager2.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.cache.EntitiesCache;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public abstract class SoapEntitiesStream extends SoapMethod2<ListResult> {
    /**
     * Two-digit year and 24-hour clock, formatted in the device's default time zone.
     */
    private static final String DATE_FORMAT = "dd/MM/yy HH:mm:ss";

    protected String searchParameters = "";
    protected int firstRecordPosition = 0;
    protected long entityId;
    protected int entityType;
    /**
     * Page size, 15 unless a setter changes it.
     */
    protected int maxResults = 15;
    protected long updatedDate;
    protected long modifiedDate;
    protected int parentId = -1;
    protected List<Long> idCheckList;
    private boolean idUserForced;
    protected int filterType = -1;

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        // A null or empty search text both become "".
        soapParameters.put("searchParameters", TextUtils.isEmpty(searchParameters) ? "" : searchParameters);
        soapParameters.put("maxResults", String.valueOf(maxResults));

        // The keys are not named after their fields: "fcreado" comes from updatedDate and
        // "fmodificado" comes from modifiedDate.
        soapParameters.put("fcreado", getFcreado());
        soapParameters.put("fmodificado", getFupdate());

        soapParameters.put("firstRecordPosition", getFirstRecordPosition());
        // Both branches give the same decimal text; the default entityId of 0 is sent as "0".
        soapParameters.put("entityId", entityId == -1 ? "-1" : String.valueOf(entityId));
    }

    public String getSearchParameters() {
        return searchParameters;
    }

    public void setSearchParameters(String searchParameters) {
        this.searchParameters = searchParameters;
    }

    public String getFirstRecordPosition() {
        return String.valueOf(firstRecordPosition);
    }

    @Override
    public void setFirstRecordPosition(int firstRecordPosition) {
        this.firstRecordPosition = firstRecordPosition;
    }

    public long getEntityId() {
        return entityId;
    }

    @Override
    public void setEntityId(Long entityId) {
        // Unboxes the argument, so a null Long throws NullPointerException.
        this.entityId = entityId;
    }

    public int getEntityType() {
        return entityType;
    }

    @Override
    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public Integer getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(Integer maxResults) {
        this.maxResults = maxResults;
    }

    /**
     * A null argument keeps the previous value, which is -1 by default.
     */
    public void setParentId(Integer parentId) {
        if (parentId != null)
            this.parentId = parentId;
    }

    public String getFcreado() {
        // Only positive timestamps are sent; 0 or a negative value becomes "". A Long passed to
        // format is read as milliseconds since the epoch.
        if (updatedDate > 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
            return dateFormat.format(updatedDate);
        } else {
            return "";
        }
    }

    public String getFupdate() {
        if (modifiedDate > 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
            return dateFormat.format(modifiedDate);
        } else {
            return "";
        }
    }

    @Override
    protected void onSuccess(ListResult response) {
        // Items are inserted only when the page has at least one item. Deletes are applied to
        // every response, including pages that carry deletes but no items.
        if (response != null && response.getItems() != null && !response.getItems().isEmpty()) {
            EntitiesCache.bulkInsert(ctx, response.getItems(), getEntitiesFilter());
        }
        if (response != null) {
            // entityType chooses which entities the deleted ids apply to; its default is 0.
            EntitiesCache.disableVisibility(ctx, entityType, response.getDeletes());
        }
    }

    /**
     * The default filter is empty; subclasses may return null or their own map, which goes to
     * bulkInsert unchanged.
     */
    protected HashMap<String, Object> getEntitiesFilter() {
        return new HashMap<>();
    }

    /**
     * Errors are ignored, so nothing is cached or cleared.
     */
    @Override
    protected void onError(Exception exception) {

    }

    public void setIdCheckList(List<Long> idCheckList) {
        this.idCheckList = idCheckList;
    }

    public void setIdUserForced(boolean idUserForced) {
        this.idUserForced = idUserForced;
    }

    public boolean isIdUserForced() {
        return idUserForced;
    }

    /**
     * Primitive overload, so no unboxing happens here.
     */
    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

}

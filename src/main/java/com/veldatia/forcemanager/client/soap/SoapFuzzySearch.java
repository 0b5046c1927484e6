/*
 * Runs a FuzzySearch over one entity with the caller's text, a row limit and a users filter. Gson
 * decodes the JSON reply into a list of FuzzySearch items. A null or empty reply goes to onError
 * instead of being parsed.
 */
package com.veldatia.forcemanager.client.soap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.activity_timeline.FuzzySearch;

import java.lang.reflect.Type;
import java.util.List;

public class SoapFuzzySearch extends SoapMethod<List<FuzzySearch>> {

    /**
     * Fields start as empty strings with a limit of 10 rows, so a search sent without calling any
     * setter still fills every parameter.
     */
    String search = "";
    String entity = "";
    Integer maxRowCount = 10;
    String usersFromService = "";

    @Override
    public String getSoapFile() {
        return "soap_envelope_fuzzy_search.xml";
    }

    @Override
    public String getSoapAction() {
        return "FuzzySearch";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("entity", entity);
        // maxRowCount must not be null, since toString is called on it; calling
        // setMaxRowCount(null) makes this line throw.
        soapParameters.put("maxRowCount", maxRowCount.toString());
        soapParameters.put("usersFromService", usersFromService);
        soapParameters.put("textToSearch", search);
    }

    @Override
    public List<FuzzySearch> onSuccess(WebServiceStatus status) {
        if( embeddedXML == null || embeddedXML.isEmpty()){
            return onError(status);
        }

        // The element type is built with TypeToken.getParameterized because
        // List<FuzzySearch>.class cannot be written in Java. This lets Gson build FuzzySearch
        // objects rather than generic maps.
        Type type = TypeToken.getParameterized(List.class, FuzzySearch.class).getType();
        List<FuzzySearch> listOfFuzzySearch = new Gson().fromJson(embeddedXML, type);

        return listOfFuzzySearch;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public Integer getMaxRowCount() {
        return maxRowCount;
    }

    public void setMaxRowCount(Integer maxRowCount) {
        this.maxRowCount = maxRowCount;
    }

    public String getUsersFromService() {
        return usersFromService;
    }

    public void setUsersFromService(String usersFromService) {
        this.usersFromService = usersFromService;
    }
}

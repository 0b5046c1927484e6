/*
 * Builds the GetProductList request. fillSoapParameters adds the relation, the folder and a JSON
 * search string to the base parameters. The SOAP 1.2 envelope has brace placeholders named like
 * those parameter keys, and a ProductXmlParser reads the reply. getSearchInfo is where the state
 * comes together: it merges the stored whereInfo, the swapped activeProducts value, the optional
 * environment id and the jsonFilter keys into one JSON object. The setters must run before
 * fillSoapParameters, because it reads the fields at that moment.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.soap.parser.Parser;
import com.veldatia.forcemanager2.soap.parser.ProductXmlParser;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SoapProductListStream extends SoapEntitiesStream {

    /**
     * -1 means no relation is chosen, and setProductRelation puts it back when it is given null.
     */
    private Long productRelation = -1L;
    private String idFolder = "";
    private int activeProducts;
    private String jsonFilter = "";
    private String idEntorno = "";
    private String whereInfo;

    @Override
    protected HashMap<String, Object> getEntitiesFilter() {
        return null;
    }

    @Override
    public String getSoapAction() {
        return "GetProductList";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("Relation", getProductRelation().toString());
        // An empty or null folder is sent as "-1", so the idFolder parameter always has a value.
        soapParameters.put("idFolder", (TextUtils.isEmpty(idFolder)) ? "-1" : idFolder);
        // Calling getSearchInfo here can also rewrite whereInfo as a side effect.
        soapParameters.put("whereInfo", getSearchInfo());
    }

    @Override
    protected Parser getEntityXmlParser(Context context, String proxy) {
        return new ProductXmlParser(context, proxy);
    }

    @Override
    protected String getSoapEnvelope(Context context) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                "    <soap12:Body>\n" +
                "        <GetProductList xmlns=\"http://www.tritium-software.com\">\n" +
                "            <Key>{Key}</Key>\n" +
                "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
                "            <UserKey>{Userkey}</UserKey>\n" +
                "            <strSearchParamaters>{searchParameters}</strSearchParamaters>\n" +
                "            <strLocalTime>{Localtime}</strLocalTime>\n" +
                "            <blnUseCompression>{Compression}</blnUseCompression>\n" +
                "            <fcreado>{fcreado}</fcreado>\n" +
                "            <fmodificado>{fmodificado}</fmodificado>\n" +
                "            <intMaxResults>{maxResults}</intMaxResults>\n" +
                "            <intDeviceType>{Device}</intDeviceType>\n" +
                "            <intFirstRecortPosition>{firstRecordPosition}</intFirstRecortPosition>\n" +
                "            <strClientVersion>{Version}</strClientVersion>\n" +
                "            <idProducto>{entityId}</idProducto>\n" +
                "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
                "            <idFolder>{idFolder}</idFolder>\n" +
                "            <deviceToken>{deviceToken}</deviceToken>\n" +
                "            <whereInfo>{whereInfo}</whereInfo>\n" +
                "        </GetProductList>\n" +
                "    </soap12:Body>\n" +
                "</soap12:Envelope>";
    }

    public Long getProductRelation() {
        return productRelation;
    }

    /**
     * Also sets the inherited parentId. The Long goes through its decimal text into
     * Integer.valueOf, so a value past the int range, such as 3000000000, throws
     * NumberFormatException after productRelation has already changed. Null becomes -1, which
     * gives parentId -1.
     */
    public void setProductRelation(Long productRelation) {
        if (productRelation == null) productRelation = -1L;
        this.productRelation = productRelation;
        parentId = Integer.valueOf(String.valueOf(productRelation));
    }

    public String getIdFolder() {
        return idFolder;
    }

    public void setIdFolder(String idFolder) {
        this.idFolder = idFolder;
    }

    public void setActiveProducts(int activeProducts) {
        this.activeProducts = activeProducts;
    }

    /**
     * Swaps 0 and 1 and passes every other value through: a stored 0 gives 1, 1 gives 0 and 2
     * gives 2. The result is sent under the Unavailable key of the search JSON.
     */
    public int getActiveProducts() {
        int activeNumber;
        switch (activeProducts) {
            case 0:
                activeNumber = 1;
                break;
            case 1:
                activeNumber = 0;
                break;
            default:
                activeNumber = activeProducts;
        }
        return activeNumber;
    }

    /**
     * Returns the JSON text for whereInfo. Keys from jsonFilter are copied last, so they replace
     * Unavailable or environmentId when the names clash. If whereInfo is not valid JSON, the outer
     * catch returns it unchanged as raw text.
     */
    public String getSearchInfo() {
        JSONObject tempJSON;

        try {
            tempJSON = new JSONObject();
            if (!TextUtils.isEmpty(whereInfo)) {
                tempJSON = new JSONObject(whereInfo);
            }
            tempJSON.put("Unavailable", getActiveProducts());
            // idEntorno must not be null, because isEmpty is called on it directly; it starts as
            // an empty string.
            if (!idEntorno.isEmpty()) {
                tempJSON.put("environmentId", getIdEntorno());
            }


            try {
                // With the default empty jsonFilter this constructor throws, and the catch takes
                // over. For example, whereInfo null, activeProducts 0 and idEntorno empty give
                // {"Unavailable":1}, which is stored into whereInfo and parsed again as the base
                // on the next call.
                JSONObject jsonFilter = new JSONObject(getJsonFilter());
                for (Iterator i = jsonFilter.keys(); i.hasNext(); ) {
                    String key = (String) i.next();
                    tempJSON.put(key, jsonFilter.get(key));
                }
                return tempJSON.toString();
            } catch (JSONException e) {
                DebugLog.e("SoapGetEventsStream", e.getMessage());
                // Only this branch writes the merged result back into whereInfo; a successful
                // merge with jsonFilter leaves whereInfo as it was.
                whereInfo = tempJSON.toString();
            }
            return whereInfo;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return whereInfo;
    }

    public String getJsonFilter() {
        return jsonFilter;
    }

    public void setJsonFilter(String jsonFilter) {
        this.jsonFilter = jsonFilter;
    }

    public String getIdEntorno() {
        return idEntorno;
    }

    public void setIdEntorno(String idEntorno) {
        this.idEntorno = idEntorno;
    }
}

/*
 * Lists documents and folders through a GetDocuments request in which nearly every criterion
 * travels inside one JSON filter string rather than as separate SOAP elements. Callers set ids,
 * related entities, folder, document type, ordering and hierarchy through the setters.
 * fillSoapParameters then adds the order field, the order direction and the filter built by
 * getJsFilter to the base parameters. DocumentsListJsonParser reads the reply, and no extra entity
 * filter is applied.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager2.soap.parser.DocumentsListJsonParser;
import com.veldatia.forcemanager2.soap.parser.Parser;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoapDocumentListStream extends SoapEntitiesStream
{
    public enum DOC_TYPE
    {
        ALL,
        FOLDER,
        DOCUMENTS
    }

    /**
     * These related-entity ids default to -1, and getJsFilter sends only those greater than zero.
     */
    private long idEmpresa = -1;
    private long idExpediente = -1;
    private long idProducto = -1;
    private long idGestion = -1;
    private long idFolder;
    private String matchingName;
    private long followingItem;

    /**
     * Sent as one array under the key chosen by getNameSendIds; an empty array is still sent.
     */
    private long[] ids = new long[]{};

    private boolean allEntity = false;
    private long idSalesOrder = -1;
    private boolean seeHierachy = false;
    /**
     * Its ordinal, not its name, goes into the filter, so reordering the constants changes what
     * the server receives.
     */
    private DOC_TYPE DocumentType = DOC_TYPE.ALL;

    private String orderField = "";
    private String orderDirection = "DESC";

    /**
     * Selects the key for the ids array in getNameSendIds.
     */
    private int relatedEntityType;

    @Override
    protected String getSoapEnvelope(Context ctx)
    {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n    <soap12:Body>\n        <GetDocuments xmlns=\"http://www.soap-service.example\">\n            <Key>{Key}</Key>\n            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n            <UserKey>{Userkey}</UserKey>\n            <strLocalTime>{Localtime}</strLocalTime>\n            <intDeviceType>{Device}</intDeviceType>\n            <strClientVersion>{Version}</strClientVersion>\n            <blnUseCompression>{Compression}</blnUseCompression>\n            <impersonateUser>{impersonateUser}</impersonateUser>\n            <deviceToken>{deviceToken}</deviceToken>\n            <jsFilter>{jsFilter}</jsFilter>\n            <orderDirection>{orderDirection}</orderDirection>\n            <orderField>{orderField}</orderField>\n            <intMaxResult>{maxResults}</intMaxResult>\n            <intFirstRecordPosition>{firstRecordPosition}</intFirstRecordPosition>\n        </GetDocuments>\n    </soap12:Body>\n</soap12:Envelope>";
    }

    public SoapDocumentListStream()
    {
        super();
    }

    @Override
    public String getSoapAction()
    {
        return "GetDocuments";
    }

    @Override
    public void fillSoapParameters()
    {
        super.fillSoapParameters();
        soapParameters.put("orderField", orderField.toString());
        soapParameters.put("orderDirection", orderDirection.toString());//asc:desc
        soapParameters.put("jsFilter", getJsFilter());
    }

    @Override
    protected Parser getEntityXmlParser(Context ctx, String requestSoap)
    {
        return new DocumentsListJsonParser(ctx, requestSoap);
    }

    @Override
    protected HashMap<String, Object> getEntitiesFilter() {
        return null;
    }

    /**
     * getJsFilter sends the inherited entityId as the filter's Id value.
     */
    @Override
    public void setEntityId(Long documentId)
    {
        super.setEntityId(documentId);
    }

    /**
     * Any exception part way through is printed, and the object built so far is still returned.
     * For example, entityId 12, idFolder 3 and idExpediente 8, with everything else at defaults,
     * gives DocumentType 0, Id "12", FolderId "3", an empty ids array, Opportunities [{"Id":"8"}],
     * MatchingName from searchParameters, SeeHierarchy "0" and FollowingItem "0".
     */
    private String getJsFilter()
    {
        JSONObject jsonFilter = new JSONObject();

        try
        {
            jsonFilter.put("DocumentType", getDocumentType().ordinal()); //--> 0 = ALL, 1 = FOLDER, 2 = DOCUMENTS
            jsonFilter.put("Id", String.valueOf(entityId));//--> idEntity
            jsonFilter.put("FolderId", String.valueOf(idFolder)); //--> id Folder
            // IdCompany is sent as a number, while Id and FolderId above are sent as text.
            if (idEmpresa > 0)
                jsonFilter.put("IdCompany", idEmpresa);


           JSONArray jsonIdParameters = new JSONArray();
            // Ids here go in as numbers, so {5,7} gives [{"Id":5},{"Id":7}], whereas addSearchUnit
            // sends its id as text.
            for (int i = 0; i < ids.length; i++)
            {
                JSONObject searchUnit = new JSONObject();
                searchUnit.put("Id", ids[i]);
                jsonIdParameters.put(searchUnit);
            }
            jsonFilter.put(getNameSendIds(), jsonIdParameters);


            if (idExpediente > 0)
                jsonFilter.put("Opportunities", addSearchUnit(idExpediente));

            if (idProducto > 0)
                jsonFilter.put("Products", addSearchUnit(idProducto));

            if (idGestion > 0)
                jsonFilter.put("Activities", addSearchUnit(idGestion));

            if (idSalesOrder > 0)
                jsonFilter.put("SalesOrders", addSearchUnit(idSalesOrder));

            // The search text is taken from the inherited searchParameters.
            jsonFilter.put("MatchingName", this.searchParameters);

            // A non-empty search turns hierarchy on for this request only.
            boolean sendHierarchy = seeHierachy;
            if (!TextUtils.isEmpty(this.searchParameters)) {
                sendHierarchy = true;
            }
            jsonFilter.put("SeeHierarchy", sendHierarchy ? "1" : "0");
            jsonFilter.put("FollowingItem", String.valueOf(followingItem));
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return jsonFilter.toString();
    }

    // Key under which the related ids are sent, by related entity type
    private String getNameSendIds(){
        // For any related type other than 40 or 43, the ids array goes under an empty-string key.
        switch (getRelatedEntityType()){
            case 40:
                return "Billboards";
            case 43:
                return "IdCampaign";
            default:
                return "";
        }
    }

    /**
     * Wraps one id as a single-element array, so 8 becomes [{"Id":"8"}]; the parameter shadows the
     * inherited entityId inside this method.
     */
    private JSONArray addSearchUnit(long entityId) throws Exception
    {
        JSONArray jsonArray = new JSONArray();
        JSONObject searchUnit = new JSONObject();
        searchUnit.put("Id", String.valueOf(entityId));
        jsonArray.put(searchUnit);
        return jsonArray;
    }


    public long getIdEmpresa()
    {
        return idEmpresa;
    }

    public void setIdEmpresa(long idEmpresa)
    {
        this.idEmpresa = idEmpresa;
    }

    public long[] getIds()
    {
        return ids;
    }

    public void setIds(long[] ids)
    {
        this.ids = ids;
    }

    public long getIdExpediente()
    {
        return idExpediente;
    }

    public void setIdExpediente(long idExpediente)
    {
        this.idExpediente = idExpediente;
    }

    public long getIdProducto()
    {
        return idProducto;
    }

    public void setIdProducto(long idProducto)
    {
        this.idProducto = idProducto;
    }

    public long getIdGestion()
    {
        return idGestion;
    }

    public void setIdGestion(long idGestion)
    {
        this.idGestion = idGestion;
    }

    public boolean isAllEntity()
    {
        return allEntity;
    }

    public void setAllEntity(boolean allEntity)
    {
        this.allEntity = allEntity;
    }

    public long getIdSalesOrder()
    {
        return idSalesOrder;
    }

    public void setIdSalesOrder(long idSalesOrder)
    {
        this.idSalesOrder = idSalesOrder;
    }

    public boolean isSeeHierachy()
    {
        return seeHierachy;
    }

    public void setSeeHierachy(boolean seeHierachy)
    {
        this.seeHierachy = seeHierachy;
    }

    public long getIdFolder()
    {
        return idFolder;
    }

    public void setIdFolder(long idFolder)
    {
        this.idFolder = idFolder;
    }

    public String getMatchingName()
    {
        return matchingName;
    }

    public void setMatchingName(String matchingName)
    {
        this.matchingName = matchingName;
    }

    public long getFollowingItem()
    {
        return followingItem;
    }

    public void setFollowingItem(long followingItem)
    {
        this.followingItem = followingItem;
    }

    public DOC_TYPE getDocumentType()
    {
        return DocumentType;
    }

    public void setDocumentType(DOC_TYPE documentType)
    {
        DocumentType = documentType;
    }

    public String getOrderField()
    {
        return orderField;
    }

    public void setOrderField(String orderField)
    {
        this.orderField = orderField;
    }

    public String getOrderDirection()
    {
        return orderDirection;
    }

    public void setOrderDirection(String orderDirection)
    {
        this.orderDirection = orderDirection;
    }

    public int getRelatedEntityType()
    {
        return relatedEntityType;
    }

    public void setRelatedEntityType(int relatedEntityType)
    {
        this.relatedEntityType = relatedEntityType;
    }
}

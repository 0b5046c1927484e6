/*
 * Converts one product JSON object into a Producto model. Each known key is copied through
 * org.json's opt getters, so a missing key gives an empty string or 0 instead of throwing. The
 * public fields declared here are not written by that conversion: the static method builds and
 * returns a separate Producto.
 */
package com.veldatia.forcemanager.model.DTO;

import com.veldatia.forcemanager.model.Producto;

import org.json.JSONException;
import org.json.JSONObject;

public class Product extends Entity {
    public String idTarifa;
    public String idNode;
    public String idClevel1;
    public String Clevel1;
    public String idClevel2;
    public String OrderTag2;
    public String Clevel2;

    public String OrderTag1;
    public String idClevel3;
    public String Clevel3;
    public String descripcion;
    public String modelo;
    public String idThumbnail;
    public String precio;
    public String descuentomaximo;
    public String observaciones;
    public String coste;


    /**
     * A null argument skips every copy and returns a fresh Producto with only its constructor
     * defaults. The whole object goes to the inherited parseAudit and getStats helpers, so those
     * helpers pick their own keys out of it.
     */
    public static Producto getProduct(JSONObject _jsonProduct) throws JSONException {
        Producto prd = new Producto();
        JSONObject pPrd = _jsonProduct;
        if (pPrd != null) {
            prd.setId(pPrd.optLong("id"));
            prd.setFcreado(pPrd.optString("fcreado"));
            prd.setFmodificado(pPrd.optString("fmodificado"));
            prd.setNombre(pPrd.optString("nombre"));
            prd.setModelo(pPrd.optString("modelo"));
            prd.setRecommendQuantity(pPrd.optString("recommendedQuantity"));
            prd.setStock(pPrd.optString("stock"));
            prd.setDescripcion(pPrd.optString("descripcion"));
            prd.setPrecio(pPrd.optString("precio"));
            prd.setEnvironment(pPrd.optString("environment"));
            // idEnvironment is read as an int. A missing or non-numeric value becomes 0, unlike
            // the string fields around it, which become "".
            prd.setIdEnvironment(pPrd.optInt("idEnvironment"));
            prd.setObservaciones(pPrd.optString("observaciones"));
            prd.setDescuentoMaximo(pPrd.optString("descuentomaximo"));
            prd.setIdCLevel3(pPrd.optString("idClevel3"));
            prd.setCLevel3(pPrd.optString("Clevel3"));
            prd.setIdCLevel2(pPrd.optString("idClevel2"));
            prd.setCoste(pPrd.optString("coste"));
            prd.setIdThumbnail(pPrd.optString("idThumbnail"));
            // The "available" key feeds setIsActive as an int, so a product whose JSON lacks the
            // key is stored with 0.
            prd.setIsActive(pPrd.optInt("available"));
            prd.setAudit(parseAudit(pPrd));
            prd.setIntSecurityLevel(pPrd.optInt("intSecurityLevel"));
            prd.setStats(getStats(pPrd));
        }
        return prd;
    }
}

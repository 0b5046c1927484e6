/*
 * Maps a product JSON entity onto a Producto for the local cache. getCacheable parses the stored
 * string, copies fixed keys through org.json's lenient opt getters, adds extra-field stats via the
 * inherited getStats, and splits the image list into ids. The extra-field schema behind those
 * stats is loaded once from Settings and kept in a static field shared by every ProductCache
 * instance.
 */
package com.veldatia.forcemanager.model.DTO.rates;

import android.content.Context;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.ExtraFieldEntry;
import com.veldatia.forcemanager.model.Producto;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductCache extends ModelCache<Producto> {

    private static final String TOKEN_ELEMENT_MODELO = "modelo";
    private static final String TOKEN_ELEMENT_QUANTITY_RECOMMENDED = "recommendedQuantity";
    private static final String TOKEN_ELEMENT_STOCK = "stock";
    private static final String TOKEN_ELEMENT_DESCRIPCION = "descripcion";
    private static final String TOKEN_ELEMENT_PRECIO = "precio";
    private static final String TOKEN_ELEMENT_OBSERVACIONES = "observaciones";
    private static final String TOKEN_ELEMENT_DESCUENTOMAXIMO = "descuentomaximo";
    private static final String TOKEN_ELEMENT_COSTE = "coste";
    private static final String TOKEN_ELEMENT_ID_CLEVEL3 = "idClevel3";
    private static final String TOKEN_ELEMENT_CLEVEL3 = "Clevel3";
    private static final String TOKEN_ELEMENT_PRODUCT_EXT_ID = "extId";
    private static final String TOKEN_ELEMENT_PRODUCT_FOLDER =  "isProductFolder";
    private static final String  TOKEN_ELEMENT_PRODUCT_FOLDER_OR_PRODUCT_NAME =  "nombre";
    private static final String TOKEN_ELEMENT_PRODUCT_FCREADO = "fcreado";
    private static final String TOKEN_ELEMENT_PRODUCT_FMODIFICADO = "fmodificado";
    private static final String TOKEN_ELEMENT_PRODUCT_FUSERCREADO = "usercreado";
    private static final String TOKEN_ELEMENT_PRODUCT_USERMODIFICADO = "usermodificado";
    private static final String  TOKEN_ELEMENT_PRODUCT_IMAGES_LIST = "imageList";
    private static final String  TOKEN_ELEMENT_PRODUCT_IMAGES_ID = "idImage";
    private static final String  TOKEN_ELEMENT_PRODUCT_TOTAL_FOLDERS = "total_folders";
    private static final String  TOKEN_ELEMENT_PRODUCT_TOTAL_PRODUCTOS = "total_products";
    private static final String  TOKEN_ATTRIBUTE_ID_NODE_VALUE = "idNode";
    private static final String  TOKEN_ELEMENT_PRODUCT_ID_THUMBNAIL = "idThumbnail";
    private static final String TOKEN_ELEMENT_PRODUCT_PATH_NAME = "path";
    private static final String TOKEN_ELEMENT_PRODUCT_PATH = "pathid";
    /**
     * Shares its key with TOKEN_ELEMENT_DESCRIPCION, so folder and product descriptions come from
     * the same value.
     */
    private static final String TOKEN_ELEMENT_PRODUCT_FOLDER_DESC = "descripcion";
    private static final String  TOKEN_ELEMENT_PRODUCT_ID_PARENT_FOLDER = "idParentFolder";

    /**
     * Filled lazily by getExtraFieldSchema; once non-null it is reused on every later call,
     * whatever Context is passed.
     */
    static ConcurrentHashMap<String, ExtraFieldEntry> extraFields;

    public ProductCache(String entity) {
        super(entity);
    }

    @Override
    public Producto getCacheable(Context context) {
        Producto producto = new Producto();
        // On a JSONException from parsing or from getStats the trace is printed and the Producto
        // is returned as filled so far, never null.
        try {
            JSONObject product = new JSONObject(entity);
            // opt getters don't throw: missing keys give 0 for numbers and empty text for strings,
            // so an absent id yields 0.
            producto.setId(product.optLong(TOKEN_ATTRIBUTE_ID));
            producto.setModelo(product.optString(TOKEN_ELEMENT_MODELO));
            producto.setRecommendQuantity(product.optString(TOKEN_ELEMENT_QUANTITY_RECOMMENDED));
            producto.setStock(product.optString(TOKEN_ELEMENT_STOCK));
            producto.setDescripcion(product.optString(TOKEN_ELEMENT_DESCRIPCION));
            producto.setPrecio(product.optString(TOKEN_ELEMENT_PRECIO));
            producto.setObservaciones(product.optString(TOKEN_ELEMENT_OBSERVACIONES));
            producto.setDescuentoMaximo(product.optString(TOKEN_ELEMENT_DESCUENTOMAXIMO));
            producto.setCoste(product.optString(TOKEN_ELEMENT_COSTE));
            producto.setIdParentFolder(product.optLong(TOKEN_ATTRIBUTE_ID_NODE_VALUE));
            producto.setIdCLevel3(product.optString(TOKEN_ELEMENT_ID_CLEVEL3));
            producto.setCLevel3(product.optString(TOKEN_ELEMENT_CLEVEL3));
            producto.setExtId(product.optString(TOKEN_ELEMENT_PRODUCT_EXT_ID));
            // Only the text 1 marks a folder; optString turns a numeric 1 into "1" as well, while
            // true, 0 or a missing key give false.
            producto.setProductFolder("1".equals(product.optString(TOKEN_ELEMENT_PRODUCT_FOLDER)));
            // The same nombre key feeds both the folder name here and the product name on the next
            // line.
            producto.setFolderName(product.optString(TOKEN_ELEMENT_PRODUCT_FOLDER_OR_PRODUCT_NAME));
            producto.setNombre(product.optString(TOKEN_ELEMENT_PRODUCT_FOLDER_OR_PRODUCT_NAME));
            producto.setFolderDesc(product.optString(TOKEN_ELEMENT_PRODUCT_FOLDER_DESC));
            producto.setFcreado(product.optString(TOKEN_ELEMENT_PRODUCT_FCREADO));
            producto.setFmodificado(product.optString(TOKEN_ELEMENT_PRODUCT_FMODIFICADO));
            producto.setUsercreado(product.optString(TOKEN_ELEMENT_PRODUCT_FUSERCREADO));
            producto.setUsermodificado(product.optString(TOKEN_ELEMENT_PRODUCT_USERMODIFICADO));
            producto.setTotalFolders(product.optInt(TOKEN_ELEMENT_PRODUCT_TOTAL_FOLDERS));
            producto.setTotalProducts(product.optInt(TOKEN_ELEMENT_PRODUCT_TOTAL_PRODUCTOS));
            producto.setIdThumbnail(product.optString(TOKEN_ELEMENT_PRODUCT_ID_THUMBNAIL));
            // Overrides the idNode value set earlier: idParentFolder is used when present and
            // numeric, otherwise idNode, and 0 when both are missing.
            producto.setIdParentFolder(product.optLong(TOKEN_ELEMENT_PRODUCT_ID_PARENT_FOLDER,
                    product.optLong(TOKEN_ATTRIBUTE_ID_NODE_VALUE)));
            producto.setSymbolCurrency(product.optString(TOKEN_ELEMENT_SYMBOL_CURRENCY));
            producto.setFolderPath(product.optString(TOKEN_ELEMENT_PRODUCT_PATH));
            producto.setFolderPathName(product.optString(TOKEN_ELEMENT_PRODUCT_PATH_NAME));
            // Extra fields are resolved against the static product schema returned by
            // getExtraFieldSchema.
            producto.setStats(getStats(context, product));
            ArrayList<String> urls = new ArrayList<>();
            // Each id is wrapped as <idImage>..</idImage>; splitting on the closing tag and
            // removing the opening one turns "<idImage>7</idImage><idImage>9</idImage>" into [7,
            // 9]. split drops trailing empty pieces, but an empty or missing imageList still gives
            // a list holding one empty string.
            String[] array = product.optString(TOKEN_ELEMENT_PRODUCT_IMAGES_LIST).split("</idImage>");
            for (String url : array) {
                urls.add(url.replace("<idImage>", ""));
            }
            producto.setImagesUrl(urls);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return producto;
    }

    @Override
    protected ConcurrentHashMap<String, ExtraFieldEntry> getExtraFieldSchema(Context context) {
        // The schema is fetched for CRUD code 4; a null result leaves the field null, so the
        // lookup repeats on the next call.
        if (extraFields == null) {
            extraFields = Settings.getExtraFieldsByEntityHashMap(context, ForceManagerEntityManager.getCrudString(4));
        }
        return extraFields;
    }
}

/*
 * Parses one product or product folder from JSON text into a Producto. getCacheable copies each
 * known key with the org.json opt getters, so an absent key gives "" for strings and 0 for
 * numbers. It then adds custom fields through the inherited getStats, unless the instance was
 * built with setCustomValues false, and finally splits the image list into ids. The custom-field
 * schema comes from Settings for entity type 4 and is held in a static map shared by every
 * instance.
 */
package com.veldatia.forcemanager.model.DTO.hard;

import android.content.Context;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.ExtraFieldEntry;
import com.veldatia.forcemanager.model.Producto;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductCache extends ModelCache<Producto> {

    /**
     * Loaded on the first getExtraFieldSchema call and then kept; nothing in this class clears it,
     * so a schema change after that first load is not picked up.
     */
    static ConcurrentHashMap<String, ExtraFieldEntry> extraFields;
    /**
     * When false, getCacheable skips getStats and the schema lookup and gives the product an empty
     * stat list.
     */
    private boolean setCustomValues = true;

    /**
     * Field names used when parsing
     */

    private static final String TOKEN_ELEMENT_PRODUCT_EXT_ID = "extId";

    private static final String TOKEN_ELEMENT_PRODUCT_PATH = "pathid";

    private static final String TOKEN_ELEMENT_PRODUCT_PATH_NAME = "path";

    private static final String TOKEN_ATTRIBUTE_ID_NODE_VALUE = "idNode";

    private static final String TOKEN_ELEMENT_PRODUCT_FOLDER = "isProductFolder";

    private static final String TOKEN_ELEMENT_PRODUCT_FOLDER_DESC = "descripcion";

    private static final String TOKEN_ELEMENT_PRODUCT_FCREADO = "fcreado";

    private static final String TOKEN_ELEMENT_PRODUCT_FMODIFICADO = "fmodificado";

    private static final String TOKEN_ELEMENT_PRODUCT_IMAGES_ID = "idImage";

    private static final String TOKEN_ELEMENT_PRODUCT_IMAGES_LIST = "imageList";

    private static final String TOKEN_ELEMENT_PRODUCT_FUSERCREADO = "usercreado";

    private static final String TOKEN_ELEMENT_PRODUCT_USERMODIFICADO = "usermodificado";

    private static final String TOKEN_ELEMENT_PRODUCT_TOTAL_FOLDERS = "total_folders";

    private static final String TOKEN_ELEMENT_PRODUCT_TOTAL_PRODUCTOS = "total_products";

    private static final String TOKEN_ELEMENT_PRODUCT_ID_THUMBNAIL = "idThumbnail";

    private static final String TOKEN_ELEMENT_PRODUCT_ID_PARENT_FOLDER = "idParentFolder";

    private static final String TOKEN_ELEMENT_PRODUCT_FOLDER_OR_PRODUCT_NAME = "nombre";

    private static final String TOKEN_ELEMENT_MODELO = "modelo";

    private static final String TOKEN_ELEMENT_STOCK = "stock";

    private static final String TOKEN_ELEMENT_QUANTITY_RECOMMENDED = "recommendedQuantity";

    private static final String TOKEN_ELEMENT_DESCRIPCION = "descripcion";

    private static final String TOKEN_ELEMENT_PRECIO = "precio";

    private static final String TOKEN_ELEMENT_COSTE = "coste";

    private static final String TOKEN_ELEMENT_CLEVEL3 = "Clevel3";

    private static final String TOKEN_ELEMENT_ID_CLEVEL3 = "idClevel3";

    private static final String TOKEN_ELEMENT_OBSERVACIONES = "observaciones";

    private static final String TOKEN_ELEMENT_DESCUENTOMAXIMO = "descuentomaximo";

    public ProductCache(String entity) throws UnsupportedEncodingException {
        super(entity);
    }

    public ProductCache(byte[] entity) throws UnsupportedEncodingException {
        super(entity);
    }

    /**
     * Lets the caller turn off custom-field parsing; the constructors without this flag leave it
     * true.
     */
    public ProductCache(byte[] entity, boolean setCustomValues) throws UnsupportedEncodingException {
        super(entity);
        this.setCustomValues = setCustomValues;
    }
    public ProductCache(String entity, boolean setCustomValues) throws UnsupportedEncodingException {
        super(entity);
        this.setCustomValues = setCustomValues;
    }


    @Override
    public Producto getCacheable(Context ctx) {

        Producto producto = new Producto();
        try {
            // Invalid text throws here, so the catch below returns a Producto with no field set.
            JSONObject json = new JSONObject (entity);

            producto.setId (json.optLong (TOKEN_ATTRIBUTE_ID));

            producto.setModelo (json.optString (TOKEN_ELEMENT_MODELO));
            producto.setRecommendQuantity (json.optString (TOKEN_ELEMENT_QUANTITY_RECOMMENDED));
            producto.setStock (json.optString (TOKEN_ELEMENT_STOCK));
            producto.setDescripcion (json.optString (TOKEN_ELEMENT_DESCRIPCION));
            producto.setPrecio (json.optString (TOKEN_ELEMENT_PRECIO));
            producto.setObservaciones (json.optString (TOKEN_ELEMENT_OBSERVACIONES));
            producto.setDescuentoMaximo (json.optString (TOKEN_ELEMENT_DESCUENTOMAXIMO));
            producto.setCoste (json.optString (TOKEN_ELEMENT_COSTE));
            // A later setIdParentFolder call with the idParentFolder key overwrites this one, and
            // optLong gives 0 when that key is absent.
            producto.setIdParentFolder (json.optLong (TOKEN_ATTRIBUTE_ID_NODE_VALUE));
            producto.setIdCLevel3 (json.optString (TOKEN_ELEMENT_ID_CLEVEL3));
            producto.setCLevel3 (json.optString (TOKEN_ELEMENT_CLEVEL3));

            producto.setExtId (json.optString (TOKEN_ELEMENT_PRODUCT_EXT_ID));

            // True only when the value's text form is exactly "1"; "0", "true" or an absent key
            // all give false.
            producto.setProductFolder ("1".equals (json.optString (TOKEN_ELEMENT_PRODUCT_FOLDER)));
            // The same nombre key fills both the folder name and the product name.
            producto.setFolderName (json.optString (TOKEN_ELEMENT_PRODUCT_FOLDER_OR_PRODUCT_NAME));
            producto.setNombre (json.optString (TOKEN_ELEMENT_PRODUCT_FOLDER_OR_PRODUCT_NAME));
            // The folder description key is also "descripcion", so this repeats the descripcion
            // value set above.
            producto.setFolderDesc (json.optString (TOKEN_ELEMENT_PRODUCT_FOLDER_DESC));

            producto.setFcreado (json.optString (TOKEN_ELEMENT_PRODUCT_FCREADO));
            producto.setFmodificado (json.optString (TOKEN_ELEMENT_PRODUCT_FMODIFICADO));
            producto.setUsercreado (json.optString (TOKEN_ELEMENT_PRODUCT_FUSERCREADO));
            producto.setUsermodificado (json.optString (TOKEN_ELEMENT_PRODUCT_USERMODIFICADO));
            producto.setTotalFolders (json.optInt (TOKEN_ELEMENT_PRODUCT_TOTAL_FOLDERS));
            producto.setTotalProducts (json.optInt (TOKEN_ELEMENT_PRODUCT_TOTAL_PRODUCTOS));
            producto.setIdThumbnail (json.optString (TOKEN_ELEMENT_PRODUCT_ID_THUMBNAIL));
            producto.setIdParentFolder (json.optLong (TOKEN_ELEMENT_PRODUCT_ID_PARENT_FOLDER));
            producto.setSymbolCurrency (json.optString (TOKEN_ELEMENT_SYMBOL_CURRENCY));
            producto.setFolderPath(json.optString(TOKEN_ELEMENT_PRODUCT_PATH));
            producto.setFolderPathName(json.optString(TOKEN_ELEMENT_PRODUCT_PATH_NAME));
            if(setCustomValues){
                producto.setStats (getStats (ctx, json));
            }else{
                producto.setStats (new ArrayList<>());
            }

            ArrayList<String> imageIds = new ArrayList<>();
            // The list is a run of <idImage>…</idImage> pieces. For example,
            // "<idImage>5</idImage><idImage>9</idImage>" splits into "<idImage>5" and
            // "<idImage>9", and removing the opening tag leaves "5" and "9". split drops trailing
            // empty pieces, but an empty or absent imageList still yields one empty string in the
            // list.
            String[] imageArray = json.optString(TOKEN_ELEMENT_PRODUCT_IMAGES_LIST).split("</idImage>");
            for (int i=0 ; i<imageArray.length ;i++){
                String  imageId = imageArray[i].replace("<idImage>", "");
                imageIds.add(imageId);
            }
            producto.setImagesUrl (imageIds);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return producto;
    }

    @Override
    protected ConcurrentHashMap <String, ExtraFieldEntry> getExtraFieldSchema (Context ctx) {

        // Only the first caller's Context is used for the load; later calls return the cached map
        // whatever context they pass.
        if(extraFields == null){
            extraFields = Settings.getExtraFieldsByEntityHashMap (ctx, ForceManagerEntityManager.getCrudString(4));
        }
        return extraFields;
    }
}

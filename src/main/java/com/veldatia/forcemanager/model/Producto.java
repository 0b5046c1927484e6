/*
 * Models a catalogue entry that is either a product or a product folder. It keeps precio, coste,
 * stock and discounts as text or doubles with sentinel defaults and adds display and export
 * helpers on top of them. Getters turn sentinels into display values: a "-1" stock or quantity
 * becomes empty, an empty folder path becomes "-1", and a missing nombre falls back to modelo and
 * then to a localized no-name label. getPrecioFormatted and getCosteFormatted pass the raw text to
 * the user-locale currency formatter, and getCrudXml writes the editable fields plus custom stats
 * as XML. Equality and hashing use only the id and the folder flag.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.ProductoCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Products;
import com.veldatia.forcemanager.model.interfaces.IRelationable;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.StringsUtils;
import com.veldatia.forcemanager.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Producto extends BaseModel implements IRelationable {
    private static final long serialVersionUID = 0;

    /**
     * Stays -1 until a parent folder id is set.
     */
    private long idParentFolder = -1;
    private int isActive;
    private boolean isProductFolder;
    private String precio;
    private String coste;

    private String extId;

    private String idCLevel3;
    private String idCLevel2;
    private String CLevel3;
    private String usercreado;
    private String usermodificado;
    private String nombre;
    private String descripcion;
    private String observaciones;
    private String descuentoMaximo;

    private String idThumbnail;
    private ArrayList<CustomValue> customValues;
    private String modelo;

    private String searchString;

    private int totalFolders, totalProducts;
    private String folderName;
    private String folderDesc;


    private ArrayList<String> imagesUrl = new ArrayList<>();

    private ProductRelation relation;

    /**
     * Defaults that the getters below return as fallbacks or treat as sentinels.
     */
    private String folderPath = "-1";
    private String folderPathName = "/";

    private String stock = "-1";


    private String recommendQuantity = "";


    /**
     * Each discount is -1.0 until it is set; nothing here reads them except their own getters.
     */
    private double discount1 = -1.0, discount2 = -1.0, discount3 = -1.0, discount4 = -1.0;

    public double getDiscount1() {
        return discount1;
    }

    public void setDiscount1(double discount1) {
        this.discount1 = discount1;
    }

    public double getDiscount2() {
        return discount2;
    }

    public void setDiscount2(double discount2) {
        this.discount2 = discount2;
    }

    public double getDiscount3() {
        return discount3;
    }

    public void setDiscount3(double discount3) {
        this.discount3 = discount3;
    }

    public double getDiscount4() {
        return discount4;
    }

    public void setDiscount4(double discount4) {
        this.discount4 = discount4;
    }

    public String getStock() {
        // The "-1" sentinel is shown as empty text; any other value, null included, is returned
        // unchanged.
        if ("-1".equalsIgnoreCase(stock)) {
            return "";
        }
        return stock;
    }

    public String getTotalStock() {
        // Unlike getStock, the sentinel and null or empty text all give "0", so callers always get
        // a count-like value; "12" stays "12".
        if ("-1".equalsIgnoreCase(stock) || TextUtils.isEmpty(stock)) {
            return "0";
        }
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    @Override
    public String getTableName() {
        return Products.getInstance().getName();
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        return new ProductoCursorHelper();
    }

    public String getProductNameOrModel() {
        // Falls back in order: nombre, then modelo, then the localized no-name label, each checked
        // for null or empty.
        if (!TextUtils.isEmpty(this.nombre)) {
            return this.nombre;
        } else if (!TextUtils.isEmpty(this.modelo)) {
            return modelo;
        } else {
            return StringsManager.getString(App.getAppContext(), R.string.key_label_product_no_name);
        }
    }

    public String getModelo() {
        // A null or empty modelo reads as the localized no-name label, so getModeloFormatted and
        // getSearchString never get an empty modelo.
        if (TextUtils.isEmpty(modelo)) {
            return StringsManager.getString(App.getAppContext(), R.string.key_label_product_no_name);
        }
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getModeloFormatted() {
        // Joins the capitalised product label, a colon and the modelo (or its fallback).
        return StringsUtils.upperFirst(StringsManager.getString(App.getAppContext(), R.string.key_label_product)) + ": " + getModelo();
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getPrecio() {
        return precio;
    }

    public void setPrecio(String precio) {
        this.precio = precio;
    }

    public String getPrecioModel() {
        // Turns a decimal comma into a dot, e.g. "12,50" becomes "12.50"; null or empty text is
        // returned unchanged.
        if (!TextUtils.isEmpty(precio))
            return precio.replace(",", ".");
        return precio;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public String getDescuentoMaximo() {
        return descuentoMaximo;
    }

    public void setDescuentoMaximo(String descuentoMaximo) {
        this.descuentoMaximo = descuentoMaximo;
    }

    public double getDescuentoMaximoModel(){
        // descuentoMaximo must be non-null because replace is called on it before parsing; "7,5"
        // is parsed as "7.5".
        return FormatsUtils.parseDouble(descuentoMaximo.replace(",", "."));
    }


    public ArrayList<CustomValue> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(ArrayList<CustomValue> customValues) {
        this.customValues = customValues;
    }

    public String getDescuentoMaximoWithSymbol() {
        // Adds a percent sign to the raw text, e.g. "15" gives "15%".
        return getDescuentoMaximo() + "%";
    }

    public String getPrecioFormatted(Context ctx, boolean includeSymbol) {
        String formatted = "";
        try {
            // A null or empty precio gives empty text. Any exception from the formatter is logged
            // and also gives empty text, so no exception reaches the caller.
            if (this.precio != null && !this.precio.isEmpty()) {
                formatted = FormatTo4DigitsManager.getCurrencyStringByUserLocale(getSymbolCurrency(ctx), this.precio, includeSymbol);
            }
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), "getPrecioFormatted-> " + e.getMessage());
            formatted = "";
        }
        return formatted;
    }

    public String getCosteFormatted(Context ctx, boolean includeSymbol) {
        String formatted = "";
        try {
            // Same flow as getPrecioFormatted, but for coste, which has no plain getter.
            if (this.coste != null && !"".equals(this.coste)) {
                formatted = FormatTo4DigitsManager.getCurrencyStringByUserLocale(getSymbolCurrency(ctx), this.coste, includeSymbol);
            }
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), "getCosteFormatted-> " + e.getMessage());
            formatted = "";
        }
        return formatted;
    }

    public void setCoste(String coste) {
        this.coste = coste;
    }

    public void setIdCLevel3(String idCLevel3) {
        this.idCLevel3 = idCLevel3;
    }

    public void setIdCLevel2(String idCLevel2) {
        this.idCLevel2 = idCLevel2;
    }

    public String getCLevel3() {
        return CLevel3;
    }

    public void setCLevel3(String CLevel3) {
        this.CLevel3 = CLevel3;
    }

    public boolean isProductFolder() {
        return isProductFolder;
    }

    public void setProductFolder(boolean isProductFolder) {
        this.isProductFolder = isProductFolder;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setFolderDesc(String folderDesc) {
        this.folderDesc = folderDesc;
    }

    public String getUsercreado() {
        return usercreado;
    }

    public void setUsercreado(String usercreado) {
        this.usercreado = usercreado;
    }

    public String getUsermodificado() {
        return usermodificado;
    }

    public void setUsermodificado(String usermodificado) {
        this.usermodificado = usermodificado;
    }

    public int getTotalFolders() {
        return totalFolders;
    }

    public void setTotalFolders(int totalFolders) {
        this.totalFolders = totalFolders;
    }

    public int getTotalProducts() {
        return totalProducts;
    }

    public void setTotalProducts(int totalProducts) {
        this.totalProducts = totalProducts;
    }

    public String getIdThumbnail() {
        return idThumbnail;
    }

    public void setIdThumbnail(String idThumbnail) {
        this.idThumbnail = idThumbnail;
    }

    public long getIdParentFolder() {
        return idParentFolder;
    }

    public void setIdParentFolder(long idParentFolder) {
        this.idParentFolder = idParentFolder;
    }

    @Override
    public int getEntityType() {
        return 4;
    }

    @Override
    public String getDesc() {
        return getProductNameOrModel();
    }

    @Override
    public String getSearchString() {
        // A search string set explicitly takes priority; otherwise nombre, descripcion and modelo
        // (with its fallback) are joined with single spaces.
        if (searchString != null) {
            return searchString;
        }
        return getNombre() + " " + getDescripcion() + " " + getModelo();
    }

    @Override
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    @Override
    public ProductRelation getRelation() {
        return relation;
    }

    public void setRelation(ProductRelation relation) {
        this.relation = relation;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public ArrayList<String> getImagesUrl() {
        return imagesUrl;
    }

    public boolean hasImages() {
        // True for two or more entries even if they are empty, or for a single non-empty entry;
        // [""] gives false, ["", ""] gives true, and the default empty list gives false.
        return (imagesUrl.size() > 1 || (imagesUrl.size() == 1 && !imagesUrl.get(0).isEmpty()));
    }

    public void setImagesUrl(ArrayList<String> imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    @Override
    public String getCrudXml(Context ctx) {
        StringBuilder sb = new StringBuilder();

        sb.append("<fields>");
        // Each value passes through Util.fixXMLEntities_inverse before it goes into the attribute.
        // String.valueOf turns a null modelo, precio or idCLevel3 into the text "null", and
        // idCLevel3 is written under the name idTipo.
        sb.append("   <field name=\"modelo\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(this.modelo)) + "\" /> ");
        sb.append("   <field name=\"precio\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(this.precio)) + "\" /> ");
        sb.append("   <field name=\"idTipo\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(this.idCLevel3)) + "\" /> ");
        sb.append("   <field name=\"descripcion\" value=\"" + Util.fixXMLEntities_inverse(this.descripcion) + "\" /> ");

        // Only custom stats are written; the last argument is true only when the inherited id lies
        // in the range 0 to 999999999.
        for (Stat s : getStats()) {
            if (s.isCustom()) {
                Stat.createStatXml(ctx, sb, s, id < 1000000000L && id >= 0);
            }
        }

        sb.append("</fields>");

        return sb.toString();
    }

    public String getFolderPath() {
        // A null or empty path reads as "-1", the same as the field's default.
        if (TextUtils.isEmpty(folderPath)) {
            return "-1";
        }
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setFolderPathName(String folderPathName) {
        this.folderPathName = folderPathName;
    }

    public String getFolderPathName() {
        // A null or empty path name reads as "/", the same as the field's default.
        if (TextUtils.isEmpty(folderPathName)) {
            return "/";
        }
        return folderPathName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Producto producto = (Producto) o;

        // Identity is the id plus the folder flag, so a folder and a product that share id 5 are
        // not equal.
        if (id != producto.id) return false;
        return isProductFolder == producto.isProductFolder;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: id 5 gives 31*5+1 = 156 for a folder and 155 for a product.
        int result = Long.hashCode(id);
        result = 31 * result + (isProductFolder ? 1 : 0);
        return result;
    }

    @Override
    public Map<String, String> getFilterByType() {
        // Copies the manager's map, built from this entity type and its stats, so changing the
        // returned map leaves the source map unchanged.
        return new HashMap<>(ForceManagerEntityManager.getFilterFromExtraFields(getEntityType(), getStats()));
    }

    public void setRecommendQuantity(String recommendQuantity) {
        this.recommendQuantity = recommendQuantity;
    }

    public String getRecommendQuantity() {
        // The "-1" sentinel reads as empty, as in getStock; the field's default is already empty.
        if ("-1".equalsIgnoreCase(recommendQuantity)) {
            return "";
        }
        return recommendQuantity;
    }

    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        // Returns null, not an empty list, so callers must check for null before iterating.
        return null;
    }

    @Override
    public boolean canBeSendToServer() {
        return true;
    }

    @Override
    public int getIsFollowed() {
        return 0;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public Long getDateOrder() {
        return null;
    }
}

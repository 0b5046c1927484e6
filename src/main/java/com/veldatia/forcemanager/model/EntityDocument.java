/*
 * A cached record for one document or folder, holding the fields read from the server next to
 * local sync state (sqlID, pendingCrud, isDeleted, updateTime) and satisfying the IModel and
 * Cacheable contracts. setFecha is the usual way fecha_timestamp gets filled; that value is
 * returned as getServerUpdated and becomes part of the local file name that getDocumentFilePath
 * builds. Paths are resolved under the internal documents directory through childInside, which
 * rejects names that resolve outside their base. convertToDocumentEntry copies the record into a
 * DocumentEntry, and getDeleteXml builds the delete payload for images linked to an idGestion.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.io.Files;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.EntityDocumentCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.EntityDocumentsTable;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.FileUtils;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class EntityDocument implements IModel, Cacheable {
    private static final long serialVersionUID = 0L;
    /**
     * Defaults to -1L; getId() unboxes this Long, so storing null through setId(Long) makes
     * getId() and getAttachmentImage throw NullPointerException.
     */
    private Long Id = -1L;
    private Long IdParent = -1L;
    private Integer Nivel;

    private String CreationDate;
    /**
     * -1 marks "not stored": getCreationDate_timestamp then derives a value from fcreado instead.
     */
    private long CreationDate_timestamp = -1;

    private Boolean NoEmail;
    private Boolean NoVigente;
    private String Desc;
    private String BigUrl;
    private String Height;
    private String Width;
    private String Url;
    private String ExternalLink;
    private String CRC32;
    private String SearchKeys;


    private String fecha;
    /**
     * Stays -1 until setFecha or setFecha_timestamp runs, and in that case the document file name
     * ends in "_-1".
     */
    private long fecha_timestamp = -1;

    private String extId;

    private String size;
    private String fcreado;

    private String file;
    private String fmodificado;

    /**
     * The -1L defaults keep these ids out of the "> 0" checks in getFilteredValues and
     * getDeleteXml for idGestion.
     */
    private Long idAccount = -1L;
    private Long idFolder = -1L;
    private Long idGestion = -1L;
    private Long idNode = -1L;
    private Long idProduct = -1L;


    private Boolean isFolder;


    private Boolean isLink;

    private Long usercreado = -1L;
    private Long usermodificado = -1L;
    private String symbolCurrency;

    private ArrayList<Stat> stats;

    private Long sqlID = -1L;
    /**
     * Shared by getPendingCrud and getCRUDStatus; getAttachmentImage treats 0 as synced.
     */
    private int pendingCrud = 0;
    /**
     * Only 0 or 1 are written by this class, with Delete() setting 1.
     */
    private int isDeleted = 0;
    private long updateTime = -1;
    private String Extension;
    private boolean fromFloatingButton = false;
    private String strIdEnvironments;
    private String strLink;
    private Boolean blnHiddenFile;
    private Boolean blnIsCorrupted;
    private Boolean blnIsSynchronized;
    private Boolean blnIsSystem;
    private Boolean blnSystemFile;
    private int serverOrder = -1;

    /**
     * The id is cast to int, so ids beyond the int range wrap. Building the path may create
     * directories and can throw IllegalArgumentException from childInside.
     */
    public AttachmentImage getAttachmentImage() {
        AttachmentImage attachmentImage = new AttachmentImage(((int) getId()), getDocumentFilePath());
        attachmentImage.setSync(getCRUDStatus() == 0);
        return attachmentImage;
    }

    /**
     * Example: file "report.pdf", Desc "Q1", fecha_timestamp 1700 gives ext ".pdf" and name
     * "Q1_1700.pdf", placed inside the folder named "report.pdf". A file with no extension gets no
     * dot. A null Desc is concatenated as the text "null".
     */
    public String getDocumentFilePath() {
        String ext = Files.getFileExtension(getFile());
        if (!TextUtils.isEmpty(ext))
            ext = "." + ext;
        String documentName = getDesc() + "_" + getServerUpdated() + ext;
        // Desc is not sanitised, so a Desc of "../x" yields "../x_1700.pdf", which resolves
        // outside the parent folder and makes childInside throw instead of returning a path.
        return childInside(new File(getDocumentParentFolderPath()), documentName)
                .getPath();
    }

    /**
     * The folder is named after the full file value, so each distinct file gets its own directory.
     * mkdirs runs as a side effect of every call where the folder is missing, and its result is
     * not checked.
     */
    public String getDocumentParentFolderPath() {
        File root = FileUtils.getInternalDocumentsDir();
        File parent = childInside(root, getFile());
        if (!parent.exists()) {
            parent.mkdirs();
        }
        return parent.getPath();
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before comparing. A child equal to
     * the base (for example name ".") is accepted. The separator suffix stops a sibling such as
     * "docs2" from passing as inside "docs". Any IOException during resolution is also reported as
     * IllegalArgumentException.
     */
    private static File childInside(File base, String name) {
        File child = new File(base, name);
        try {
            String basePath = base.getCanonicalPath();
            String childPath = child.getCanonicalPath();
            if (!childPath.equals(basePath) && !childPath.startsWith(basePath + File.separator)) {
                throw new IllegalArgumentException("Invalid document path: " + name);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid document path: " + name, e);
        }
        return child;
    }

    public String getBigUrl() {
        return BigUrl;
    }

    public void setBigUrl(String bigUrl) {
        BigUrl = bigUrl;
    }

    public String getCRC32() {
        return CRC32;
    }

    public void setCRC32(String CRC32) {
        this.CRC32 = CRC32;
    }
    public String getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(String creationDate) {
        CreationDate = creationDate;
    }

    public String getExtension() {
        return Extension;
    }

    public void setExtension(String extension) {
        Extension = extension;
    }

    public String getExternalLink() {
        return ExternalLink;
    }

    public void setExternalLink(String externalLink) {
        ExternalLink = externalLink;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public void setId(Long id) {
        Id = id;
    }

    public Long getIdParent() {
        return IdParent;
    }

    public void setIdParent(Long idParent) {
        IdParent = idParent;
    }

    public Integer getNivel() {
        return Nivel;
    }

    public void setNivel(Integer nivel) {
        Nivel = nivel;
    }

    public Boolean getNoEmail() {
        return NoEmail;
    }

    public void setNoEmail(Boolean noEmail) {
        NoEmail = noEmail;
    }

    public Boolean getNoVigente() {
        return NoVigente;
    }

    public void setNoVigente(Boolean noVigente) {
        NoVigente = noVigente;
    }

    public String getSearchKeys() {
        return SearchKeys;
    }

    public void setSearchKeys(String searchKeys) {
        SearchKeys = searchKeys;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getWidth() {
        return Width;
    }

    public void setWidth(String width) {
        Width = width;
    }

    public Boolean getBlnHiddenFile() {
        return blnHiddenFile;
    }

    public void setBlnHiddenFile(Boolean blnHiddenFile) {
        this.blnHiddenFile = blnHiddenFile;
    }

    public Boolean getBlnIsCorrupted() {
        return blnIsCorrupted;
    }

    public void setBlnIsCorrupted(Boolean blnIsCorrupted) {
        this.blnIsCorrupted = blnIsCorrupted;
    }

    public Boolean getBlnIsSynchronized() {
        return blnIsSynchronized;
    }

    public void setBlnIsSynchronized(Boolean blnIsSynchronized) {
        this.blnIsSynchronized = blnIsSynchronized;
    }

    public Boolean getBlnIsSystem() {
        return blnIsSystem;
    }

    public void setBlnIsSystem(Boolean blnIsSystem) {
        this.blnIsSystem = blnIsSystem;
    }

    public Boolean getBlnSystemFile() {
        return blnSystemFile;
    }

    public void setBlnSystemFile(Boolean blnSystemFile) {
        this.blnSystemFile = blnSystemFile;
    }

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public String getFcreado() {
        return fcreado;
    }

    public void setFcreado(String fcreado) {
        this.fcreado = fcreado;
    }

    public String getFecha() {
        return fecha;
    }

    /**
     * Keeps fecha_timestamp derived from fecha using the day-first pattern dd_MM_yyyy_HH_mm_ss,
     * with the current time passed as toMillis' third argument. Calling setFecha_timestamp
     * afterwards overrides the derived value.
     */
    public void setFecha(String fecha) {
        this.fecha = fecha;
        setFecha_timestamp(FMExtensionsKt.toMillis(fecha,
                UtilsFunctions.dd_MM_yyyy_HH_mm_ss, DateTime.now().getMillis(), false));
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFmodificado() {
        return fmodificado;
    }

    public void setFmodificado(String fmodificado) {
        this.fmodificado = fmodificado;
    }

    public Long getIdAccount() {
        return idAccount;
    }

    public void setIdAccount(Long idAccount) {
        this.idAccount = idAccount;
    }

    public Long getIdFolder() {
        return idFolder;
    }

    public void setIdFolder(Long idFolder) {
        this.idFolder = idFolder;
    }

    public Long getIdGestion() {
        return idGestion;
    }

    public void setIdGestion(Long idGestion) {
        this.idGestion = idGestion;
    }

    public Long getIdNode() {
        return idNode;
    }

    public void setIdNode(Long idNode) {
        this.idNode = idNode;
    }

    public Long getIdProduct() {
        return idProduct;
    }

    public void setIdProduct(Long idProduct) {
        this.idProduct = idProduct;
    }

    public Boolean getIsFolder() {
        return isFolder;
    }

    public void setIsFolder(Boolean isFolder) {
        this.isFolder = isFolder;
    }

    public Boolean getIsLink() {
        return isLink;
    }

    public void setIsLink(Boolean isLink) {
        this.isLink = isLink;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getStrIdEnvironments() {
        return strIdEnvironments;
    }

    public void setStrIdEnvironments(String strIdEnvironments) {
        this.strIdEnvironments = strIdEnvironments;
    }

    public String getStrLink() {
        return strLink;
    }

    public void setStrLink(String strLink) {
        this.strLink = strLink;
    }

    public Long getUsercreado() {
        return usercreado;
    }

    public void setUsercreado(Long usercreado) {
        this.usercreado = usercreado;
    }

    public Long getUsermodificado() {
        return usermodificado;
    }

    public void setUsermodificado(Long usermodificado) {
        this.usermodificado = usermodificado;
    }

    public Long getSqlID() {
        return sqlID;
    }

    public void setSqlID(Long sqlID) {
        this.sqlID = sqlID;
    }

    public int getPendingCrud() {
        return pendingCrud;
    }

    public void setPendingCrud(int pendingCrud) {
        this.pendingCrud = pendingCrud;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }


    /**
     * The name comes from the EntityDocumentsTable singleton, so every instance maps to the same
     * table.
     */
    @Override
    public String getTableName() {
        return EntityDocumentsTable.getInstance().getName();
    }

    @Override
    public long getServerUpdated() {
        return getFecha_timestamp();
    }

    @Override
    public long getId() {
        return Id;
    }

    @Override
    public void setId(long id) {
        this.Id = id;
    }

    /**
     * Unboxes sqlID, so a null set through setSqlID(Long) throws here.
     */
    @Override
    public long getSqlId() {
        return sqlID;
    }

    @Override
    public void setSqlId(long id) {
        this.sqlID = id;
    }

    /**
     * Search string and SearchKeys are the same field, so either setter overwrites the other.
     */
    @Override
    public String getSearchString() {
        return SearchKeys;
    }

    @Override
    public void setSearchString(String QString) {
        SearchKeys = QString;
    }

    @Override
    public int getCRUDStatus() {
        return pendingCrud;
    }

    @Override
    public void setCRUDStatus(int newStatus) {
        this.pendingCrud = newStatus;
    }

    /**
     * Only flags the record by setting isDeleted to 1. Nothing is removed from storage here.
     */
    @Override
    public void Delete() {
        isDeleted = 1;
    }

    @Override
    public int isDeleted() {
        return isDeleted;
    }

    /**
     * Always false, and getCrudXml returns an empty string, so this model supplies no CRUD payload
     * for sending.
     */
    @Override
    public boolean canBeSendToServer() {
        return false;
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        return new EntityDocumentCursorHelper();
    }

    @Override
    public Long getDateOrder() {
        return null;
    }

    /**
     * A fixed type constant, also returned by getEntityTypeForTracking.
     */
    @Override
    public int getEntityType() {
        return 28;
    }

    @Override
    public int getIsFollowed() {
        return 0;
    }

    @Override
    public String getUUID() {
        return null;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    @Override
    public void setUUID(String UUID) {

    }

    @Override
    public ArrayList<Stat> getStats() {
        return this.stats;
    }

    @Override
    public void setStats(ArrayList<Stat> stats) {
        this.stats = stats;
    }

    @Override
    public int getEntityTypeForTracking() {
        return this.getEntityType();
    }

    /**
     * Returns a single pair keyed 5 only when idGestion is positive. With the default -1 the list
     * is empty.
     */
    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        List<Pair<Integer, Long>> pairList = new LinkedList<>();
        if (idGestion > 0)
            pairList.add(new Pair<>(5, idGestion));
        return pairList;
    }

    @Override
    public String getCrudXml(Context context) {
        return "";
    }

    @Override
    public int getServerOrder() {
        return this.serverOrder;
    }

    @Override
    public void setServerOrder(int serverOrder) {
        this.serverOrder = serverOrder;
    }

    /**
     * A null id throws NullPointerException on intValue(). The int is widened into a new Long.
     */
    @Override
    public void setFolderId(Integer id) {
        idFolder = new Long(id.intValue());
    }

    /**
     * A null or empty stored symbol falls back to the symbol from Settings for the given context.
     */
    @Override
    public String getSymbolCurrency(Context context) {
        if (!TextUtils.isEmpty(symbolCurrency))
            return symbolCurrency;
        return Settings.getCurrencySymbol(context);
    }

    @Override
    public void setSymbolCurrency(String symbolCurrency) {
        this.symbolCurrency = symbolCurrency;
    }

    @Override
    public void setSavedTime(long savedTime) {

    }

    @Override
    public long getUpdateTime() {
        return this.updateTime;
    }

    @Override
    public void setUpdateTime(long savedTime) {
        this.updateTime = savedTime;
    }

    public long getFecha_timestamp() {
        return fecha_timestamp;
    }

    public void setFecha_timestamp(long fecha_timestamp) {
        this.fecha_timestamp = fecha_timestamp;
    }

    // Without a stored timestamp, parse it from fcreado
    public long getCreationDate_timestamp() {
        // Uses the month-first pattern MM_dd_yyyy_HH_mm_ss, unlike setFecha's day-first one, and
        // passes -1 as the third argument. The parsed value is not stored, so it is recomputed on
        // every call until setCreationDate_timestamp is used.
        return CreationDate_timestamp == -1 && getFcreado() != null ? FMExtensionsKt.toMillis(getFcreado(), UtilsFunctions.MM_dd_yyyy_HH_mm_ss, -1, false) : CreationDate_timestamp;
    }

    public void setCreationDate_timestamp(long CreationDate_timestamp) {
        this.CreationDate_timestamp = CreationDate_timestamp;
    }

    @Override
    public Map<String, String> getFilterByType() {
        return new HashMap<>();
    }

    @Override
    public Integer getIdEnvironment() {
        return -1;
    }


    /**
     * Long.parseLong throws NumberFormatException when size is null or not numeric.
     * Math.toIntExact throws ArithmeticException when idFolder lies outside the int range. The
     * fecha timestamp is parsed again from fecha rather than copied from fecha_timestamp, so a
     * value set only through setFecha_timestamp is not carried over.
     */
    public DocumentEntry convertToDocumentEntry() {
        DocumentEntry doc = new DocumentEntry();
        doc.setCanSendEmail(false);
        doc.setCRUDStatus(this.getCRUDStatus());
        doc.setFecha(this.getFecha());
        doc.setFilename(this.getFile());
        doc.setSize(Long.parseLong(this.getSize()));
        doc.setSqlId(this.getSqlId());
        doc.setServerOrder(this.getServerOrder());
        doc.setId(this.getId());
        doc.setIsDocument(false);
        doc.setFolder(this.getIsFolder());
        doc.setFolderId(Math.toIntExact(this.getIdFolder()));
        doc.setDescription(this.getDesc());
        doc.setFechaTimeStamp(FMExtensionsKt.toMillis(fecha,
                UtilsFunctions.dd_MM_yyyy_HH_mm_ss, DateTime.now().getMillis(), false));
        doc.setIdGestion(this.getIdGestion());
        return doc;
    }

    public boolean isFromFloatingButton() {
        return fromFloatingButton;
    }

    public void setFromFloatingButton(boolean fromFloatingButton) {
        this.fromFloatingButton = fromFloatingButton;
    }

    /**
     * Any file that FileUtils.checkIsDocument does not recognise as a document counts as an image.
     */
    public boolean isImage() {
        return !FileUtils.checkIsDocument(file);
    }

    /**
     * Returns an empty string unless the file is an image and idGestion is positive. For idGestion
     * 42, the result is one fields element holding a field named idactivity whose value is the
     * output of Util.fixXMLEntities_inverse for "42".
     */
    public String getDeleteXml() {
        StringBuilder xml = new StringBuilder();
        if (this.isImage() && this.idGestion > 0) {
            xml.append("<fields>");
            xml.append("   <field name='idactivity' value='" + Util.fixXMLEntities_inverse(String.valueOf(this.idGestion)) + "' /> ");
            xml.append("</fields>");
        }
        return xml.toString();
    }

}

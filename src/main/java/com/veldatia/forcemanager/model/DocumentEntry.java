/*
 * Holds one cached document, folder or link record with the ids of whatever record it is attached
 * to. From that state it derives icons, a readable size, a local file path, a signature state and
 * the XML fields sent for create or update. Each attachment id starts at -1, and several methods
 * walk those ids in a fixed order, using the first one that is set to pick a type code and an id.
 * The local path is built from the filename, the description and the timestamp parsed in setFecha,
 * and building it creates the parent folder on disk. getBaseCursorHelper and getTableName point
 * the cache layer at DocumentCursorHelper and the Documents table.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.io.Files;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.DocumentCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Documents;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.FileUtils;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.io.File;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Attachment ids use -1 for "not attached". getEntityTypeFoto, getInsertedId and
 * getRelatedEntityType test for != -1, while getFilteredValues and canBeSendToServer test for
 * values above zero, so a zero id counts as attached in the former and not in the latter.
 */
public class DocumentEntry implements IModel, Cacheable {

    private static final long serialVersionUID = 0L;

    private long id;
    private String description;
    private String filename;
    private boolean canSendEmail;
    private ArrayList<Stat> stats;

    private long idExpediente;
    private long idProducto;
    private long idEmpresa;
    private long idGestion;
    private long idContact;
    private long idSalesOrder;
    private long sqlId;
    private int pendingCrud;
    private int isDeleted;
    private String CRC32;
    private int serverOrder;
    private boolean isFolder;
    /**
     * Public, so it can be written directly as well as through setFolderId; it joins id in equals
     * and hashCode, so changing it on an entry held in a hash set or used as a map key breaks
     * lookups.
     */
    public int folderId;
    private long size;
    private String fecha;
    /**
     * Milliseconds derived from fecha by setFecha, and -1 until then; getServerUpdated returns it
     * and getDocumentFilePath puts it into the local file name, so changing fecha moves the
     * expected file.
     */
    private long fechaTimeStamp;

    private String searchString;
    private boolean isHidden;
    private boolean isSystem;
    private boolean isNoVigente;
    private boolean isLink;
    private String link;
    private boolean noEmail;

    private long idEntityForm;
    private int isFollowed;

    private String idNode;
    private int relatedEntityType;
    private long relatedEntityId;
    private boolean isSignable;
    private boolean isDocument;
    private String fileOriginalPath;
    private String signatureStatus;
    private String userCreado;
    private String userCreadoName;
    // Text under its own name, so documents cached while this name was a number still read back.
    private String userModificadoNameText;
    private String userModificado;
    private String providerIdentifierFile;

    private String symbolCurrency;

    private int isSyncronized;

    private String uuid;

    private long updateTime;

    private String providerId;

    @Override
    public String getUUID() {
        return uuid;
    }

    @Override
    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getSymbolCurrency(Context ctx) {
        // A null or empty stored symbol falls back to the app-wide symbol that Settings gives for
        // this context.
        if (!TextUtils.isEmpty(symbolCurrency)) {
            return symbolCurrency;
        }
        return Settings.getCurrencySymbol(ctx);
    }

    @Override
    public void setSymbolCurrency(String symbol) {
        symbolCurrency = symbol;
    }

    @Override
    public void setServerOrder(int serverOrder) {
        this.serverOrder = serverOrder;
    }

    @Override
    public int getServerOrder() {
        return serverOrder;
    }

    @Override
    public void setFolderId(Integer folderId) {
        // Auto-unboxing means a null Integer throws NullPointerException here.
        this.folderId = folderId;
    }

    public int getFolderId() {
        return folderId;
    }

    @Override
    public void Delete() {
        // Marks the entry rather than removing anything; isDeleted then reports 1.
        this.isDeleted = 1;
    }

    public void setIsDeleted(int del) {
        this.isDeleted = del;
    }

    @Override
    public int isDeleted() {
        return isDeleted;
    }

    @Override
    public void setCRUDStatus(int pending) {
        this.pendingCrud = pending;
    }

    @Override
    public int getCRUDStatus() {
        return pendingCrud;
    }

    @Override
    public long getSqlId() {
        return sqlId;
    }

    @Override
    public String getTableName() {
        return Documents.getInstance().getName();
    }

    @Override
    public void setSqlId(long sqlId) {
        this.sqlId = sqlId;
    }

    public String getCRC32() {
        return CRC32;
    }

    public void setCRC32(String crc) {
        this.CRC32 = crc;
    }

    /**
     * Every attachment id, sqlId, serverOrder, folderId, fechaTimeStamp, the related entity fields
     * and updateTime start at -1, and idNode at the text "-1", so a fresh entry is attached to
     * nothing; email sending is allowed and the document flag is off.
     */
    public DocumentEntry() {
        this.canSendEmail = true;
        isDocument = false;
        isSignable = false;
        this.idExpediente = -1;
        this.idProducto = -1;
        this.idEmpresa = -1;
        this.idGestion = -1;
        this.idContact = -1;
        this.idSalesOrder = -1;
        this.sqlId = -1;
        this.pendingCrud = 0;
        this.isDeleted = 0;
        this.serverOrder = -1;
        this.folderId = -1;
        this.fechaTimeStamp = -1;
        this.idEntityForm = -1;
        this.isFollowed = 0;
        this.idNode = "-1";
        relatedEntityType = -1;
        relatedEntityId = -1;
        this.updateTime = -1;
    }

    /**
     * The filename doubles as the description, attachmentId goes into providerId and the size text
     * is parsed with FormatsUtils.parseLong. The document flag comes from the extension, so
     * "scan.png" gives false and "offer.pdf" gives true; the other fields get the same -1 defaults
     * as the no-argument constructor.
     */
    public DocumentEntry(String filename, String attachmentId, String size) {
        this.canSendEmail = true;
        isDocument = false;
        isSignable = false;
        this.filename = filename;
        this.description = filename;
        this.providerId = attachmentId;
        this.size = FormatsUtils.parseLong(size);

        isDocument = getIsDocument(filename);
        this.idExpediente = -1;
        this.idProducto = -1;
        this.idEmpresa = -1;
        this.idGestion = -1;
        this.idContact = -1;
        this.idSalesOrder = -1;
        this.sqlId = -1;
        this.pendingCrud = 0;
        this.isDeleted = 0;
        this.serverOrder = -1;
        this.folderId = -1;
        this.fechaTimeStamp = -1;
        this.idEntityForm = -1;
        this.isFollowed = 0;
        this.idNode = "-1";
        this.relatedEntityType = -1;
        this.relatedEntityId = -1;
        this.updateTime = -1;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getDesc() {
        return description;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setSavedTime(long millis) {
    }

    @Override
    public void setStats(ArrayList<Stat> stats) {
        this.stats = stats;
    }

    @Override
    public ArrayList<Stat> getStats() {
        // Created on first read and stored, so callers never get null and additions made through
        // the returned list are kept.
        if (stats == null) {
            stats = new ArrayList<>();
        }
        return stats;
    }

    @Override
    public int getEntityTypeForTracking() {
        return getEntityType();
    }

    /**
     * Returns the type code of the first id not equal to -1, in the order idEmpresa 1,
     * idExpediente 3, idGestion 5, idProducto 4, idContact 2, idEntityForm 35. An entry with
     * idEmpresa 7 and idContact 9 gives 1; -1 means none is set, and idSalesOrder is not
     * consulted.
     */
    public int getEntityTypeFoto() {
        if (getIdEmpresa() != -1) {
            return 1;
        }
        if (getIdExpediente() != -1) {
            return 3;
        }
        if (getIdGestion() != -1) {
            return 5;
        }
        if (getIdProducto() != -1) {
            return 4;
        }
        if (getIdContact() != -1) {
            return 2;
        }
        if (getIdEntityForm() != -1) {
            return 35;
        }
        return -1;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * Links get the link icon whatever their name; other files are matched on the text after the
     * last dot.
     */
    public static int getDocumentImage32dp(String filename, boolean isLink) {

        int defaultId = R.drawable.doc_url_32px;

        if (isLink) {
            return defaultId;
        }

        int id = R.drawable.doc_unknown_background;

        try {

            // split drops trailing empty pieces, so "notes." and "notes" both give one piece and
            // the unknown icon, while ".pdf" gives two pieces and the PDF icon. A null filename
            // throws here, and the catch leaves the unknown icon.
            String[] filename_split = filename.split("\\.");

            if (filename_split.length <= 1) {
                return R.drawable.doc_unknown_background;
            }

            // Only the final piece counts: "backup.tar.gz" yields "gz", which matches nothing and
            // keeps the unknown icon.
            String extension = filename_split[filename_split.length - 1];

            if ("pdf".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_pdf_32px;
            } else if ("doc".equalsIgnoreCase(extension) || "docx".equalsIgnoreCase(extension) || "dot".equalsIgnoreCase(extension) || "rtf".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_word_32px;
            } else if ("txt".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_txt_32px;
            } else if ("xls".equalsIgnoreCase(extension) || "xlsx".equalsIgnoreCase(extension) || "xlt".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_xls_32px;
            } else if ("ppt".equalsIgnoreCase(extension) || "pptx".equalsIgnoreCase(extension) || "pot".equalsIgnoreCase(extension) || "potx".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_ppt_32px;
            } else if ("jpg".equalsIgnoreCase(extension) || "tiff".equalsIgnoreCase(extension) || "jpeg".equalsIgnoreCase(extension) ||
                    "gif".equalsIgnoreCase(extension) || "png".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_img_32px;
            } else if ("mpg".equalsIgnoreCase(extension) || "mpeg".equalsIgnoreCase(extension) || "avi".equalsIgnoreCase(extension) ||
                    "mov".equalsIgnoreCase(extension) || "mp4".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_mov_32px;
            } else if ("url".equalsIgnoreCase(extension)) {
                id = defaultId;
            } else if ("sql".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_bdd_32px;
            } else if ("rar".equalsIgnoreCase(extension) || "zip".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_zip_32px;
            } else if ("mp3".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_mp3_32px;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Uses the same extension groups as getDocumentImage32dp at 28dp, but falls back to
     * doc_unknown instead of doc_unknown_background. The extension comes from lastIndexOf, so
     * "notes." gives an empty extension that falls through to doc_unknown.
     */
    public static int getDocumentImage28dp(String filename, boolean isLink) {

        int defaultId = R.drawable.doc_url_28px;

        if (isLink) {
            return defaultId;
        }

        int id = R.drawable.doc_unknown;

        try {

            int index = filename.lastIndexOf(".");

            if (index < 0) {
                return R.drawable.doc_unknown;
            }

            String extension = filename.substring(index + 1);

            if ("pdf".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_pdf_28px;
            } else if ("doc".equalsIgnoreCase(extension) || "docx".equalsIgnoreCase(extension) || "dot".equalsIgnoreCase(extension) || "rtf".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_word_28px;
            } else if ("txt".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_txt_28px;
            } else if ("xls".equalsIgnoreCase(extension) || "xlt".equalsIgnoreCase(extension) || "xlsx".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_xls_28px;
            } else if ("ppt".equalsIgnoreCase(extension) || "pptx".equalsIgnoreCase(extension) || "pot".equalsIgnoreCase(extension) || "potx".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_ppt_28px;
            } else if ("jpg".equalsIgnoreCase(extension) || "tiff".equalsIgnoreCase(extension) || "jpeg".equalsIgnoreCase(extension) ||
                    "gif".equalsIgnoreCase(extension) || "png".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_img_28px;
            } else if ("mpg".equalsIgnoreCase(extension) || "mpeg".equalsIgnoreCase(extension) || "avi".equalsIgnoreCase(extension) ||
                    "mov".equalsIgnoreCase(extension) || "mp4".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_mov_28px;
            } else if ("url".equalsIgnoreCase(extension)) {
                id = defaultId;
            } else if ("sql".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_bdd_28px;
            } else if ("rar".equalsIgnoreCase(extension) || "zip".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_zip_28px;
            } else if ("mp3".equalsIgnoreCase(extension)) {
                id = R.drawable.doc_mp3_28px;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public int getDocumentImage() {
        return getDocumentImage32dp(filename, isLink);
    }

    public int getDocumentImage28dp() {
        return getDocumentImage28dp(filename, isLink);
    }

    public boolean getIsFolder() {
        return isFolder;
    }

    public void setIsFolder(boolean isFolder) {
        this.isFolder = isFolder;
    }

    public long getSize() {
        return size;
    }

    public String getFormattedSize() {
        // 3759411 -> 3.6 MB
        if (isLink) {
            return "0 kb";
        }
        // Math.abs(Long.MIN_VALUE) stays negative, so that one value is clamped to Long.MAX_VALUE
        // before the comparisons.
        long absB = size == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(size);
        if (absB < 1024) {
            // Below 1024 the raw signed count is printed with a plain B unit.
            return size + " B";
        }
        long value = absB;
        // The iterator starts on 'k', and each loop pass advances one unit letter.
        CharacterIterator ci = new StringCharacterIterator("kMGTPE");
        // Each threshold sits just under a unit boundary: the kB-to-MB step uses 1048524, so
        // 1048524 prints "1023.9 kB" and 1048525 prints "1.0 MB" rather than "1024.0 kB". For
        // 3759411 the i=40 pass shifts value to 3671 and moves to 'M', then the i=30 threshold of
        // 1073689395 stops the loop.
        for (int i = 40; i >= 0 && absB > 0xfffccccccccccccL >> i; i -= 10) {
            value >>= 10;
            ci.next();
        }
        // Restores the sign removed by the absolute value, so -3759411 prints -3.6 MB.
        value *= Long.signum(size);
        // The loop shifts one step fewer than the unit, and this division by 1024.0 keeps one
        // decimal: 3671 / 1024.0 = 3.58, printed as 3.6. String.format uses the default locale, so
        // the decimal mark can be a comma.
        return String.format("%.1f %cB", value / 1024.0, ci.current());
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
        // Keeps fechaTimeStamp in step with fecha by parsing the text with the
        // UtilsFunctions.dd_MM_yyyy_HH_mm_ss pattern through FMExtensionsKt.toMillis, which also
        // receives the current time and false. Since the timestamp is part of the local file name,
        // this changes what getDocumentFilePath returns.
        this.setFechaTimeStamp(FMExtensionsKt.toMillis(fecha, UtilsFunctions.dd_MM_yyyy_HH_mm_ss, DateTime.now().getMillis(), false));
    }

    @Override
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    @Override
    public String getSearchString() {
        // Falls back to the description when no search text was set.
        if (TextUtils.isEmpty(searchString)) {
            return getDesc();
        }
        return searchString;
    }

    @Override
    public long getServerUpdated() {
        // Returns -1 until fecha or fechaTimeStamp is set.
        return getFechaTimeStamp();
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public boolean isSystem() {
        return isSystem;
    }

    public void setSystem(boolean system) {
        isSystem = system;
    }

    public boolean isNoVigente() {
        return isNoVigente;
    }

    public void setNoVigente(boolean isNoVigente) {
        this.isNoVigente = isNoVigente;
    }

    public boolean isCanSendEmail() {
        return canSendEmail;
    }

    public void setCanSendEmail(boolean can) {
        this.canSendEmail = can;
    }

    public void setFolder(boolean isFolder) {
        this.isFolder = isFolder;
    }

    @Override
    public int getEntityType() {
        return 11;
    }

    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        // Emits a (type code, id) pair only for ids above zero: idEmpresa as 1, idGestion as 5,
        // idExpediente as 3, idProducto as 4, idContact as 2 and idEntityForm as 35. folderId goes
        // under 11, the code getEntityType returns. Several pairs can appear together, and an
        // unattached entry gives an empty list.
        LinkedList<Pair<Integer, Long>> pairs = new LinkedList<>();
        if (idEmpresa > 0) {
            pairs.add(new Pair(1, idEmpresa));
        }
        if (idGestion > 0) {
            pairs.add(new Pair(5, idGestion));
        }
        if (idExpediente > 0) {
            pairs.add(new Pair<>(3, idExpediente));
        }
        if (idProducto > 0) {
            pairs.add(new Pair<>(4, idProducto));
        }
        if (idContact > 0) {
            pairs.add(new Pair<>(2, idContact));
        }
        if (idEntityForm > 0) {
            pairs.add(new Pair(35, idEntityForm));
        }
        if (folderId > 0) {
            pairs.add(new Pair<>(11, new Long(folderId)));
        }
        return pairs;
    }

    public boolean getIsLink() {
        return isLink;
    }

    public void setIsLink(boolean isLink) {
        this.isLink = isLink;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getIdGestion() {
        return idGestion;
    }

    public void setIdGestion(long idGestion) {
        this.idGestion = idGestion;
    }

    @Override
    public String getCrudXml(Context ctx) {
        // Stays null when isDocument() is false, so only document-like entries produce a payload.
        String xml = null;
        if (isDocument()) {
            if (!isFolder) {
                // The file branch sends just the description and the parent node from getIdNode,
                // which is "-1" when no node is set.
                String strFileDescription = "   <field name=\"strFileDescription\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(description)) + "\" /> ";
                String strFolderId = "   <field name=\"idParent\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getIdNode())) + "\" /> ";
                xml = "<fields>" + strFileDescription + strFolderId + "</fields>";
            } else {
                String strFolderName = "   <field name=\"strFolderName\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(description)) + "\" /> ";
                String strFolderId = "   <field name=\"idParent\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getIdNode())) + "\" /> ";
                // The folder branch also sends the related entity type converted by
                // ForceManagerEntityManager.getServerEntityFromLocalEntity, the related entity id
                // and the UUID as device_guid. String.valueOf turns a missing UUID into the text
                // "null".
                String strObjectType = "   <field name=\"idObjectType\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(ForceManagerEntityManager.getServerEntityFromLocalEntity(getRelatedEntityType()))) + "\" /> ";
                String strIdEntity = "   <field name=\"idEntity\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getRelatedEntityId())) + "\" /> ";
                String strGuid = "   <field name=\"device_guid\" value=\"" + Util.fixXMLEntities_inverse(String.valueOf(getUUID())) + "\" /> ";
                xml = "<fields>" + strFolderName + strFolderId + strObjectType + strIdEntity + strGuid + "</fields>";
            }
        }
        return xml;
    }

    /**
     * True when both idGestion and idEntityForm are negative, or when the document flag is set; an
     * image attached to a gestion gives false, while any non-image file gives true.
     */
    private boolean isDocument() {
        return (idGestion < 0 && idEntityForm < 0) || isDocument;
    }

    @Override
    public boolean canBeSendToServer() {
        // Entries with a positive idContact, idGestion or idEntityForm, or a folderId of
        // 1000000000 or more, report false.
        return idContact <= 0
                && idGestion <= 0
                && idEntityForm <= 0
                && folderId < 1000000000;
    }

    public Long getInsertedId() {
        // Returns the first id not equal to -1 in the same order as getEntityTypeFoto, so the two
        // stay paired; -1L when none is set.
        if (getIdEmpresa() != -1) {
            return getIdEmpresa();
        }
        if (getIdExpediente() != -1) {
            return getIdExpediente();
        }
        if (getIdGestion() != -1) {
            return getIdGestion();
        }
        if (getIdProducto() != -1) {
            return getIdProducto();
        }
        if (getIdContact() != -1) {
            return getIdContact();
        }
        if (getIdEntityForm() != -1) {
            return getIdEntityForm();
        }
        return -1L;
    }

    @Override
    public BaseCursorHelper getBaseCursorHelper() {
        return new DocumentCursorHelper();
    }

    public long getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(long idExpediente) {
        this.idExpediente = idExpediente;

    }

    public AttachmentImage getAttachmentImage() {
        // The id is narrowed to int, and getDocumentFilePath creates the parent folder as a side
        // effect. Sync is true only when the CRUD status is 0.
        AttachmentImage att = new AttachmentImage((int) getId(), getDocumentFilePath());
        att.setSync(getCRUDStatus() == 0);
        return att;
    }

    public long getIdProducto() {
        return idProducto;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(long time) {
        updateTime = time;
    }

    public void setIdProducto(long idProducto) {
        this.idProducto = idProducto;
    }

    public long getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(long idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public void setIdContact(long idContact) {
        this.idContact = idContact;
    }

    public long getIdContact() {
        return idContact;
    }

    public long getIdSalesOrder() {
        return idSalesOrder;
    }

    public void setIdSalesOrder(long idSalesOrder) {
        this.idSalesOrder = idSalesOrder;
    }

    public boolean isSignable() {
        return isSignable;
    }

    public void setSignable(boolean signable) {
        isSignable = signable;
    }

    public long getFechaTimeStamp() {
        return fechaTimeStamp;
    }

    public void setFechaTimeStamp(long fechaTimeStamp) {
        this.fechaTimeStamp = fechaTimeStamp;
    }

    public IModel getEmpresaModel() {
        // Returns a Company holding only the id and an empty name, or null when idEmpresa is zero
        // or below.
        if (idEmpresa <= 0) {
            return null;
        }
        Company company = new Company();
        company.setId(idEmpresa);
        company.setNombre("");
        return company;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only id and folderId, so entries with the same pair but different names or
        // attachments are equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DocumentEntry that = (DocumentEntry) o;

        if (id != that.id) return false;
        return folderId == that.folderId;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of id together, then mixes in folderId, matching the
        // fields equals compares.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + folderId;
        return result;
    }

    @Override
    public Long getDateOrder() {
        return null;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public Map<String, String> getFilterByType() {
        return new HashMap<>();
    }

    @Override
    public Integer getIdEnvironment() {
        return -1;
    }

    public long getIdEntityForm() {
        return idEntityForm;
    }

    public void setIdEntityForm(long idEntityForm) {
        this.idEntityForm = idEntityForm;
    }

    @Override
    public int getIsFollowed() {
        return isFollowed;
    }

    public void setFollowed(int followed) {
        isFollowed = followed;
    }

    public boolean isFollowed() {
        // Any positive value counts as followed; zero and negatives do not.
        return getIsFollowed() > 0;
    }

    public void setIsSyncronized(int isSyncronized) {
        this.isSyncronized = isSyncronized;
    }

    public void setNoEmail(boolean noEmail) {
        this.noEmail = noEmail;
    }

    public void setSignatureStatus(String signatureStatus) {
        this.signatureStatus = signatureStatus;
    }

    public String getSignatureStatus() {
        return signatureStatus;
    }

    public void setUserCreado(String userCreado) {
        this.userCreado = userCreado;
    }

    public String getUserCreado() {
        return userCreado;
    }

    public void setUserCreadoName(String userCreadoName) {
        this.userCreadoName = userCreadoName;
    }

    public void setUserModificado(String userModificado) {
        this.userModificado = userModificado;
    }

    public String getUserModificado() {
        return userModificado;
    }

    public void setUserModificadoName(String userModificadoName) {
        this.userModificadoNameText = userModificadoName;
    }

    public void setIdNode(String idNode) {
        this.idNode = idNode;
    }

    public String getIdNode() {
        // Maps null, empty and the literal text "null" to "-1", the value the constructors store.
        if ("null".equalsIgnoreCase(idNode) || TextUtils.isEmpty(idNode)) {
            return "-1";
        }
        return idNode;
    }

    public String getDocumentFilePath() {
        // Filename "offer.pdf", description "Offer v2.pdf", the document flag and timestamp 1234
        // give "Offer v2_1234.pdf" inside a folder named "offer.pdf". Without the flag the
        // description keeps its extension, so "photo.jpg" becomes "photo.jpg_1234.jpg".
        String extension = Files.getFileExtension(getFilename());
        if (!TextUtils.isEmpty(extension)) {
            extension = "." + extension;
        }

        String description = getDesc();
        if (isDocument) {
            description = Files.getNameWithoutExtension(getDesc());
        }

        String newFilename = description + "_" + getServerUpdated() + extension;
        // Passing the whole name through toPathComponent keeps a slash in the description from
        // creating subfolders.
        return new File(getDocumentParentFolderPath(), toPathComponent(newFilename)).getPath();
    }

    public String getDocumentParentFolderPath() {
        // Each filename gets its own folder under the internal documents directory, created when
        // missing, so getDocumentFilePath and existsDocumentPath can both create it on disk.
        File docsDir = FileUtils.getInternalDocumentsDir();
        File result = new File(docsDir, toPathComponent(getFilename()));
        if (!result.exists()) {
            result.mkdirs();
        }
        return result.getPath();
    }

    /**
     * Replaces '/' and the platform separator with '_' and turns exactly "." or ".." into "_" or
     * "__", so the result names one entry inside its parent. Null passes through unchanged.
     */
    private static String toPathComponent(String name) {
        if (name == null) {
            return null;
        }
        String result = name.replace('/', '_').replace(File.separatorChar, '_');
        if (".".equals(result) || "..".equals(result)) {
            result = result.replace('.', '_');
        }
        return result;
    }

    public boolean existsDocumentPath() {
        // Checks only the path built from the current description and timestamp; a file saved
        // under an earlier timestamp is not found.
        File res = new File(getDocumentFilePath());
        return res.exists();
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderIdentifierFile(String fileIdentifier) {
        this.providerIdentifierFile = fileIdentifier;
    }

    public String getProviderIdentifierFile() {
        return providerIdentifierFile;
    }

    public DOC_STATE getDocumentState() {
        // Compares the stored text to the enum names ignoring case, so "completed" gives
        // COMPLETED; null, empty or any other text gives NO_STATE.
        String states = signatureStatus;
        if (!TextUtils.isEmpty(states)) {
            if (states.equalsIgnoreCase(DOC_STATE.SENT.name())) {
                return DOC_STATE.SENT;
            } else if (states.equalsIgnoreCase(DOC_STATE.ERROR.name())) {
                return DOC_STATE.ERROR;
            } else if (states.equalsIgnoreCase(DOC_STATE.COMPLETED.name())) {
                return DOC_STATE.COMPLETED;
            } else if (states.equalsIgnoreCase(DOC_STATE.DECLINED.name())) {
                return DOC_STATE.DECLINED;
            }
        }
        return DOC_STATE.NO_STATE;
    }

    public String getMimeType() {
        // Returns the uppercase text after the last dot, so "a.pdf" gives "PDF", and an empty
        // string when there is no dot; a null filename throws.
        int index = getFilename().lastIndexOf(".");
        String typeTxt = "";
        if (index >= 0) {
            typeTxt = getFilename().substring(index + 1).toUpperCase();
        }
        return typeTxt;
    }

    public void setIdToRelatedEntity(int relatedEntityType, Long insertedId) {
        // Writes the id into the field for the given type code, the reverse of
        // getRelatedEntityType; unknown codes change nothing. insertedId is unboxed, so a null
        // throws for any listed code.
        switch (relatedEntityType) {
            case 1:
                idEmpresa = insertedId;
                break;
            case 2:
                idContact = insertedId;
                break;
            case 3:
                idExpediente = insertedId;
                break;
            case 5:
                idGestion = insertedId;
                break;
            case 4:
                idProducto = insertedId;
                break;
            case 31:
                idSalesOrder = insertedId;
                break;
            case 35:
                idEntityForm = insertedId;
        }
    }

    public void setRelatedEntityType(int relatedEntityType) {
        this.relatedEntityType = relatedEntityType;
    }

    public int getRelatedEntityType() {
        // Checks idEmpresa, idContact, idExpediente, idGestion, idProducto, then idSalesOrder, an
        // order that differs from getEntityTypeFoto. idEntityForm is not consulted, and the stored
        // relatedEntityType is used only when all of these are -1.
        if (idEmpresa != -1) {
            return 1;
        } else if (idContact != -1) {
            return 2;
        } else if (idExpediente != -1) {
            return 3;
        } else if (idGestion != -1) {
            return 5;
        } else if (idProducto != -1) {
            return 4;
        } else if (idSalesOrder != -1) {
            return 31;
        }
        return relatedEntityType;
    }

    public void setRelatedEntityId(long idToRelatedEntity) {
        this.relatedEntityId = idToRelatedEntity;
    }

    public long getRelatedEntityId() {
        // Follows getRelatedEntityType branch for branch, so the type and id returned stay paired.
        if (idEmpresa != -1) {
            return idEmpresa;
        } else if (idContact != -1) {
            return idContact;
        } else if (idExpediente != -1) {
            return idExpediente;
        } else if (idGestion != -1) {
            return idGestion;
        } else if (idProducto != -1) {
            return idProducto;
        } else if (idSalesOrder != -1) {
            return idSalesOrder;
        }
        return relatedEntityId;
    }

    public enum DOC_STATE {
        NO_STATE,
        SENT,
        ERROR,
        COMPLETED,
        DECLINED
    }

    public boolean getIsDocument() {
        return isDocument;
    }

    public void setIsDocument(boolean isDocument) {
        this.isDocument = isDocument;
    }

    public String getFileOriginalPath() {
        return fileOriginalPath;
    }

    public void setFileOriginalPath(String fileOriginalPath) {
        this.fileOriginalPath = fileOriginalPath;
    }

    /**
     * Judges only the given name and ignores instance state; a null name throws.
     */
    public boolean getIsDocument(String name) {
        String extension = "";

        // index > 0 means a leading dot does not start an extension, so ".png" has no extension
        // and counts as a document.
        int index = name.lastIndexOf(".");
        if (index > 0) {
            extension = name.substring(index + 1);
        }

        // Image extensions are not treated as documents
        if ("jpg".equalsIgnoreCase(extension)
                || "tiff".equalsIgnoreCase(extension)
                || "jpeg".equalsIgnoreCase(extension)
                || "gif".equalsIgnoreCase(extension)
                || "png".equalsIgnoreCase(extension)
                || "jfif".equalsIgnoreCase(extension)
                || "bmp".equalsIgnoreCase(extension)
                || "tif".equalsIgnoreCase(extension)
                || "webp".equalsIgnoreCase(extension)
                || "heic".equalsIgnoreCase(extension)
                || "heif".equalsIgnoreCase(extension)) {
            return false;
        }

        // Everything else counts as a document, including names with no extension.
        return true;
    }

}

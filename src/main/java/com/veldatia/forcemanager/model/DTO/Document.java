/*
 * Holds a document's properties as public String fields, flags and sizes included. Most names
 * match keys read by DocumentJson.getDocument, which fills a DocumentEntry directly rather than
 * this class.
 */
package com.veldatia.forcemanager.model.DTO;

public class Document extends Entity {
    public String idGestion;
    public String idFolder;
    public String idAccount;
    public String idProduct;
    public String fecha;
    public String blnIsSynchronized;
    public String Desc;
    public String file;
    public String strIdEnvironments;
    public String blnIsCorrupted;
    public String isFolder;
    public String isLink;
    public String idNode;
    public String CRC32;
    public String SearchKeys;
    public String strLink;
    public String blnSystemFile;
    public String blnIsSystem;
    public String blnHiddenFile;
    public String Nivel;
    public String size;
    public String NoEmail;
    public String NoVigente;


}

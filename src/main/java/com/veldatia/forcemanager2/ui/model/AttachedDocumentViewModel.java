/*
 * Wraps a DocumentEntry for an attachment list row, copying its description, formatted size, 28dp
 * icon and provider id at construction, and keeping a downloading flag that only callers change.
 */
package com.veldatia.forcemanager2.ui.model;

import com.veldatia.forcemanager.model.DocumentEntry;

public class AttachedDocumentViewModel extends ViewModel<DocumentEntry> {


    /**
     * Starts false; nothing in this class sets it except setDownloading.
     */
    private boolean downloading = false;
    public String textTop;
    public String docSize;
    public int imgIco;
    public String providerId;
    

    public AttachedDocumentViewModel(final DocumentEntry doc) {
        super(doc);
        textTop = doc.getDesc();
        docSize = doc.getFormattedSize();
        imgIco = doc.getDocumentImage28dp();
        providerId = doc.getProviderId();
    }

    public String getTextTop() {
        return textTop;
    }

    public void setTextTop(String textTop) {
        this.textTop = textTop;
    }

    public String getDocSize() {
        return docSize;
    }

    /**
     * Despite the parameter name, this replaces the size text.
     */
    public void setDocSize(String textMedium) {
        this.docSize = textMedium;
    }



    public int getImgIco() {
        return imgIco;
    }

    public void setImgIco(int imgIco) {
        this.imgIco = imgIco;
    }


    @Override
    public Integer getEntityType() {
        return 11;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isDownloading() {
        return downloading;
    }
}

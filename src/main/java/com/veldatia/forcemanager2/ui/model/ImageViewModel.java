/*
 * Groups the image attachments for one date into a single row item. The base class gets ids of 0
 * and fixed flags.
 */
package com.veldatia.forcemanager2.ui.model;

import com.veldatia.forcemanager.model.AttachmentImage;
import com.veldatia.forcemanager.model.DocumentEntry;

import java.util.Date;
import java.util.List;

public class ImageViewModel extends ViewModel<DocumentEntry> {

    public Date textDate;
    public List<AttachmentImage> imagesList;

    public ImageViewModel(Date date, List<AttachmentImage> imagesList) {
        super(0, 0, true, false);
        this.textDate = date;
        this.imagesList = imagesList;
    }

    @Override
    public Integer getEntityType() {
        return 11;
    }
}

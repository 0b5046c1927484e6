/*
 * Prepares an EntityDocument for display. It replaces "&amp;" with "&" in the normal and big URLs,
 * leaving null URLs null. It keeps only the text before the first space of Fecha as createdDate,
 * or "" when Fecha is empty. So "<day> <time>" gives "<day>". The timestamp and attachment image
 * are copied as given.
 */
package com.veldatia.forcemanager2.ui.model;

import android.text.TextUtils;

import com.veldatia.forcemanager.model.AttachmentImage;
import com.veldatia.forcemanager.model.EntityDocument;

public class EntityDocumentViewModel extends ViewModel<EntityDocument> {

	public String url, bigUrl, createdDate;
	public Long dateTimestamp;

	public AttachmentImage attachmentImage;

	public EntityDocumentViewModel(EntityDocument entityPhoto){
		super(entityPhoto.getSqlId(), entityPhoto.getId(), entityPhoto.getCRUDStatus() != 0, false);
		if (entityPhoto.getUrl()!=null)
			url = entityPhoto.getUrl().replaceAll("&amp;", "&");
		if (entityPhoto.getBigUrl()!=null)
			bigUrl = entityPhoto.getBigUrl().replaceAll("&amp;", "&");
		if (!TextUtils.isEmpty(entityPhoto.getFecha()))
			createdDate = entityPhoto.getFecha().split(" ")[0];
		else createdDate = "";
		dateTimestamp = entityPhoto.getFecha_timestamp();
		attachmentImage = entityPhoto.getAttachmentImage();
	}

	@Override
	public Integer getEntityType() {
		return 28;
	}

	public String getUrl() {
		return url;
	}

	public Long getDateTimestamp() {
		return dateTimestamp;
	}

	public AttachmentImage getAttachmentImage() {
		return attachmentImage;
	}
}

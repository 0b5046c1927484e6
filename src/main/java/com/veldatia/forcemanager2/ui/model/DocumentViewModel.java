/*
 * Turns a DocumentEntry into list-row fields for either a folder or a document. The constructor
 * copies the common fields and then branches. Folders go through bindFolder, which sets a folder
 * icon, the date only, no favourite and no new badge, and marks the folder as not cached.
 * Documents go through bindDocument, which sets the followed flag, size, a type or disabled icon,
 * date plus size, the new badge and the attachment image. The isDocument flag and the timestamp
 * are set after either branch.
 */
package com.veldatia.forcemanager2.ui.model;

import android.content.Context;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.model.AttachmentImage;
import com.veldatia.forcemanager.model.DocumentEntry;
import com.veldatia.forcemanager.service.StringUtils;

import java.util.concurrent.TimeUnit;

public class DocumentViewModel extends ViewModel<DocumentEntry> {

	public String textTop, textMedium, textBottom, textLast, textTopRight;
	public String docSize;

	public int imgIco, isNew;
	public boolean isFavorite, isDocument, isFolder;
	public String folderId, providerFileId, description;
	public DocumentEntry.DOC_STATE state;
	public boolean isSignable;
	public boolean isInCache = false;
	public Long dateTimestamp;
	public AttachmentImage attachmentImage;

	public DocumentViewModel(Context context, DocumentEntry documentEntry){
		// The third argument is true when the CRUD status is nonzero. The fourth is always false
		// for documents.
		super(documentEntry.getSqlId(), documentEntry.getId(), documentEntry.getCRUDStatus() != 0, false);
		isFolder = documentEntry.getIsFolder();
		folderId = documentEntry.getIdNode();
		state = documentEntry.getDocumentState();
		providerFileId = documentEntry.getProviderIdentifierFile();
		description = documentEntry.getDesc();

		isSignable = documentEntry.isSignable();

		if(documentEntry.getIsFolder()) {
			isInCache = false;
			bindFolder(context, documentEntry);
		} else {
			// For a document, cached means a local document path exists.
			isInCache = documentEntry.existsDocumentPath();
			bindDocument(context, documentEntry);
		}
		isDocument = documentEntry.getIsDocument();
		dateTimestamp = documentEntry.getFechaTimeStamp();
	}

	/**
	 * docSize and attachmentImage are not set here, so they keep their defaults for folders.
	 */
	public void bindFolder(Context context, DocumentEntry doc){
		isFavorite=false;
		textTop = StringUtils.formatVisualString(doc.getDesc());
		textMedium = FormatManager.getDateFormatted(context, doc.getFecha(), 2, -1);
		textBottom = StringUtils.formatVisualString("");
		textLast = StringUtils.formatVisualString("");
		textTopRight = StringUtils.formatVisualString("");
		imgIco =R.drawable.ic_folder;
		isNew = View.GONE;
	}

	private void bindDocument(Context context, DocumentEntry doc){
		isFavorite=doc.isFollowed();
		docSize = doc.getFormattedSize();
		int docType = doc.getDocumentImage();
		// A hidden, no-vigente or system document always gets the disabled icon instead of its
		// type image.
		if (doc.isHidden()|| doc.isNoVigente()|| doc.isSystem()) {
			docType = R.drawable.document_doc_disable;
		}
		if (doc.getFilename().split("\\.").length > 1 && doc.getFilename().split("\\.")[1]!=null) {
			doc.getFilename().split("\\.")[1].toUpperCase();
		}
		textTop = StringUtils.formatVisualString(doc.getDesc());
		// A timestamp of -1 makes the line use getFecha instead. Either way the result reads
		// "<date> · <size>".
		if(doc.getFechaTimeStamp() != -1) {
			textMedium = FormatManager.getDateFormatted(context, doc.getFechaTimeStamp(), 2, -1) + " \u00B7 " + doc.getFormattedSize();
		} else {
			textMedium = FormatManager.getDateFormatted(context, doc.getFecha(), 2, -1) + " \u00B7 " + doc.getFormattedSize();
		}
		isNew = isNew(doc);
		textBottom = StringUtils.formatVisualString("");
		textLast = StringUtils.formatVisualString("");
		textTopRight = StringUtils.formatVisualString("");
		imgIco = docType;
		attachmentImage = doc.getAttachmentImage();
	}


	/**
	 * Returns a View visibility constant rather than a boolean. It is VISIBLE when the timestamp
	 * is at most 15 days old (held in aDay), so 10 days ago gives VISIBLE and 20 days ago gives
	 * GONE.
	 */
	public int isNew(DocumentEntry doc) {
		long aDay = TimeUnit.DAYS.toMillis(15);
		if (System.currentTimeMillis() - doc.getFechaTimeStamp()<=aDay){
			return View.VISIBLE;
		}
		return View.GONE;
	}
	@Override
	public Integer getEntityType() {
		return 11;
	}

	public Long getDateTimestamp() {
		return dateTimestamp;
	}

	public void setDateTimestamp(Long dateTimestamp) {
		this.dateTimestamp = dateTimestamp;
	}

	public AttachmentImage getAttachmentImage() {
		return attachmentImage;
	}

	public void setAttachmentImage(AttachmentImage attachmentImage) {
		this.attachmentImage = attachmentImage;
	}
}

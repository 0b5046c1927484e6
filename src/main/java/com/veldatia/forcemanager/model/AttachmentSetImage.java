/*
 * Collects the images attached to one entity, keyed by an int entity type and a Long entity id
 * that are both -1 when unset. addImage keeps out duplicates, setDraftImages swaps in the caller's
 * list wholesale, and getImagesList returns the live list.
 */
package com.veldatia.forcemanager.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AttachmentSetImage implements Serializable{

	/**
	 * Computed from the hash of the class name string, so it stays fixed while that string stays
	 * the same.
	 */
	private static final long serialVersionUID = "AttachmentSetImage".hashCode();

	private int entityType = -1;
	private ArrayList<AttachmentImage> imagesList = new ArrayList<>();
	private Long entityId = -1l;
	
	public AttachmentSetImage() {
		super();
		this.entityId = -1l;
		this.entityType = -1;
		this.imagesList = new ArrayList<>();
		this.entityId = entityId;
	}

	public AttachmentSetImage(int entityType, Long entityId) {
		super();
		this.entityId = -1l;
		this.entityType = entityType;
		this.imagesList = new ArrayList<>();
		this.entityId = entityId;
	}
	
	public int getEntityType() {
		return entityType;
	}
	public void setEntityType(int entityType) {
		this.entityType = entityType;
	}
	public ArrayList<AttachmentImage> getImagesList() {
		return imagesList;
	};
	public void setDraftImages(ArrayList<AttachmentImage> imagesList) {
		this.imagesList = imagesList;
	};
	/**
	 * Skips the add when an existing image has the same positive item id or the same attachment
	 * filename. Ids of 0 or less never match by id, so two images with id 0 named a.jpg and b.jpg
	 * are both kept.
	 */
	public void addImage(AttachmentImage image) {
		boolean agregar = true;
		for (int imageIt = 0; imageIt < imagesList.size(); imageIt++) {
			AttachmentImage imageGet = imagesList.get(imageIt);
			if ((imageGet.getItemId() > 0
                    && image.getItemId() == imageGet.getItemId())
					|| image.getAttachmentFilename().equals(imageGet.getAttachmentFilename())) {
                agregar = false;
            }
		}
		if (agregar) {
			imagesList.add(image);
		}
	}
	
	public Long getEntityId() {
		return entityId;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
}

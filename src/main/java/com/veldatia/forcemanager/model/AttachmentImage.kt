/*
 * Represents an image attached to an entity, either as a local file still unsynced or as a server
 * item identified by itemId. isInLocal picks the mode. The URI, equality and the two conversions
 * to document models depend on it. Both conversions fill the document's fields, then copy the
 * physical file from imagePath to the document's file path.
 */
package com.veldatia.forcemanager.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.ImageManagerFM
import com.veldatia.forcemanager.utils.FileUtils
import com.veldatia.forcemanager.utils.ModelUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toStringFormat
import java.io.File
import java.io.Serializable
import org.joda.time.DateTime

class AttachmentImage : Parcelable, Serializable {

	var isSync = false
	/**
	 * Read as a filesystem path by the size, URI and file-copy code; only constructors and the
	 * parcel set it.
	 */
	var imagePath: String? = ""
		private set
	var originalImagePath: String? = ""
	/**
	 * When null or empty, getAttachmentFilename falls back to the last segment of imagePath.
	 */
	private var filename: String? = ""
	var itemId = -1

	constructor(imageInBytes: String?) {
		imagePath = imageInBytes
	}

	constructor(itemId: Int) {
		this.itemId = itemId
	}

	constructor(itemId: Int, imageInBytes: String?) {
		imagePath = imageInBytes
		this.itemId = itemId
	}

	constructor()

	/**
	 * Reads in the same order writeToParcel writes (itemId, imagePath, filename); isSync and
	 * originalImagePath are not parcelled and come back as defaults.
	 */
	constructor(`in`: Parcel) {
		itemId = `in`.readInt()
		imagePath = `in`.readString()
		filename = `in`.readString()
	}

	fun setFilename(filename: String?) {
		this.filename = filename
	}

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(itemId)
		dest.writeString(imagePath)
		dest.writeString(filename)
	}

	fun getAttachmentFilename(): String? {

		return if ((filename?.length ?: 0) > 0) {
			filename
		} else {
			// Example: "/sdcard/pics/a.jpg" yields "a.jpg"; a null imagePath yields null.
			imagePath?.split("/")?.let {
				if (it.isNotEmpty()) {
					it[it.size - 1]
				} else {
					imagePath
				}
			}
		}
	}

	/**
	 * Local while itemId is not a valid id per ModelUtils; then path and filename identify the
	 * image instead of the id.
	 */
	val isInLocal: Boolean
		get() = !ModelUtils.isValidId(itemId.toLong())

	val fullURIOrURL: String
		get() = if (isInLocal) {
			val prefix = "file://"
			prefix + imagePath
		} else {
			// Remote images resolve to a URL built from itemId alone.
			ImageManagerFM.getImageS3URL(null, itemId.toString())
		}

	/**
	 * Create a [DocumentEntry] with the generated data of the [AttachmentImage] original
	 * and physical file
	 */
	fun convertToDocumentEntry(
		context: Context?,
		entityId: Long,
		entityType: Int
	): DocumentEntry {
		val document = DocumentEntry()
		document.setCanSendEmail(false)
		document.crudStatus = 0
		document.fecha = DateTime.now().toStringFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss)
		document.filename = getAttachmentFilename()
		document.size = attachmentImageSize
		document.sqlId = -1L
		document.serverOrder = -1
		document.fileOriginalPath = originalImagePath
		document.id = itemId.toLong()
		document.isFolder = false
		document.folderId = -1000
		// entityType chooses which owner field receives entityId; any other type leaves all of
		// them unset, and type 35 also stamps the current time.
		when (entityType) {
			1 -> document.idEmpresa = entityId
			2 -> document.idContact = entityId
			3 -> document.idExpediente = entityId
			5 -> document.idGestion = entityId
			35 -> {
				document.idEntityForm = entityId
				document.fechaTimeStamp = DateTime.now().millis
			}
		}
		document.setDescription(
			"${ForceManagerEntityManager.getCrudTranslationString(context, entityType)}_${entityId}")

		// Copies the physical image into the new entry's file path after its fields are filled.
		FileUtils.copyFile(imagePath, document.documentFilePath)
		return document
	}

	/**
	 * Create a [EntityDocument] with the generated data of the [AttachmentImage] original
	 * and physical file
	 */
	fun convertToEntityDocument(
		context: Context,
		entityType: Int,
		activityId: Long
	): EntityDocument {
		val document = EntityDocument()
		document.crudStatus = 0
		document.fecha = DateTime.now().toStringFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss)
		// Stores the resolved name back into filename, so later calls return it directly.
		document.file = getAttachmentFilename().apply { this@AttachmentImage.filename = this }
		document.size = attachmentImageSize.toString()
		document.sqlId = -1L
		document.serverOrder = -1
		document.id = itemId.toLong()
		document.isFolder = false
		document.setFolderId(-1000)
		document.idGestion = activityId
		document.bigUrl = fullURIOrURL
		document.url = fullURIOrURL
		document.desc =
			"${ForceManagerEntityManager.getCrudTranslationString(context, entityType)}_${activityId}"

		FileUtils.copyFile(imagePath, document.documentFilePath)
		return document
	}

	/**
	 * Zero when imagePath is null or no file exists there.
	 */
	private val attachmentImageSize: Long
		get() {
			var size = 0L
			val imagePath = this.imagePath

			if (imagePath != null) {
				val file = File(imagePath)
				if (file.exists()) {
					size = file.length()
				}
			}

			return size
		}

	override fun equals(other: Any?): Boolean {
		var isEqual = false

		// Local images compare by path and resolved filename; remote ones compare only itemId.
		if (other is AttachmentImage) {
			if (isInLocal) {
				// A null imagePath on this side is compared as an empty string.
				isEqual = (imagePath ?: "") == other.imagePath && (getAttachmentFilename()
					?: "") == other.getAttachmentFilename()
			} else {
				isEqual = itemId == other.itemId
			}
		}

		return isEqual
	}

	companion object {
		/**
		 * String.hashCode is fixed by the Java specification, so this UID stays stable across
		 * builds.
		 */
		private val serialVersionUID: Long = "AttachmentImage".hashCode().toLong()

		/**
		 * Static field the Android Parcel framework looks up; rebuilds instances through the
		 * Parcel constructor.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<AttachmentImage> =
			object : Parcelable.Creator<AttachmentImage> {
				override fun createFromParcel(source: Parcel): AttachmentImage =
					AttachmentImage(source)

				override fun newArray(size: Int): Array<AttachmentImage?> = arrayOfNulls(size)
			}
	}
}

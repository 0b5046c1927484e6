/*
 * Lets a user attach documents to a form entity and tracks which to save or delete. Existing
 * attachments come from Settings drafts when the model id is -1, or else from a CursorLoader over
 * the cached Documents table. New ones arrive in onActivityResult, are renamed through a dialog,
 * measured by getDocumentInfo and shown by addDocument. Each attachment is a RowDocument in
 * documentsLayout after a placeholder row, and listUriDocuments and listDocumentsViews grow
 * together. Deleting only hides a row and queues the entry until confirmDeletion persists it, and
 * the expand button animates the list between a 280 dp cap and 70 dp per child.
 */
package com.veldatia.forcemanager.ui.crud.components_widget

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.managers.DocumentsManager
import com.veldatia.forcemanager.model.DocumentEntry
import com.veldatia.forcemanager.model.cache.CacheOpenHelper
import com.veldatia.forcemanager.model.cache.cursor.DocumentCursorHelper
import com.veldatia.forcemanager.model.cache.tables.Documents
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.widgets.RowDocument
import com.veldatia.forcemanager.ui.details.widgets.UITitle
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toStringFormat
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import org.joda.time.DateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Compound form field that is also its own LoaderCallbacks, so getDocuments can pass this to the
 * activity's LoaderManager and receive the cached documents in onLoadFinished.
 */
class CrudDocumentSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    KoinComponent, LoaderManager.LoaderCallbacks<Cursor>,
    BaseCrudView<StringMediator?>(context, attrs, defStyleAttr) {
    private lateinit var titleTextView: UITitle
    private lateinit var documentsLayout: LinearLayout
    private lateinit var expandButton: CustomTextView
    /**
     * Every document given a row, in the order rows were added; entries are never removed, which
     * keeps index i aligned with row i + 1 in listDocumentsViews.
     */
    lateinit var listUriDocuments: MutableList<DocumentEntry>
    /**
     * All RowDocument views ever added, starting with the placeholder row from configViews; rows
     * hidden by deletion stay in this list.
     */
    lateinit var listDocumentsViews: MutableList<RowDocument>
    /**
     * Count shown in the title; it goes up with addDocument, is reset to the loaded count in
     * onLoadFinished and goes down only when a deleted entry was in documentsToSave.
     */
    private var selectedDocuments = 0
    /**
     * Entries currently kept; newDocumentsToSave filters this list for entries whose id is 0.
     */
    lateinit var documentsToSave: MutableList<DocumentEntry>
    /**
     * Entries queued by the delete listener; nothing is persisted until confirmDeletion runs.
     */
    lateinit var documentsToDelete: MutableList<DocumentEntry>
    /**
     * Resolved through Koin on first access of value, which happens only in deleteAttachment.
     */
    private val documentsManagerLazy = inject<DocumentsManager>()
    /**
     * Set by getDocuments; onCreateLoader reads it to pick the where clause and the activityId
     * argument.
     */
    private var model: IModel? = null
    /**
     * Fixed loader id shared by getDocuments and onLoadFinished, so results from other loaders on
     * the same activity are ignored.
     */
    private val cursorLoaderId: Int
        get() = 143452451
    /**
     * Flipped by the expand button before toggleLinearLayoutHeight runs, and read by the delete
     * listener and addDocument to decide whether to reapply the collapsed height.
     */
    var isExpanded = false
    private lateinit var documentCursorHelper: DocumentCursorHelper
    /**
     * Latches after the first load so later restartLoader results do not add the same cached rows
     * again.
     */
    private var cachedDocumentsAdded = false

    /**
     * Shared by every row, the placeholder included; it hides the row, queues the entry for
     * deletion and updates the count and collapsed height.
     */
    private val onDeleteClickListener: OnDocumentClickListener =
        object : OnDocumentClickListener {
            override fun onDocumentClick(doc: DocumentEntry?) {
                doc?.let {

                    // Matched by filename, so the first kept entry with the same name is the one
                    // dropped from documentsToSave.
                    var i = documentsToSave.indexOfFirst { it.filename == doc.filename }

                        // Index 0 of listDocumentsViews holds the empty entry row added in configViews
                        val j = listUriDocuments.indexOfFirst { it === doc }
                        // Matched by identity, not equality; j + 1 skips the placeholder, e.g. the
                        // second document (j = 1) removes row 2. A document not in
                        // listUriDocuments, such as the placeholder, removes no view.
                        if (j != -1) documentsLayout.removeView(listDocumentsViews[j + 1])

                        // Resets to content height first, so the 280 dp cap is restored only while
                        // collapsed and more than three entries remain.
                        documentsLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        if (!isExpanded && documentsToSave.size > 3) {
                            documentsLayout.layoutParams.height = UtilsFunctions.dpToPx(280)
                        }
                        // Queued even when the entry was not in documentsToSave, as with draft
                        // documents, which are shown but never added to that list.
                        documentsToDelete.add(doc)
                        if (i != -1) {
                            documentsToSave.removeAt(i)
                            selectedDocuments--
                        }
                        updateTitle()
                        // With three or fewer entries left, everything fits under the cap and the
                        // toggle is hidden.
                        if (documentsToSave.size < 4)
                        expandButton.toGone()
                    }
            }
        }

    /**
     * Order matters: the layout must be inflated before findViews, and findViews must run before
     * configViews, which adds the placeholder row and wires the expand button.
     */
    init {
        listUriDocuments = ArrayList()
        listDocumentsViews = ArrayList()
        documentsToSave = ArrayList()
        documentsToDelete = ArrayList()
        orientation = VERTICAL

        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(getLayout(), this, true)

        setAttrs(context, attrs, defStyleAttr)

        findViews()
        configViews()
        documentCursorHelper = DocumentCursorHelper()
    }

    /**
     * Reads only index 2 of the crudEntity styleable into entityType, defaulting to -1; with no
     * attrs, entityType keeps its inherited value.
     */
    override fun setAttrs(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        attrs?.let {
            val ta: TypedArray? = context?.obtainStyledAttributes(
                attrs,
                R.styleable.crudEntity,
                defStyleAttr,
                0
            )
            ta?.let {
                entityType = ta.getInt(2, -1)
                // Recycled once read, since a TypedArray must not be used after recycle.
                ta.recycle()
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_document_selection
    }

    override fun findViews() {


        titleTextView = findViewById(R.id.titleDocuments)
        documentsLayout = findViewById(R.id.documentsRecyclerView)
        expandButton = findViewById(R.id.expandButton)
    }

    /**
     * Adds a row built from an entry of three empty strings as child 0, which is why document rows
     * are always found at index + 1.
     */
    override fun configViews() {
        super.configViews()

        val docVoidEntry = DocumentEntry(
            "",
            "",
            ""
        )
        val row = RowDocument(context)
        row.setDeleteActionListener(onDeleteClickListener)
        row.setData(docVoidEntry,true)
        documentsLayout.addView(row)
        listDocumentsViews.add(row)

        // isExpanded is flipped before the animation call, so toggleLinearLayoutHeight sees the
        // new state when choosing its start and end.
        expandButton.setOnClickListener {
            isExpanded = !isExpanded
            val drawable = if (isExpanded) {
                ContextCompat.getDrawable(context, R.drawable.navigation_ic_input_arrow_up)
            } else {
                ContextCompat.getDrawable(context, R.drawable.navigation_ic_input_arrow_down)
            }
            expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            expandButton.setTextKey(if (isExpanded) R.string.key_action_showless else R.string.key_action_showmore)


            // Full height is 70 dp per child, placeholder included: with five documents, six
            // children give dpToPx(420), animated against the 280 dp cap.
            toggleLinearLayoutHeight(
                documentsLayout,
                UtilsFunctions.dpToPx(documentsLayout.childCount * 70),
                UtilsFunctions.dpToPx(280)
            )

        }
        updateTitle()
    }

    /**
     * Animates from max to min when collapsing and from min to max when expanding; e.g. after
     * flipping to expanded, start is minHeight and end is maxHeight, so 280 dp grows to 420 dp
     * over 300 ms.
     */
    private fun toggleLinearLayoutHeight(linearLayout: LinearLayout, maxHeight: Int, minHeight: Int) {
        val startHeight = if (!isExpanded) maxHeight else minHeight
        val endHeight = if (!isExpanded) minHeight else maxHeight

        val animator = ValueAnimator.ofInt(startHeight, endHeight)
        animator.addUpdateListener { valueAnimator ->
            val animatedValue = valueAnimator.animatedValue as Int
            // Reassigning layoutParams on each frame makes the view request a new layout; changing
            // height alone would not redraw it.
            val layoutParams = linearLayout.layoutParams
            layoutParams.height = animatedValue
            linearLayout.layoutParams = layoutParams
        }
        animator.duration = 300
        animator.start()
    }

    /**
     * The title string takes the count as its only argument, so it must be called after every
     * change to selectedDocuments.
     */
    internal fun updateTitle() {
        titleTextView.setData(
            StringMediator(
                StringsManager.getString(
                    context,
                    R.string.key_label_documents_with_total,
                    selectedDocuments.toString()
                )
            )
        )
    }

    override fun clearValue() {}

    override fun getData(checkConditions: Boolean): StringMediator {
        return super.getData() as StringMediator
    }

    override fun getInitData(): StringMediator {
        return StringMediator("")
    }

    /**
     * The value is ignored; only the content description is refreshed.
     */
    override fun setData(value: StringMediator?) {
        updateContentDescriptionText()
    }

    override fun setData(id: String, value: String) {
        setData(StringMediator(value))
    }

    override fun setParticularReadOnly(readOnly: Boolean) {}
    override fun getNeedMandatoryReadonlyFieldsCustomConfig(): Boolean {
        return false
    }

    override fun setParticularDefaultValue(value: String) {
    }

    /**
     * Handles a result only when resultCode equals OPEN_DOCUMENT_REQUEST_CODE and an Intent is
     * present; a missing data URI does nothing.
     */
    override fun onActivityResult(resultCode: Int, key: String, data: Intent?) {
        super.onActivityResult(resultCode, key, data)
        if (resultCode == OPEN_DOCUMENT_REQUEST_CODE && data != null) {
            data.data?.also { originalUri ->
                Toast.makeText(context, originalUri.path, Toast.LENGTH_SHORT).show()

                // Intentar tomar permisos si es una URI de SAF
                var documentUri: Uri = originalUri
                try {
                    // A persistable grant lets the URI stay readable later; providers that refuse
                    // it throw SecurityException and the file is copied instead.
                    context.contentResolver.takePersistableUriPermission(
                        originalUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                } catch (e: SecurityException) {
                    // Si falla, copiar el archivo a ubicación interna
                    documentUri = copyToInternalStorage(originalUri) ?: return
                }

                // Used only when it yields at least a name and an extension; otherwise a general
                // error is shown.
                val filenameAndExtension = UtilsFunctions.getFileName(context, documentUri)

                if (filenameAndExtension.size >= 2) {
                    // The dialog is prefilled with the current name and extension, and its
                    // callback receives the edited name; the extension is always re-appended, so
                    // typing report gives report.pdf for a picked PDF.
                    DocumentsManager.createDocumentDialog(
                        context as Activity,
                        -1,
                        filenameAndExtension[0],
                        filenameAndExtension[1]
                    ) { _, text ->
                        val filenameFull = "$text.${filenameAndExtension[1]}"
                        val doc = getDocumentInfo(context, documentUri, filenameFull)
                        doc?.let {
                            // Limit is 50 * 1024 * 1024 = 52,428,800 bytes; a larger file gets a
                            // warning toast and is not added.
                            if (it.size < 50 * 1024 * 1024)
                                addDocument(it)
                            else{
                                ToastUtils.makeText(
                                    this@CrudDocumentSelectionView.context,
                                    StringsManager.getString(R.string.key_warning_documents_max_filesize),
                                    Toast.LENGTH_SHORT
                                )
                            }
                        }
                    }
                } else {
                    ToastUtils.makeText(
                        context,
                        StringsManager.getString(R.string.key_error_generalerror),
                        Toast.LENGTH_SHORT
                    )
                }
            }
        }
    }

    private fun copyToInternalStorage(sourceUri: Uri): Uri? {
        return try {
            val inputStream = context.contentResolver.openInputStream(sourceUri) ?: return null
            var fileToStoreName = UtilsFunctions.getFileName(context, sourceUri)
            // Needs both name and extension from getFileName; anything else falls back to
            // document_ plus the current time in milliseconds, without an extension.
            val fileFullName = if (fileToStoreName.size >= 2)
                "${fileToStoreName[0]}.${fileToStoreName[1]}"
            else
                "document_${System.currentTimeMillis()}"

            val internalStorageDir = File(context.filesDir, "documents")
            if (!internalStorageDir.exists()) {
                internalStorageDir.mkdirs()
            }

            // Keep only the last path segment so the name cannot leave the documents folder
            val outputFile = File(internalStorageDir, File(fileFullName).name)
            val outputStream = FileOutputStream(outputFile)
            // Both streams are closed by use, even when copyTo throws.
            inputStream.use { input ->
                outputStream.use { output ->
                    input.copyTo(output)
                }
            }
            Uri.fromFile(outputFile)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Records the original path in Settings, then adds the entry to both tracking lists and its
     * row to the layout, in the same order as the other loading paths.
     */
    fun addDocument(doc: DocumentEntry) {
        Settings.addDocumentUri(context, doc.fileOriginalPath)

        // Añadir el documento a la lista y a la vista

        listUriDocuments.add(doc)
        documentsToSave.add(doc)
        selectedDocuments++
        expandButton.isVisible = selectedDocuments > 3

        val row = RowDocument(context)
        row.setDeleteActionListener(onDeleteClickListener)
        row.setData(doc, false)
        documentsLayout.addView(row)
        listDocumentsViews.add(row)

        // childCount includes the placeholder, so the 280 dp cap is applied when the third
        // document is added while collapsed.
        if (!isExpanded)
            if (documentsLayout.childCount >= 4)
                documentsLayout.layoutParams.height = UtilsFunctions.dpToPx(280)


        updateTitle()
    }

    private fun getDocumentInfo(context: Context, documentUri: Uri, fileName: String): DocumentEntry? {
        when {
            ContentResolver.SCHEME_CONTENT == documentUri.scheme -> {
                // Caso para content://
                val contentResolver: ContentResolver = context.contentResolver
                var sizeFromInputStream: Long = 0
                try {
                    // Obtener el tipo MIME
                    var mimeType: String? = contentResolver.getType(documentUri)
                    if (mimeType == null) {
                        mimeType = getMimeTypeFromFileName(fileName)
                    }
                    Log.d("CrudDocumentSelection", "MIME type: $mimeType")

                    // Consultar OpenableColumns para obtener información del archivo
                    val projection = arrayOf(
                        OpenableColumns.DISPLAY_NAME,
                        OpenableColumns.SIZE
                    )
                    val cursor: Cursor? = contentResolver.query(
                        documentUri,
                        projection,
                        null,
                        null,
                        null
                    )

                    cursor?.use {
                        Log.d("CrudDocumentSelection", "Cursor count: ${it.count}")
                        if (it.moveToFirst()) {
                            var sizeFromCursor: Long = 0
                            val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                            if (sizeIndex != -1) {
                                sizeFromCursor = it.getLong(sizeIndex)
                                // Negative or zero sizes reported by the provider are treated as
                                // unknown.
                                if (sizeFromCursor <= 0) {
                                    sizeFromCursor = 0
                                }
                            }

                            // Si el tamaño del cursor es 0, leer desde InputStream
                            if (sizeFromCursor <= 0) {
                                // Only read when the cursor gives no usable size, because this
                                // reads the whole stream.
                                sizeFromInputStream = getFileSizeFromInputStream(contentResolver, documentUri)
                                Log.d("CrudDocumentSelection", "Size from cursor: $sizeFromCursor, size from InputStream: $sizeFromInputStream")
                            } else {
                                Log.d("CrudDocumentSelection", "Size from cursor: $sizeFromCursor")
                            }

                            val documentEntry = DocumentEntry(
                                fileName,
                                mimeType ?: "*/*",
                                sizeFromCursor.takeIf { size -> size > 0 }?.toString()
                                    ?: sizeFromInputStream.toString()
                            ).apply {
                                setCanSendEmail(false)
                                setCRUDStatus(0)
                                fecha = DateTime.now().toStringFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss)
                                sqlId = -1
                                serverOrder = -1
                                fileOriginalPath = documentUri.toString()
                                setFolder(false)
                                folderId = -1000
                                isDocument = true
                            }
                            return documentEntry // Salimos una vez encontrado el archivo
                        } else {
                            Log.e("CrudDocumentSelection", "Cursor is empty")
                        }
                    }

                    // Si no se puede consultar, retornar un DocumentEntry por defecto
                    return DocumentEntry(
                        fileName,
                        mimeType ?: getMimeTypeFromFileName(fileName) ?: "*/*",
                        getFileSizeFromInputStream(contentResolver, documentUri).toString().also {
                            Log.d("CrudDocumentSelection", "Query failed, size from InputStream: $it")
                        }
                    ).apply {
                        setCanSendEmail(false)
                        setCRUDStatus(0)
                        fecha = DateTime.now().toStringFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss)
                        sqlId = -1
                        serverOrder = -1
                        fileOriginalPath = documentUri.toString()
                        setFolder(false)
                        folderId = -1000
                        isDocument = true
                    }
                } catch (e: Exception) {
                    Log.e("CrudDocumentSelection", "Error querying document info", e)
                    e.printStackTrace()
                    // Any exception in the query path still yields an entry, with the MIME type
                    // guessed from the name and the size read from the stream.
                    return DocumentEntry(
                        fileName,
                        getMimeTypeFromFileName(fileName) ?: "*/*",
                        getFileSizeFromInputStream(contentResolver, documentUri).toString().also {
                            Log.d("CrudDocumentSelection", "Exception occurred, size from InputStream: $it")
                        }
                    ).apply {
                        setCanSendEmail(false)
                        setCRUDStatus(0)
                        fecha = DateTime.now().toStringFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss)
                        sqlId = -1
                        serverOrder = -1
                        fileOriginalPath = documentUri.toString()
                        setFolder(false)
                        folderId = -1000
                        isDocument = true
                    }
                }
            }
            ContentResolver.SCHEME_FILE == documentUri.scheme -> {
                // Caso para file://
                documentUri.path?.let { path ->
                    val file = File(path)
                    if (file.exists()) {
                        val fileSize = file.length()
                        val mimeType = context.contentResolver.getType(documentUri) ?: getMimeTypeFromFileName(fileName)
                        return DocumentEntry(
                            fileName,
                            mimeType,
                            fileSize.toString()
                        ).apply {
                            setCanSendEmail(false)
                            setCRUDStatus(0)
                            fecha = DateTime.now().toStringFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss)
                            sqlId = -1
                            serverOrder = -1
                            fileOriginalPath = documentUri.toString()
                            setFolder(false)
                            folderId = -1000
                            isDocument = true
                        }
                    }
                }
            }
            else -> return null // Caso inválido
        }
        return null // Si no se encuentra el archivo
    }


    /**
     * Takes text after the last dot and lowercases it, e.g. Report.PDF gives pdf; a name without a
     * dot gives an empty extension and null.
     */
    private fun getMimeTypeFromFileName(fileName: String): String? {
        val extension = fileName.substringAfterLast('.', "")
        return if (extension.isNotEmpty()) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
        } else {
            null
        }
    }

    /**
     * Counts bytes by reading the whole stream in 8192-byte chunks, e.g. 20,000 bytes read as 8192
     * + 8192 + 3616. A null stream gives 0, and any exception also gives 0.
     */
    private fun getFileSizeFromInputStream(contentResolver: ContentResolver, documentUri: Uri): Long {
        return try {
            var fileSize: Long = 0
            contentResolver.openInputStream(documentUri)?.use { inputStream ->
                val buffer = ByteArray(8192) // Tamaño del buffer
                var bytesRead: Int

                while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                    fileSize += bytesRead.toLong()
                }
            }
            fileSize
        } catch (e: Exception) {
            Log.e("CrudDocumentSelection", "Error reading file size from InputStream", e)
            0L // Si ocurre un error, devolver 0
        }
    }


    /**
     * Must be called by the owner on save; until then deletions exist only in documentsToDelete.
     */
    fun confirmDeletion() {
        for (doc in documentsToDelete)
            deleteAttachment(doc)
    }

    /**
     * Entries with id -1 are skipped; others are marked deleted, given CRUD status 2 and saved
     * through DocumentsManager.
     */
    fun deleteAttachment(documentEntry: DocumentEntry) {
        if (documentEntry.getId() != -1L) {
            documentEntry.Delete()
            documentEntry.setCRUDStatus(2)
            documentsManagerLazy.value.saveDocumentEntry(context, documentEntry)
        }
    }

    interface OnDocumentClickListener {
        fun onDocumentClick(doc: DocumentEntry?)
    }

    override fun setListener() {}
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // With a model, rows are filtered by activity id, isDocument 1 and isDeleted 0; the filter
        // array always carries all three values.
        val where = if (model != null) "activityId= ? and isDocument= ? and isDeleted =?" else "isDeleted =?"
        val filters = arrayOf(
            model?.id.toString(),
            1.toString(),
            0.toString()
        )

            // Folders sort before files, then by the search column without regard to case.
            return CursorLoader(
                context!!,
                CacheOpenHelper.getContentUri(
                    Documents.getInstance().name
                ),
                documentCursorHelper.projection,
                where,
                filters,
                "isFolder DESC, search COLLATE NOCASE ASC"
            )

    }

    override fun onLoadFinished(
        cursorLoader: Loader<Cursor>,
        cursor: Cursor?
    ) {
        // Move to the first position
        cursor?.moveToPosition(0)
        if (cursorLoader.id == cursorLoaderId) {
            var elements: MutableList<DocumentEntry> = ArrayList<DocumentEntry>()

            if (!cachedDocumentsAdded){
                cachedDocumentsAdded = true
                // Adds rows only for entries with isDocument set, and these also enter
                // documentsToSave, so unchanged cached documents are kept on save.
                elements = addImageCache(cursor)


                for (doc in elements) {
                    val row = RowDocument(context)
                    row.setDeleteActionListener(onDeleteClickListener)
                    row.setData(doc, false)
                    documentsLayout.addView(row)
                    listDocumentsViews.add(row)
                }
                listUriDocuments.addAll(elements)
                documentsToSave.addAll(elements)
                // Replaced rather than incremented, since this is the first load's full set.
                selectedDocuments = elements.size
                updateTitle()


                // Uses more than four documents here, while addDocument caps from the third; with
                // exactly four loaded the list stays at content height.
                if (elements.size > 4) {
                    documentsLayout.layoutParams.height = UtilsFunctions.dpToPx(280)
                    expandButton.toVisible()
                }
            }
        }
    }

    /**
     * Walks the cursor from its current row to the end; a null or empty cursor returns an empty
     * list without reading.
     */
    private fun addImageCache(cursor: Cursor?): MutableList<DocumentEntry> {
        val returnList: MutableList<DocumentEntry> = ArrayList()
        if (cursor == null || cursor.count == 0) return returnList
        do {
            val currentModel = documentCursorHelper.readCursor(cursor) as DocumentEntry
            if (currentModel.isDocument) returnList.add(currentModel)
        } while (cursor.moveToNext())
        return returnList
    }

    /**
     * Must be called after the view is built; a model with id -1 loads drafts, any other id starts
     * or restarts the loader and forces a load.
     */
    fun getDocuments(activity: FragmentActivity, model: IModel) {
        this.model = model
        if (model.id == -1L)
            loadDraftDocumentsIfNeeded(model.entityType)
        if (model.id != -1L) {
            // Initialize a Loader
            if (activity.supportLoaderManager.getLoader<Cursor>(cursorLoaderId) == null) {
                // initLoader reuses an existing loader with this id, so restartLoader is used when
                // one exists to query again with the current model.
                activity.supportLoaderManager.initLoader(cursorLoaderId, null, this)!!.forceLoad()
            } else {
                activity.supportLoaderManager.restartLoader(cursorLoaderId, null, this)!!
                    .forceLoad()
            }
        }
    }

    private fun loadDraftDocumentsIfNeeded(entityType: Int) {
        // Drafts are removed from Settings right after reading, so they appear only once per call.
        val documents = Settings.getDraftDocumentsForEntity(context, entityType)
        Settings.deleteDraftDocumentsForEntity(context, entityType)

        for (doc in documents) {
            val row = RowDocument(context)
            row.setDeleteActionListener(onDeleteClickListener)
            row.setData(doc, false)
            documentsLayout.addView(row)
            listDocumentsViews.add(row)
        }
        // Drafts get rows and listUriDocuments entries to keep indices aligned, but they are not
        // counted in selectedDocuments or added to documentsToSave.
        listUriDocuments.addAll(documents)
    }

    /**
     * Returns entries whose id is exactly 0; entries with any other id, including -1, are left
     * out.
     */
    fun newDocumentsToSave(): MutableList<DocumentEntry> {
        val newDocumentsToSave: MutableList<DocumentEntry> = ArrayList()

        for (doc in documentsToSave)
            if (doc.id == 0L)
                newDocumentsToSave.add(doc)

        return newDocumentsToSave
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {

    }

    companion object {
        /**
         * Compared against the resultCode passed to onActivityResult.
         */
        const val OPEN_DOCUMENT_REQUEST_CODE = 101
    }
}

package com.veldatia.forcemanager.ui.interfaces

import com.veldatia.forcemanager.model.DocumentEntry

/**This interface is used to notify when a document has started or finished*/
interface DocumentListener {
    /**
     * pos is the document's position, passed to the listener with the document.
     */
    fun onDocumentStarted(document: DocumentEntry?,pos : Int)
    fun onDocumentFinished(document: DocumentEntry?,pos : Int)
}

// Stand-in for the host platform's file editors and the file/document manager (an application service).
package com.intellij.openapi.fileEditor

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

interface FileEditor : UserDataHolder {
  val file: VirtualFile?
}

interface TextEditor : FileEditor {
  val editor: Editor
}

/** Keeps which document holds which file's text. */
open class FileDocumentManager {
  private val files = ConcurrentHashMap<Document, VirtualFile>()
  private val documents = ConcurrentHashMap<VirtualFile, Document>()

  fun register(file: VirtualFile, document: Document) { files[document] = file; documents[file] = document }
  fun getFile(document: Document): VirtualFile? = files[document]
  /**
   * Only registered pairs are found here, while the platform's getDocument loads a document for a
   * text file that has none yet.
   */
  fun getDocument(file: VirtualFile): Document? = documents[file]
  fun getCachedDocument(file: VirtualFile): Document? = documents[file]

  companion object {
    @JvmStatic fun getInstance(): FileDocumentManager = ApplicationManager.getApplication().getService(FileDocumentManager::class.java)
  }
}

/*
 * Indexes a client session's markup contributors, so code holding a document and project, or an
 * editor, can find the contributor for that markup. Document contributors are keyed by the pair,
 * so one document open in two projects keeps two contributors. Registering again under the same
 * key replaces the earlier contributor. Both maps are concurrent, so registration and lookup may
 * run on different threads.
 */
package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** Sends a document's or editor's markup to its client; [recoverMarkupState] sends it whole again. */
interface BackendMarkupModelContributor {
  fun recoverMarkupState()
}

/** A client session's markup contributors, by document (per project) and by editor. */
class BackendMarkupHost(private val session: ClientAppSession) {
  private val documentContributors = ConcurrentHashMap<Pair<Document, Project>, BackendMarkupModelContributor>()
  private val editorContributors = ConcurrentHashMap<Editor, BackendMarkupModelContributor>()

  fun registerContributor(document: Document, project: Project, contributor: BackendMarkupModelContributor) {
    documentContributors[document to project] = contributor
  }

  fun registerContributor(editor: Editor, contributor: BackendMarkupModelContributor) {
    editorContributors[editor] = contributor
  }

  fun getContributor(document: Document, project: Project): BackendMarkupModelContributor? = documentContributors[document to project]

  fun getContributor(editor: Editor): BackendMarkupModelContributor? = editorContributors[editor]

  companion object {
    /**
     * One instance per session, taken from the session's service container.
     */
    fun getInstance(session: ClientAppSession): BackendMarkupHost = session.getService(BackendMarkupHost::class.java)
  }
}

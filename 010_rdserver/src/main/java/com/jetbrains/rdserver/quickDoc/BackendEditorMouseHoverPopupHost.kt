/*
 * Serves a client's quick documentation and hover tooltips for one project. The constructor starts
 * endpoint registration in a coroutine scope that the host owns. getQuickDocSession finds the
 * documentation target at an editor offset, computes its info while blocking, and hands link
 * requests to loads that run in that scope. A pointer to the target lets later link loads and info
 * computations resolve it again, giving null once it no longer resolves. Disposing cancels the
 * scope and the work still running in it.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.DocumentationTargetProvider
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.TextControlId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal val logger = logger<BackendEditorMouseHoverPopupHost>()

/** A client's quick documentation and hover tooltips in one project: answers the quick-doc model's calls. */
class BackendEditorMouseHoverPopupHost(val session: ClientProjectSession) : Disposable {
  val project: Project get() = session.project
  // SupervisorJob stops one failed link load from cancelling the other coroutines in the scope.
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  init {
    // UNDISPATCHED runs the setup on the constructing thread until its first suspension.
    scope.launch(start = CoroutineStart.UNDISPATCHED) { HoverEndpointRegistration(this@BackendEditorMouseHoverPopupHost).setupEndpoints(this) }
  }

  internal fun getQuickDocSession(editor: Editor, editorId: TextControlId, offset: Int): QuickDocSession? {
    val psiFile = PsiDocumentManager.getInstance(project).getPsiFile(editor.document) ?: return null
    // Only the first target at the offset is used; with no PSI file or no target there is no
    // session.
    val target = DocumentationTargetProvider.documentationTargets(psiFile, offset).firstOrNull() ?: return null
    val pointer = target.createPointer()
    // Blocks the calling thread until the info is computed.
    val info = runBlocking { QuickDocInfoComputation(this@BackendEditorMouseHoverPopupHost, pointer, target).compute(this) }
    val quickDocSession = QuickDocSession(info)
    // Answers each link at once with a pending task, which the load later completes or faults.
    quickDocSession.fetchInfoByLink.set { _, url ->
      val task = RdTask<QuickDocElementInfo?>()
      scope.launch {
        try { task.set(QuickDocContextLoader(this@BackendEditorMouseHoverPopupHost, pointer, url).load()) }
        catch (e: Throwable) { task.fault(e) }
      }
      task
    }
    return quickDocSession
  }

  // The tooltip comes from the first target with a non-null hint.
  internal fun getHoverTooltip(editor: Editor, psiFile: PsiFile, offset: Int): HoverTooltip? =
    DocumentationTargetProvider.documentationTargets(psiFile, offset).firstNotNullOfOrNull { it.computeDocumentationHint() }?.let(::HoverTooltip)

  internal suspend fun computeQuickDocElementInfo(
    scope: CoroutineScope,
    targetPointer: Pointer<out DocumentationTarget>,
    presentation: TargetPresentation,
  ): QuickDocElementInfo? {
    val target = targetPointer.dereference() ?: return null
    return QuickDocElementInfo(target.computeDocumentationHint(), presentation.getLocationText())
  }

  override fun dispose() {
    scope.cancel()
  }
}

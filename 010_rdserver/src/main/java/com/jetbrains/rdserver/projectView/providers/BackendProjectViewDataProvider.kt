/*
 * Publishes action data for the backend project view, taking the client session and the selected
 * tree nodes and filling a DataSink with the IDE view, clipboard and delete providers, the
 * selection, files, PSI elements and module context. The selected ProjectViewNodes are collected
 * once. A local helper maps them to file system PSI items again on every use, so lazy keys resolve
 * against that same selection when they are asked for. Clipboard and delete providers are offered
 * only when the session has file write access. Delete switches to module deletion when the
 * selection maps to module contexts or unloaded modules.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.DeleteProvider
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.ProjectRootsUtil
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.ModuleGrouper
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.module.UnloadedModuleDescription
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ui.configuration.actions.ModuleDeleteProvider
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

class BackendProjectViewDataProvider : BackendActionDataProvider {
  override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
    // Without a session or a selection the method returns early, so no key is published at all.
    val session = snapshot[BackendDataKeys.PROJECT_SESSION] ?: return
    val selection = snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] ?: return

    // takeIf turns an empty node list into null, so keys such as SELECTED_ITEMS get null rather
    // than an empty array.
    val backendNodes = selection.getNodes(session).mapNotNull { it as? ProjectViewNode<*> }.takeIf { it.isNotEmpty() }
    fun psiItems(nodes: List<ProjectViewNode<*>>?): List<PsiFileSystemItem>? {
      // Yields null when no node resolves to a file system item, so two selected nodes with
      // neither PSI nor virtual file give null, not an empty list.
      return nodes?.mapNotNull { node -> findPsiFileSystemItem(node) }?.ifEmpty { null }
    }

    // The JPanel only fills the constructor's component argument; the selection comes from the
    // overridden getSelectedElements, which reads the backend nodes instead of a Swing tree.
    val delegator: CopyPasteDelegator = object : CopyPasteDelegator(session.project, JPanel()) {
      override fun getSelectedElements(dataContext: DataContext): Array<out PsiFileSystemItem?> = psiItems(backendNodes)?.toTypedArray() ?: emptyArray()
    }
    sink[LangDataKeys.IDE_VIEW] = BackendIdeView { psiItems(backendNodes) }
    // Each getter runs at once inside withCheckingPermissions, and without write access the key is
    // set to null.
    sink[PlatformDataKeys.COPY_PROVIDER] = withCheckingPermissions(session) { delegator.copyProvider }
    sink[PlatformDataKeys.CUT_PROVIDER] = withCheckingPermissions(session) { delegator.cutProvider }
    sink[PlatformDataKeys.PASTE_PROVIDER] = withCheckingPermissions(session) { delegator.pasteProvider }
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = withCheckingPermissions<DeleteProvider>(session) {
      val items = psiItems(backendNodes).orEmpty()
      // The moduleContexts and getUnloadedModules checks together decide the provider, so a
      // selected directory that is the content root of an unloaded module also routes deletion to
      // ModuleDeleteProvider.
      val contextModules = session.project.moduleContexts(*items.toTypedArray())
      val unloadedModules = getUnloadedModules(session.project, items)
      // Module deletion takes over as soon as the selection touches a module
      if (contextModules.isEmpty() && unloadedModules.isEmpty()) {
        BackendProjectViewDeleteElementProvider
      } else {
        ModuleDeleteProvider.getInstance()
      }
    }

    // Set only when exactly one node is selected; two or more nodes give null.
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = backendNodes?.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = backendNodes?.toTypedArray()
    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) { backendNodes?.toTypedArray() as Array<Navigatable?>? }
    sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) { psiItems(backendNodes)?.map { it.virtualFile }?.toTypedArray() }
    // Takes the first resolved item, so with several selected files this is just the first of
    // them.
    sink.lazy(CommonDataKeys.VIRTUAL_FILE) { psiItems(backendNodes)?.firstOrNull()?.virtualFile }
    sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) { backendNodes?.mapNotNull { it.value as? PsiElement }?.toTypedArray() }
    sink.lazy(LangDataKeys.PSI_ELEMENT) { backendNodes?.firstNotNullOfOrNull { it.value as? PsiElement } }
    // Prefers the first selected directory; if none is selected, it falls back to the directory
    // containing the first file that has one.
    sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
      psiItems(backendNodes)?.filterIsInstance<PsiDirectory>()?.firstOrNull()
      ?: psiItems(backendNodes)?.firstNotNullOfOrNull { (it as? PsiFile)?.containingDirectory }
    }
    // Set only when every resolved item maps to the same module; items spread over two modules
    // give null.
    sink.lazy(PlatformCoreDataKeys.MODULE) { psiItems(backendNodes)?.mapNotNull { ModuleUtilCore.findModuleForPsiElement(it) }?.distinct()?.singleOrNull() }
    sink.lazy(LangDataKeys.MODULE_CONTEXT) { backendNodes?.singleOrNull()?.let { node -> session.project.moduleContext(node.value) } }
    sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) { session.project.moduleContexts(*backendNodes?.mapNotNull { it.value }?.toTypedArray() ?: emptyArray()).toTypedArray() }
    // Covers all modules of the project, not only selected ones, each wrapped as a group holding
    // its module file path.
    sink.lazy(ModuleGroup.ARRAY_DATA_KEY) { ModuleGrouper.instanceFor(session.project).allModules.map { ModuleGroup(listOf(it.moduleFilePath)) }.toTypedArray() }
  }

  /**
   * Write access is checked on each call, and the getter is invoked only when access is granted.
   */
  private fun <T> withCheckingPermissions(session: ClientProjectSession, getter: () -> T): T? {
    with(ClientPermissionManager.getInstance(session)) {
      return if (hasFileWriteAccess()) {
        getter()
      }
      else {
        null
      }
    }
  }

  /**
   * Only directories are checked, each as a possible content root of an unloaded module; plain
   * files never count.
   */
  private fun getUnloadedModules(project: Project, psiItems: List<PsiFileSystemItem>): List<UnloadedModuleDescription> {
    return psiItems
      .filterIsInstance<PsiDirectory>()
      .mapNotNull { dir ->
        ProjectRootsUtil.findUnloadedModuleByContentRoot(dir.virtualFile, project)
        ?.let { description ->
          ModuleManager.getInstance(project).getUnloadedModuleDescription(description)
        }
      }
  }

  /**
   * Tries the node value as a file system item, then the containing file of any other PSI value,
   * and only then the node's virtual file.
   */
  private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
    (node.value as? PsiFileSystemItem)?.let { return it }
    val element = node.value as? PsiElement
    if (element != null) return element.containingFile
    // Nodes without a PSI value are resolved through their virtual file
    val projectViewNode = node as? ProjectViewNode<*>
    val file = projectViewNode?.virtualFile ?: return null
    return PsiUtilCore.findFileSystemItem(projectViewNode.project, file)
  }
}
